/*
 * Maps a few numeric slots to MMKV keys and reads or writes values under them: byte arrays as hex
 * strings via DeviceIdentity, ints directly. Each method picks its key with its own switch, so a
 * slot's save key and load key come from separate decoder calls. Unknown slots are skipped on
 * write and give an empty array or 0 on read.
 */
package app.prefs;

import android.content.Context;

import com.velraria.DeviceIdentity;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

/**
 * Stores byte arrays and ints in MMKV under keys selected by a numeric slot.
 */
public final class PrefsStore {
    /**
     * Does nothing, and no method here depends on it having been called.
     */
    public static void initialize(Context context) {

    }

    /**
     * Accepts slots 0x13 to 0x16, 0x18 and 0x19; 0x17, an int slot, and any other value return
     * without writing.
     */
    public static void saveBytes(int slot, byte[] value) {
        String key = "";
        switch (slot) {
            case 0x14: key = XorDecoder.decode(new byte[]{}, 203); break;
            case 0x15: key = XorDecoder.decode(new byte[]{}, 191); break;
            case 0x16: key = Base64Decryptor.decryptString(new byte[]{}, 200); break;
            case 0x13: key = Base64Decryptor.decryptString(new byte[]{}, 61); break;
            case 0x18: key = Base64Decryptor.decryptString(new byte[]{}, 80); break;
            case 0x19: key = XorDecoder.decode(new byte[]{}, 234); break;
            default: return;
        }
        // Hex encoding lets arbitrary bytes be stored as a string value.
        MMKVUtils.putString(key, DeviceIdentity.bytesToHex(value));
    }

    public static byte[] loadBytes(int slot) {
        String key = "";
        switch (slot) {
            case 0x14: key = XorDecoder.decode(new byte[]{}, 146); break;
            case 0x15: key = Base64Decryptor.decryptString(new byte[]{}, 13); break;
            case 0x16: key = XorDecoder.decode(new byte[]{}, 186); break;
            case 0x13: key = Base64Decryptor.decryptString(new byte[]{}, 92); break;
            case 0x18: key = XorDecoder.decode(new byte[]{}, 28); break;
            case 0x19: key = Base64Decryptor.decryptString(new byte[]{}, 165); break;
            // An unknown slot yields an empty array, not null; a known slot with no entry
            // hex-decodes the empty default string.
            default:   return "".getBytes();
        }
        return DeviceIdentity.hexToBytes(MMKVUtils.getString(key, ""));
    }

    /**
     * Only 0x17 and 0x0C are int slots; a missing entry, an unknown slot or any exception from key
     * decoding or MMKV all give 0.
     */
    public static int loadInt(int slot) {
        try {
            String key = "";
            switch (slot) {
                case 0x17:
                    key = Base64Decryptor.decryptString(new byte[]{}, 140);
                    break;
                case 0x0C:
                    key = XorDecoder.decode(new byte[]{}, 218);
                    break;
                default:
                    return 0;
            }
            return MMKVUtils.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes nothing for slots other than 0x17 and 0x0C; unlike loadInt, exceptions are not caught
     * here.
     */
    public static void saveInt(int slot, int value) {
        String key = "";
        switch (slot) {
            case 0x17:
                key = Base64Decryptor.decryptString(new byte[]{}, 20);
                break;
            case 0x0C:
                key = Base64Decryptor.decryptString(new byte[]{}, 114);
                break;
            default:
                return;
        }
        MMKVUtils.putInt(key, value);
    }
}
