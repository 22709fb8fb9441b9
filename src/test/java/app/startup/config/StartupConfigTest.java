package app.startup.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import app.common.DebugFlags;

@RunWith(RobolectricTestRunner.class)
public class StartupConfigTest {
    @Test
    public void iniUnderTheHiddenNameIsTheExternalFilesDirSoNothingIsSet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalFilesDir(null);
        // The INI's name is hidden (""): the path is the external files dir itself, which cannot be read
        // as a file, so an INI written beside it changes nothing and loadConfig does not fail.
        FileWriter writer = new FileWriter(new File(dir, "startup.ini"));
        writer.write("[app]\nmode=1\nappId=42\n");
        writer.close();
        DebugFlags.enabled = false;

        StartupConfig config = new StartupConfig();
        config.loadConfig();

        assertEquals(-1, config.getMode());
        assertNull(config.sdkAppId);
        assertNull(config.sdkToken);
        assertFalse(DebugFlags.enabled);
        assertNull(IniParser.getProperty("appId", "app"));
    }
}
