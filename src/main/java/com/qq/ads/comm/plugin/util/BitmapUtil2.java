/*
 * Decodes images for display from resources, byte arrays and files, reads whole GIF files into a
 * Movie after checking their six-byte header, and encodes bitmaps to PNG bytes. File decoding is a
 * two-pass flow: it reads the image bounds, asks computeImageSize for a target size, derives an
 * integer sample factor from that size, decodes, and then rescales exactly when needed.
 * computeImageSize takes the target from an ImageView's measured size or layout params and falls
 * back to the screen dimensions. The ImageSize it returns carries that target, and its needsScale
 * flag is set only there.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class BitmapUtil2 {

	/**
	 * Target dimensions produced by computeImageSize; needsScale is true only when the bitmap's
	 * side along the derived axis is larger than the view's, which tells decodeSampledFile to
	 * rescale after sampling.
	 */
	public static class ImageSize {
		private boolean needsScale;
		private int width;
		private int height;

		public final int getHeight() {
			return this.height;
		}

		public final int getWidth() {
			return this.width;
		}
	}

	/**
	 * Ids of zero or below return null without touching resources, and a decoder exception is
	 * logged and also yields null.
	 */
	public static Bitmap decodeResource(Context context, int iResourceId) {
		Bitmap bitmap = null;
		if (iResourceId <= 0) {
			return null;
		}
		try {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					iResourceId);
		} catch (Exception e) {
			Logger.logError(e.getMessage(), e);
		}
		return bitmap;
	}

	/**
	 * Returns the same instance when it is null, a target side is zero, or the sizes already
	 * match; otherwise it returns a new filtered bitmap stretched independently on each axis, so
	 * the result takes the w:h ratio rather than the source's.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap == null || w == 0 || h == 0) {
			return bitmap;
		}
		int iWidth = bitmap.getWidth();
		int iHeight = bitmap.getHeight();
		if (iWidth == w && h == iHeight) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(((float) w) / ((float) iWidth), ((float) h)
				/ ((float) iHeight));
		return Bitmap.createBitmap(bitmap, 0, 0, iWidth, iHeight, matrix, true);
	}

	/**
	 * Reads the bounds filled by a prior inJustDecodeBounds pass. Example: a 4000x3000 image with
	 * a 1080x1920 target gives round(3.70)=4 and round(1.56)=2, so the factor is 4; an image
	 * within both limits stays at 1.
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int maxWidth,
			int maxHeight) {
		int iWidth = options.outWidth;
		int iHeight = options.outHeight;
		int sampleSize = 1;
		// Downsample by the larger of the two rounded ratios when the image
		// exceeds the requested size.
		if (iWidth > maxWidth || iHeight > maxHeight) {
			sampleSize = Math.max(Math.round((iWidth * 1.0f) / maxWidth),
					Math.round((iHeight * 1.0f) / maxHeight));
		}
		return sampleSize;
	}

	/**
	 * The file must be non-null because its path is read directly.
	 */
	public static Bitmap decodeFile(File file, ImageView imageView) {
		return decodeSampledFile(file.getAbsolutePath(), imageView);
	}

	/**
	 * The first decode only fills outWidth and outHeight, so the size and sample factor are found
	 * without allocating pixels. inJustDecodeBounds must be reset before the second decode, or no
	 * bitmap is returned. RGB_565 uses two bytes per pixel and has no alpha.
	 */
	private static Bitmap decodeSampledFile(String pathName, ImageView imageView) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(pathName, options);
		ImageSize size = computeImageSize(imageView, options.outWidth,
				options.outHeight);
		options.inSampleSize = computeSampleSize(options, size.getWidth(),
				size.getHeight());
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		// Sampling divides only by an integer, so the sampled bitmap is stretched to the exact
		// computed width and height when the view is smaller than the image.
		if (size.needsScale) {
			bitmap = scaleBitmap(bitmap, size.getWidth(), size.getHeight());
		}
		return bitmap;
	}

	/**
	 * Null or empty arrays return null before decoding; decoder exceptions are logged and also
	 * yield null.
	 */
	public static Bitmap decodeByteArray(byte[] bArr) {
		Bitmap bitmap = null;
		if (bArr == null || bArr.length <= 0) {
			return null;
		}
		try {
			bitmap = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
		} catch (Exception e) {
			Logger.logError(e.getMessage(), e);
		}
		return bitmap;
	}

	/**
	 * Returns null for non-GIF or unreadable files and for a decoded movie with zero width or
	 * height. The whole file is buffered in memory in 1 KB reads before Movie decodes it.
	 */
	public static Movie decodeMovie(File file) {
		long start = System.currentTimeMillis();
		Movie rid = null;
		if (isGifFile(file)) {
			FileInputStream fileInputStream = null;
			ByteArrayOutputStream baos = null;
			try {
				fileInputStream = new FileInputStream(file);
				baos = new ByteArrayOutputStream(1024);
				byte[] temp = new byte[1024];
				// read returns -1 at end of stream; treating 0 the same way also ends the loop.
				while (true) {
					int count = fileInputStream.read(temp);
					if (count <= 0) {
						break;
					}
					baos.write(temp, 0, count);
				}
				baos.flush();
				byte[] temp1 = baos.toByteArray();
				rid = Movie.decodeByteArray(temp1, 0, temp1.length);
			} catch (final Throwable e) {
				Logger.logError(XorDecoder.decode(new byte[]{}, 119)
						+ e.getMessage(), e);
			} finally {
				if (null != fileInputStream) {
					try {
						fileInputStream.close();
					} catch (Exception e3) {
						Logger.logError(e3.getMessage(), e3);
					}
				}
				if (null != baos) {
					try {
						baos.close();
					} catch (Exception e4) {
						Logger.logError(e4.getMessage(), e4);
					}
				}
			}
			// The logged time spans the header check, the read and the decode, and is logged with
			// the size in KB, the dimensions and the duration.
			if (rid != null) {
				long end = System.currentTimeMillis();
				float length = ((float) file.length()) / 1024.0f;
				int width = rid.width();
				int height = rid.height();
				Logger.logFormat(String.format(
								XorDecoder.decode(new byte[]{}, 172),
								Float.valueOf(length), Integer.valueOf(width),
								Integer.valueOf(height),
								Integer.valueOf(rid.duration()),
								Long.valueOf(end - start),
								file.getAbsoluteFile()), new Object[0]);
				if (width == 0 || height == 0) {
					Logger.log(XorDecoder.decode(new byte[]{}, 77)
							+ width + Base64Decryptor.decryptString(new byte[]{}, 252)
							+ height);
					return null;
				}
			}
		}
		return rid;
	}

	/**
	 * Returns false, logging instead of throwing, for a null or missing file, a file shorter than
	 * six bytes, a short first read, or a read that throws.
	 */
	public static boolean isGifFile(File file) {
		boolean z = false;
		if (file == null) {
			Logger.log(XorDecoder.decode(new byte[]{}, 164));
		} else if (file.exists()) {
			if (file.length() >= 6) {
				FileInputStream fileInputStream = null;
				try {
					fileInputStream = new FileInputStream(file);
					int length = 6;
					byte[] bArr = new byte[length];
					int read = fileInputStream.read(bArr);
					if (read < 6) {
						Logger.log(file.getAbsolutePath() + Base64Decryptor.decryptString(new byte[]{}, 81)
								+ read + Base64Decryptor.decryptString(new byte[]{}, 136));
					} else {
						// GIF header: "GIF87a" or "GIF89a"
						if (bArr[0] == (byte) 71 && bArr[1] == (byte) 73
								&& bArr[2] == (byte) 70 && bArr[3] == (byte) 56
								&& (bArr[4] == (byte) 55 || bArr[4] == (byte) 57)
								&& bArr[5] == (byte) 97) {
							z = true;
						} else {
							z = false;
						}
					}
				} catch (Exception e3) {
					Logger.logError(e3.getMessage(), e3);
				} finally {
					if (null != fileInputStream) {
						try {
							fileInputStream.close();
						} catch (Exception e322) {
							Logger.logError(e322.getMessage(), e322);
						}
					}
				}
			} else {
				Logger.log(file.getAbsolutePath() + Base64Decryptor.decryptString(new byte[]{}, 124)
						+ file.length());
			}
		} else {
			Logger.log(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 239));
		}
		return z;
	}

	/**
	 * Prefers the view's measured size, then positive layout-param sizes. When one side is
	 * WRAP_CONTENT (-2) and the other is known, the wrapped side is derived from the bitmap's
	 * aspect ratio. Any side still at zero or below falls back to the screen size from the app
	 * context, so a null view yields the screen dimensions.
	 */
	public static ImageSize computeImageSize(ImageView imageView,
			int bitmapWidth, int bitmapHeight) {
		int actualWidth = 0;
		int actualHeight = 0;
		ImageSize size = new ImageSize();
		if (imageView != null) {
			int width = imageView.getWidth();
			int height = imageView.getHeight();
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			if (params != null) {
				if (width <= 0 && params.width > 0) {
					width = params.width;
				}
				if (height <= 0 && params.height > 0) {
					height = params.height;
				}
				if (bitmapWidth <= 0 || bitmapHeight <= 0) {
					actualWidth = width;
					actualHeight = height;
				} else if (width > 0 && params.width != -2 && params.height == -2) {
					actualHeight = Math.round((float) (width * bitmapHeight)
							/ (float) bitmapWidth);
					actualWidth = width;
					size.needsScale = bitmapWidth > actualWidth;
				} else if (height <= 0 || params.height == -2 || params.width != -2) {
					actualWidth = width;
					actualHeight = height;
				} else {
					actualWidth = Math.round((float) (height * bitmapWidth)
							/ (float) bitmapHeight);
					actualHeight = height;
					size.needsScale = bitmapHeight > actualHeight;
				}
			} else {
				actualWidth = width;
				actualHeight = height;
			}
		}
		Context context = GDTADManager.getInstance().getAppContext();
		if (actualWidth <= 0) {
			actualWidth = DisplayUtil.getScreenWidth(context);
		}
		if (actualHeight <= 0) {
			actualHeight = DisplayUtil.getScreenHeight(context);
		}
		size.width = actualWidth;
		size.height = actualHeight;
		return size;
	}

	/**
	 * The bitmap must be non-null. PNG is lossless, so the quality value is ignored. When recycle
	 * is set, the bitmap is recycled after its bytes are already in the stream, so callers must
	 * not draw it afterwards.
	 */
	public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] data = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			Logger.logError(e.getMessage(), e);
		}
		return data;
	}
}
