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
    public static void initialize(Context context) {

    }

    public static void saveBytes(int x, byte[] y) {
        String z = "";
        switch (x) {
            case 0x14: z = XorDecoder.decode(new byte[]{}, 203); break;
            case 0x15: z = XorDecoder.decode(new byte[]{}, 191); break;
            case 0x16: z = Base64Decryptor.decryptString(new byte[]{}, 200); break;
            case 0x13: z = Base64Decryptor.decryptString(new byte[]{}, 61); break;
            case 0x18: z = Base64Decryptor.decryptString(new byte[]{}, 80); break;
            case 0x19: z = XorDecoder.decode(new byte[]{}, 234); break;
            default: return;
        }
        MMKVUtils.putString(z, DeviceIdentity.bytesToHex(y));
    }

    public static byte[] loadBytes(int k) {
        String n = "";
        switch (k) {
            case 0x14: n = XorDecoder.decode(new byte[]{}, 146); break;
            case 0x15: n = Base64Decryptor.decryptString(new byte[]{}, 13); break;
            case 0x16: n = XorDecoder.decode(new byte[]{}, 186); break;
            case 0x13: n = Base64Decryptor.decryptString(new byte[]{}, 92); break;
            case 0x18: n = XorDecoder.decode(new byte[]{}, 28); break;
            case 0x19: n = Base64Decryptor.decryptString(new byte[]{}, 165); break;
            default:   return "".getBytes();
        }
        return DeviceIdentity.hexToBytes(MMKVUtils.getString(n, ""));
    }

    public static int loadInt(int c) {
        try {
            String o = "";
            switch (c) {
                case 0x17:
                    o = Base64Decryptor.decryptString(new byte[]{}, 140);
                    break;
                case 0x0C:
                    o = XorDecoder.decode(new byte[]{}, 218);
                    break;
                default:
                    return 0;
            }
            return MMKVUtils.getInt(o, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void saveInt(int c, int o) {
        String a = "";
        switch (c) {
            case 0x17:
                a = Base64Decryptor.decryptString(new byte[]{}, 20);
                break;
            case 0x0C:
                a = Base64Decryptor.decryptString(new byte[]{}, 114);
                break;
            default:
                return;
        }
        MMKVUtils.putInt(a, o);
    }
}
