package app.crypto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Reads the app's manifest meta-data and a few device figures. */
public final class ManifestReader {
    /** The application meta-data value under the name, as text; "" when there is none. */
    public static String readManifestString(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readMetaData(Context context, String name) {
        return readManifestString(context, name);
    }

    /** The cell signal level (0 none .. 4 great); 0 when unknown. */
    public static int readSignalLevel(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength strength = tm == null ? null : tm.getSignalStrength();
            return strength == null ? 0 : strength.getLevel();
        } catch (Throwable e) {
            return 0;
        }
    }

    /** a / b rounded half up to the given number of decimals. */
    public static double computeRatio(int a, int b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
