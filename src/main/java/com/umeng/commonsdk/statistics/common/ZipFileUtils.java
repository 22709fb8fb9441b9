/*
 * Finds, decrypts and reads configuration text bundled with the app. deriveFileName turns the app
 * signature into an asset name. extractAsset decrypts that asset with decrypt, strips a trailing
 * block whose length sits in its last four bytes, and writes the rest under the files directory.
 * readConfigText and asset then open that file as a zip. loadConfig chooses once between that zip,
 * an asset directory reached through mapKey, and a plain asset directory, and caches the choice in
 * loadMode. The static fields assetExtracted and loadMode are shared by every caller, and only
 * readConfigText is synchronized.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;
import app.crypto.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ZipFileUtils {

    // track prior extraction
    public static boolean assetExtracted = false;
    // 0=unknown, 1=mapped asset dir, 2=zip asset, 3=asset dir
    public static int loadMode = 0;

    static {
        ByteBuffer.allocate(8);
    }

    // pads or truncates the key to 16 bytes, padding with '0'
    public static byte[] padKey(String key) {
        try {
            byte[] raw = key.getBytes();
            // 128 / 8 gives a 16-byte key, so "abc" becomes a, b, c and then thirteen padding
            // bytes, while a 20-byte key keeps its first 16 bytes; getBytes uses the platform
            // default charset.
            byte[] fixedUpKey = new byte[128 / 8];
            for (int i = 0; i < fixedUpKey.length; i++) {
                if (raw.length > i)
                    fixedUpKey[i] = raw[i];
                else
                    fixedUpKey[i] = 0x30;
            }
            return fixedUpKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decrypt(byte[] data, String secret) {
        try {
            // The cipher algorithm and transformation come from decoded strings. Any failure,
            // including a null key from padKey or a wrong secret, is printed and returns null,
            // which decryptBytes passes on unchanged.
            byte[] fixedUpKey = padKey(secret);

            SecretKeySpec key = new SecretKeySpec(
                    fixedUpKey
                    , Base64Decryptor.decryptString(new byte[]{}, 92));

            Cipher cipher = Cipher.getInstance(Base64Decryptor.decryptString(new byte[]{}, 46));
            // the padded key is also used as the IV
            IvParameterSpec ivspec = new IvParameterSpec(fixedUpKey);

            cipher.init(Cipher.DECRYPT_MODE, key, ivspec);

            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized static String readConfigText(Context mContext, String fileName) {
        // deriveFileName runs outside the try, so a NumberFormatException from a non-numeric
        // signature reaches the caller.
        String ls_filename = deriveFileName(mContext);
        if (TextUtils.isEmpty(ls_filename)) {
            LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 174), Base64Decryptor.decryptString(new byte[]{}, 210));
        }
        // file_id is a second accepted entry name, so an entry matching either form is read.
        String file_id = fileName.replaceAll(XorDecoder.decode(new byte[]{}, 169), XorDecoder.decode(new byte[]{}, 150));
        String s = Base64Decryptor.decryptString(new byte[]{}, 159) + fileName + XorDecoder.decode(new byte[]{}, 166) + file_id;
        LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 125), s);

        // Extraction runs only until it first succeeds; a failed run leaves the flag false, so the
        // next call tries again.
        if (!assetExtracted) {
            extractAsset(mContext);
        }
        StringBuilder result = new StringBuilder();
        try {
            // The derived name is appended straight to the directory path with no separator added,
            // the same way extractAsset builds the path it writes to.
            String asset_path = mContext.getFilesDir().getAbsolutePath() + ls_filename;
            ZipFile zipFile = new ZipFile(asset_path);
            for (Enumeration em = zipFile.entries(); em.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) em.nextElement();
                // Lines from every matching entry are joined without line separators. fileName is
                // reassigned to the matched entry name, which is the name the asset fallback below
                // then opens.
                if (entry.getName().equals(fileName) || entry.getName().equals(file_id)) {
                    fileName = entry.getName();

                    Scanner sc = new Scanner(zipFile.getInputStream(entry));
                    while (sc.hasNextLine()) {
                        result.append(sc.nextLine());
                    }
                    sc.close();
                }
            }
            zipFile.close();

            if (!TextUtils.isEmpty(result.toString())) {
                return result.toString();
            }

            // An empty result from the zip falls back to reading an asset of the same name, and an
            // IOException there returns "".
            AssetManager a = mContext.getAssets();
            StringBuilder returnString = new StringBuilder();
            String content = "";
            try {
                InputStream inputStream = a.open(fileName);
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(isr);
                while (reader.ready()) {
                    returnString.append(reader.readLine());
                }
                content = returnString.toString();
                reader.close();
            } catch (IOException e) {
                // fall back to an empty result
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            AssetManager a = mContext.getAssets();
            StringBuilder returnString = new StringBuilder();
            String content = "";
            try {
                InputStream inputStream = a.open(fileName);
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(isr);
                while (reader.ready()) {
                    returnString.append(reader.readLine());
                }
                content = returnString.toString();
                reader.close();
            } catch (IOException ev) {
                // fall back to an empty result
            }
            return content;
        }
    }


    // get raw dir files list
    public static List<String> readAssetDir(Context c, String sub_dir) {
        // Each file in sub_dir is read through FileUtils.readAsset and empty contents are skipped.
        // On an exception the list gathered so far is returned, so this never returns null.
        List<String> result = new ArrayList<String>();
        try {
            AssetManager am = c.getAssets();
            String[] list;
            list = am.list(sub_dir);
            if ((list != null) && (list.length > 0)) {
                for (String file : list) {
                    String s = FileUtils.readAsset(sub_dir + File.separator + file, c);
                    if (!TextUtils.isEmpty(s))
                        result.add(s);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String s = XorDecoder.decode(new byte[]{}, 162) + sub_dir + Base64Decryptor.decryptString(new byte[]{}, 42) + result;
        LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 133), s);
        return result;
    }

    // get zip entries
    public static List<String> asset(Context c, String sub_dir) {
        // The entry name is matched by substring, so the "cfg/" passed by loadConfig matches both
        // "cfg/a.json" and "x/cfg/b.json".
        String ls_filename = deriveFileName(c);
        String asset_path = c.getFilesDir().getAbsolutePath() + ls_filename;

        String s = XorDecoder.decode(new byte[]{}, 213) + ls_filename + XorDecoder.decode(new byte[]{}, 3) + asset_path;
        LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 212), s);
        List<String> configs=new ArrayList<>();
        try {
            ZipFile zipFile = new ZipFile(asset_path);
            for (Enumeration em = zipFile.entries(); em.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) em.nextElement();
                if (!entry.isDirectory() && entry.getName().contains(sub_dir)) {
                    Scanner sc = new Scanner(zipFile.getInputStream(entry));

                    StringBuilder result = new StringBuilder();
                    while (sc.hasNextLine()) {
                        result.append(sc.nextLine());
                    }
                    sc.close();
                    if (!TextUtils.isEmpty(result.toString())) {
                       configs.add(result.toString());
                    }
                }
            }
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike readAssetDir, any failure here yields null rather than a partial list.
            return null;
        }
       String s2 =XorDecoder.decode(new byte[]{}, 245);
        try {
            LogUtil.debugLog(s2, XorDecoder.decode(new byte[]{}, 75) + configs);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return configs;
    }

    //extract asset zip if not
    public static byte[] extractAsset(Context mcontext) {
        String ls_filename = deriveFileName(mcontext);
        if (TextUtils.isEmpty(ls_filename)) {
            LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 240), XorDecoder.decode(new byte[]{}, 221));
        }
        byte[] bytes = null;
        try {
            AssetManager am = mcontext.getAssets();
            InputStream is = am.open(ls_filename);
            // The buffer is sized by available() and filled with a single read.
            bytes = new byte[is.available()];
            is.read(bytes);

            // If decryption fails, bytes is null and the next access throws; that is caught below,
            // returns null and leaves assetExtracted false.
            bytes = decryptBytes(bytes, XorDecoder.decode(new byte[]{}, 82));
            // the last 4 bytes hold the length of the trailing block to strip
            byte[] b2 = new byte[4];
            for (int x = 0; x < 4; x++) {
                b2[x] = bytes[bytes.length - 4 + x];
            }
            int len = bytesToInt(b2);
            // With 100 decrypted bytes ending 00 00 00 0A, len is 10, so tar keeps the first 86
            // bytes.
            byte[] tar = new byte[bytes.length - 4 - len];
            for (int x = 0; x < tar.length; x++) {
                tar[x] = bytes[x];
            }
            String asset_path = mcontext.getFilesDir().getAbsolutePath() + ls_filename;
            File file = new File(asset_path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Passing false truncates any earlier copy before tar is written.
            FileOutputStream fos = new FileOutputStream(asset_path, false);
            fos.write(tar, 0, tar.length);
            fos.flush();
            fos.close();
            assetExtracted = true;

            // The full decrypted buffer, trailer included, is returned, not the trimmed tar that
            // was written to disk.
            return bytes;
        } catch (Exception e) {
        }
        return null;
    }

    // big-endian 4 bytes to int
    public static int bytesToInt(byte[] bytes) {
        int i = 0;
        for (int x = 0; x < 4; x++) {
            // Masking with 0xFF stops negative bytes from sign-extending; {0x00, 0x00, 0x01, 0x02}
            // gives 0x102 = 258.
            i = i + ((bytes[x] & 0xFF) << (8 * (3 - x)));
        }
        return i;
    }

    public static List<String> loadConfig(Context c, String name) {
        String ls_filename = deriveFileName(c);
        String log1 = XorDecoder.decode(new byte[]{}, 128) + loadMode + XorDecoder.decode(new byte[]{}, 143) + ls_filename + XorDecoder.decode(new byte[]{}, 206) + name;
        LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 139), log1);
        // The mode is chosen once. If the derived asset opens, the zip path is used (2). Otherwise
        // a name that mapKey changes selects the mapped directory (1), and an unchanged one
        // selects the plain directory (3).
        if (loadMode == 0) {
            try {
                c.getAssets().open(ls_filename);
                loadMode = 2;
            } catch (Exception e) {
                String log2 = XorDecoder.decode(new byte[]{}, 235) + ObFileRealUtils.getInstance(c).mapKey(name);
                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 102), log2);
                if (!TextUtils.equals(name, ObFileRealUtils.getInstance(c).mapKey(name))) {
                    loadMode = 1;
                } else {
                    loadMode = 3;
                }
            }
        }
        if (loadMode == 2) {
            if (!assetExtracted) {
                extractAsset(c);
            }
            // The separator is appended so the substring match in asset keeps to entries under
            // that directory.
            return asset(c, name + File.separator);
        } else if (loadMode == 1) {
            return readAssetDir(c, ObFileRealUtils.getInstance(c).mapKey(name));
        } else if (loadMode == 3) {
            return readAssetDir(c, name);
        }
        // After the first call loadMode is 1, 2 or 3, so this is reached only if the public field
        // was set elsewhere to some other value.
        return null;
    }

    /**
     * generate the asset zip file name
     */
    public static String deriveFileName(Context ctx) {
        String ls_sign = AppInfoUtil.getAppSignature(ctx);
        // The first character and the last three characters of the signature must be digits;
        // otherwise Integer.valueOf throws NumberFormatException.
        String ls_first = ls_sign.substring(0, 1);
        String ls_last = ls_sign.substring(ls_sign.length() - 3, ls_sign.length());
        int sum = Integer.valueOf(ls_first);
        // The parsed value is discarded; only its exception on non-numeric input has an effect.
        Integer.valueOf(ls_last);
        for (int a = 0; a < ls_last.length(); a++) {
            sum = sum + Integer.valueOf(ls_last.substring(a, a + 1));
        }
        // Four digits sum to at most 36, so the range is clamped to 5..32. A signature starting
        // "7" and ending "409" gives 7+4+0+9 = 20, so the first 20 characters of the hash are
        // used.
        if (sum < 5) {
            sum = 5;
        } else if (sum > 32) {
            sum = 32;
        }
        String file_name = HashUtils.hash(ls_sign);
        return file_name.substring(0, sum);
    }

    // decrypt bytes
    public static byte[] decryptBytes(byte[] data, String secret) {
        // Null input is returned as null without calling decrypt.
        if (data != null) {
            data = decrypt(data, secret);
            if (data != null) {
                // The String built here is discarded; the method returns the decrypted bytes, or
                // null if decrypt failed.
                new String(data);
            }
        }
        return data;
    }
}
