/*
 * Checks the default express width ratio that VafHelper computes for params with no width set, on
 * two screen sizes chosen through Robolectric qualifiers.
 */
package com.vivo.mobilead.unified.base.i.d;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.unified.base.AdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class VafHelperTest {
    private final AdParams params = new AdParams.Builder("pos-1").build();

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    public void theDefaultExpressWidthFillsANarrowScreen() {
        // On a 320 dp wide screen the ratio is 1, the full width.
        assertEquals(1f, VafHelper.getExpressWidthRatio(params, RuntimeEnvironment.getApplication(), 1), 0.01f);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-mdpi")
    public void theDefaultExpressWidthIs360dpOfAWideScreen() {
        // On a 720 dp wide screen, 360 / 720 gives 0.5.
        assertEquals(0.5f, VafHelper.getExpressWidthRatio(params, RuntimeEnvironment.getApplication(), 1), 0.01f);
    }
}
