/*
 * Accumulates elapsed time from a tick source into session, total, daily and recent counters, and
 * saves the last three to MMKV. start() sets the baseline tick, and updateUsage() does nothing
 * until that has happened. Each update adds the whole seconds elapsed since the baseline and then
 * takes a fresh baseline. The daily and recent counters grow only when the stored date equals
 * today's formatted date, or when the stored timestamp is less than a day old.
 */
package app.modules;

import android.text.format.DateUtils;

import com.velraria.DeviceIdentity;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class SessionTimer {

    public long sessionSeconds;
    public long totalSeconds;
    public long daySeconds;
    public long recentSeconds;
    public long lastTickMillis;


    // True when the stored timestamp lies within the last 24 hours
    public boolean isRecent() {
        long a = MMKVUtils.getLong(Base64Decryptor.decryptString(new byte[]{}, 119), 0L);
        long b = System.currentTimeMillis() - a;
        return b > 0 && b <= DateUtils.DAY_IN_MILLIS;
    }

    public boolean isToday() {
        return MMKVUtils.getString(Base64Decryptor.decryptString(new byte[]{}, 26), "").equals(formatToday());
    }

    public final String formatToday() {
        return new SimpleDateFormat(Base64Decryptor.decryptString(new byte[]{}, 172), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    public void start() {
        lastTickMillis = DeviceIdentity.getTickMillis();
    }
    public void stop(){

    }
    public void onResume() {
    }

    public void updateUsage(){
        // A value of zero or less means start() was never called, so there is no baseline to
        // measure from.
        if(lastTickMillis > 0) {
            long currentTickMillis = DeviceIdentity.getTickMillis();

            // Integer division drops partial seconds: ticks of 5000 and 7999 give 2999 / 1000 = 2.
            long sec = (currentTickMillis - lastTickMillis) / 1000L;
            // An interval shorter than a second still resets the baseline below, so that fraction
            // is lost rather than carried forward.
            if (sec > 0) {
                sessionSeconds += sec;
                totalSeconds += sec;
                MMKVUtils.putLong(Base64Decryptor.decryptString(new byte[]{}, 118),totalSeconds);
                if(isToday()){
                    daySeconds += sec;
                    MMKVUtils.putLong(Base64Decryptor.decryptString(new byte[]{}, 248), daySeconds);
                }

                if(isRecent()){
                    recentSeconds += sec;
                    MMKVUtils.putLong(XorDecoder.decode(new byte[]{}, 34),recentSeconds);
                }
            }

            // The baseline is a new tick reading, not currentTickMillis, so the time between the
            // two reads is never counted.
            lastTickMillis = DeviceIdentity.getTickMillis();
        }
    }

    public void flush() {
        updateUsage();
    }


}
