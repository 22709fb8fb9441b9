/*
 * Tests ZipFileUtils reading config entries from a zip pack kept in the app's files dir under the
 * name deriveFileName gives: an entry's text comes back without its line breaks, and an absent
 * entry or pack gives "". With no pack, ObFileRealUtils.mapKey returns the key unchanged and
 * loadConfig an empty result.
 */
package com.umeng.commonsdk.statistics.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigPackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshTable() {
        // Clears the shared ObFileRealUtils instance so no table built by an earlier test is
        // reused.
        ObFileRealUtils.sharedInstance = null;
    }

    /** A pack as the app keeps it, extracted in its files dir under the name derived from the signature. */
    private void writePack(String entry, String text) throws Exception {
        // The path joins the files dir and the derived name as plain strings, the location where
        // the pack is written for the reader to find.
        String path = context.getFilesDir().getAbsolutePath() + ZipFileUtils.deriveFileName(context);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }

    @Test
    public void readsAnEntryFromThePack() throws Exception {
        writePack("config/ads.xml", "<ads>\n<ad/>\n</ads>\n");
        // Three lines written with newlines come back joined as one string.
        assertEquals("<ads><ad/></ads>", ZipFileUtils.readConfigText(context, "config/ads.xml"));
        // An entry missing from an existing pack also gives "".
        assertEquals("", ZipFileUtils.readConfigText(context, "config/other.xml"));
    }

    @Test
    public void missingPackEndsCleanly() {
        assertEquals("", ZipFileUtils.readConfigText(context, "absent"));
        assertEquals("absent", ObFileRealUtils.getInstance(context).mapKey("absent"));
        assertTrue(ZipFileUtils.loadConfig(context, "absent").isEmpty());
    }
}
