package app.startup.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {
    @Test
    public void returnsTheQueryBuiltFromTheMap() {
        // Every hidden key reads "", so the six map values are the one under "" and the time format is "".
        HashMap<String, String> params = new HashMap<>();
        params.put("", "v");
        assertEquals("vvvvvv", RequestSigner.buildSignedQuery(params));
        assertEquals("", RequestSigner.buildSignedQuery(new HashMap<String, String>()));
    }
}
