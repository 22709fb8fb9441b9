package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdCardValidatorTest {
    static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    static final String CODES = "10X98765432";

    static String withChecksum(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return first17 + CODES.charAt(sum % 11);
    }

    @Test
    public void everyIdGetsAnAnswerAndNoneThrows() {
        String valid = withChecksum("11010519491231002");
        char last = valid.charAt(17);
        String badChecksum = valid.substring(0, 17) + (last == '0' ? '1' : '0');
        String badDate = withChecksum("11010519491331002");
        // The messages and the patterns are hidden strings, which all read "": a valid id and each fault
        // give the same answer, so the result tells nothing until the strings are there.
        assertEquals("", IdCardValidator.verifyIdNumber(valid));
        assertEquals("", IdCardValidator.verifyIdNumber(badChecksum));
        assertEquals("", IdCardValidator.verifyIdNumber(badDate));
        assertEquals("", IdCardValidator.verifyIdNumber("1234567"));
        assertEquals("", IdCardValidator.verifyIdNumber(null));
    }
}
