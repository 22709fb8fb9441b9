/*
 * Parcelable bundle of share parameters, carried between components as an Intent extra. The fields
 * are public and preset with defaults. The no-arg constructor keeps those defaults, while the
 * Parcel constructor overwrites every field in the same order writeToParcel writes them. CREATOR
 * lets Android rebuild instances from a Parcel.
 */
package app.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class ShareData implements Parcelable {
    public String title = Base64Decryptor.decryptString(new byte[]{}, 17);
    public int scene = 0;
    public int platform = 1;
    public int shareType = 0;
    public int quality = 1;
    public int style = 1;
    public String summary = XorDecoder.decode(new byte[]{}, 251);
    public String text = "";
    public String link = "";
    public String url = null;
    public Bitmap thumbnail = null;
    public String imageUrl = null;
    public String tag;
    public int retryCount = 1;

    /**
     * Reads must match writeToParcel's order one for one. Note that style comes before quality
     * here, unlike the field declarations. Reordering either side shifts and corrupts every later
     * field.
     */
    public ShareData(Parcel in) {
        title = in.readString();
        summary = in.readString();
        scene = in.readInt();
        platform = in.readInt();
        shareType = in.readInt();
        style = in.readInt();
        quality = in.readInt();
        text = in.readString();
        link = in.readString();
        url = in.readString();
        tag = in.readString();
        imageUrl = in.readString();
        // Bitmap's class loader is used to rebuild the thumbnail; a null thumbnail written by
        // writeParcelable comes back as null.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        retryCount = in.readInt();
    }

    public ShareData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeInt(scene);
        dest.writeInt(platform);
        dest.writeInt(shareType);
        dest.writeInt(style);
        dest.writeInt(quality);
        dest.writeString(text);
        dest.writeString(link);
        dest.writeString(url);
        dest.writeString(tag);
        dest.writeString(imageUrl);
        dest.writeParcelable(thumbnail, 0);
        // retryCount is written last, so it must also be read last in the Parcel constructor.
        dest.writeInt(retryCount);
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

}
