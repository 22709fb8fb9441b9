/*
 * Checks a 15- or 18-character identity number and reports the outcome as a message string.
 * verifyIdNumber runs its steps in a fixed order (length, character format, date portion, age
 * window, month and day ranges, two-character region prefix, then a weighted checksum) and returns
 * at the first failure, so only one message comes back. It calls isValidIdFormat and
 * isValidBirthDate for the regex checks and getProvinceCodes for the prefix lookup, and none of
 * them share state. Every string constant, pattern and weight is produced by Base64Decryptor or
 * XorDecoder at call time.
 */
package app.core;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used for validating ID card numbers.
 */
public class IdCardValidator {

    /**
     * This function (verifyIdNumber) is used to verify ID card numbers.
     * @param idNumber The received ID number.
     * @return The result hint of the ID number verification.
     */
    public static String verifyIdNumber(String idNumber) {

        // One entry per possible remainder of a sum modulo 11, so the eleven entries cover indexes
        // 0 to 10; the entry the checksum selects becomes the computed final character.
        String[] validateCodeArr = {
                Base64Decryptor.decryptString(new byte[]{}, 33),
                Base64Decryptor.decryptString(new byte[]{}, 163),
                XorDecoder.decode(new byte[]{}, 169),
                XorDecoder.decode(new byte[]{}, 224),
                Base64Decryptor.decryptString(new byte[]{}, 105),
                Base64Decryptor.decryptString(new byte[]{}, 25),
                Base64Decryptor.decryptString(new byte[]{}, 240),
                XorDecoder.decode(new byte[]{}, 158),
                XorDecoder.decode(new byte[]{}, 255),
                Base64Decryptor.decryptString(new byte[]{}, 162),
                XorDecoder.decode(new byte[]{}, 192)};

        // Seventeen weights, one per character position of ai; each must parse as an int in the
        // checksum loop, and both arrays are rebuilt on every call because they are local.
        String[] wiArr = {
                Base64Decryptor.decryptString(new byte[]{}, 100), XorDecoder.decode(new byte[]{}, 234),
                Base64Decryptor.decryptString(new byte[]{}, 4), XorDecoder.decode(new byte[]{}, 180),
                Base64Decryptor.decryptString(new byte[]{}, 242), XorDecoder.decode(new byte[]{}, 92),
                XorDecoder.decode(new byte[]{}, 193), Base64Decryptor.decryptString(new byte[]{}, 198),
                Base64Decryptor.decryptString(new byte[]{}, 114), XorDecoder.decode(new byte[]{}, 240),
                Base64Decryptor.decryptString(new byte[]{}, 240), Base64Decryptor.decryptString(new byte[]{}, 167),
                Base64Decryptor.decryptString(new byte[]{}, 190), XorDecoder.decode(new byte[]{}, 84),
                XorDecoder.decode(new byte[]{}, 69), XorDecoder.decode(new byte[]{}, 214),
                XorDecoder.decode(new byte[]{}, 24)
        };

        String ai = "";
        // Everything sits inside the try, so a null idNumber (NullPointerException at length()), a
        // non-numeric substring (NumberFormatException) or an unparseable date (ParseException)
        // ends in the catch block instead of propagating.
        try {
            if (idNumber.length() != 15 && idNumber.length() != 18) {
                return XorDecoder.decode(new byte[]{}, 32);
            }
            // The 18-character form drops its last character, so ai holds only the 17 positions
            // the checksum covers; the dropped character is compared at the end.
            if (idNumber.length() == 18) {
                ai = idNumber.substring(0, 17);
            } else {
                if (idNumber.length() == 15) {
                    // The 15-character form gets a decoded string inserted after its first six
                    // characters before the same checks run; the checksum loop reads positions 0
                    // to 16, so a result shorter than 17 characters would throw
                    // StringIndexOutOfBoundsException and be caught below.
                    ai = idNumber.substring(0, 6) + XorDecoder.decode(new byte[]{}, 228) + idNumber.substring(6, 15);
                }
            }
            if (!isValidIdFormat(ai)) {
                return XorDecoder.decode(new byte[]{}, 118);
            }

            // Fixed offsets within ai: characters 6 to 9, 10 to 11 and 12 to 13 are taken as year,
            // month and day.
            String year = ai.substring(6, 10);
            String month = ai.substring(10, 12);
            String day = ai.substring(12, 14);
            // The three parts are joined with decoded separators, and the whole joined string must
            // match the pattern in isValidBirthDate.
            if (!isValidBirthDate(year + XorDecoder.decode(new byte[]{}, 138) + month + XorDecoder.decode(new byte[]{}, 33) + day)) {
                return XorDecoder.decode(new byte[]{}, 111);
            }

            Calendar cal = new GregorianCalendar();
            SimpleDateFormat s = new SimpleDateFormat(Base64Decryptor.decryptString(new byte[]{}, 108));
            // Rejects a year more than 150 below the current calendar year (a difference of 151
            // fails, 150 passes), or a parsed date later than now, which makes the millisecond
            // difference negative.
            if ((cal.get(Calendar.YEAR) - Integer.parseInt(year)) > 150 || (cal.getTime().getTime() - s.parse(year + XorDecoder.decode(new byte[]{}, 168) + month + XorDecoder.decode(new byte[]{}, 131) + day)
                    .getTime()) < 0) {
                return Base64Decryptor.decryptString(new byte[]{}, 153);
            }

            // Month must lie in 1 to 12; for example "13" parses to 13 and is rejected, and "00"
            // parses to 0 and is rejected.
            if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
                return XorDecoder.decode(new byte[]{}, 70);
            }

            // Day is only bounded to 1 to 31 here, independent of the month.
            if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                return XorDecoder.decode(new byte[]{}, 231);
            }

            // Only whether the first two characters exist as a key matters; the table's values are
            // not read here.
            Hashtable h = getProvinceCodes();
            if (h.get(ai.substring(0, 2)) == null) {
                return XorDecoder.decode(new byte[]{}, 244);
            }
            int totalMulAiWi = 0;
            // Weighted sum of digit i times weight i for i from 0 to 16; a non-digit at any
            // position throws NumberFormatException.
            for (int i = 0; i < 17; i++) {
                totalMulAiWi = totalMulAiWi + Integer.parseInt(String.valueOf(ai.charAt(i))) * Integer.parseInt(wiArr[i]);
            }
            // The remainder selects the expected final character; for example a sum of 123 gives
            // 123 % 11 = 2, selecting validateCodeArr[2].
            int modValue = totalMulAiWi % 11;
            String strVerifyCode = validateCodeArr[modValue];
            ai = ai + strVerifyCode;

            // Only 18-character input is compared with the rebuilt string, so a 15-character
            // number that passes the earlier checks never fails at this step.
            if (idNumber.length() == 18) {
                if (!ai.equals(idNumber)) {
                    return Base64Decryptor.decryptString(new byte[]{}, 143);
                }
            }
        } catch (Exception e) {
            // The stack trace goes to standard error, and the caller still receives a message
            // string instead of an exception.
            e.printStackTrace();
            return XorDecoder.decode(new byte[]{}, 70);
        }
        return XorDecoder.decode(new byte[]{}, 70);
    }

    /**
     * This function (isValidBirthDate) is used to confirm if the birth date taken from the ID number is well-formed.
     * @param birthDay The birth date obtained from ID number.
     * @return True if the birth date matches the expected format, otherwise false.
     */
    public static boolean isValidBirthDate(String birthDay) {
        // The pattern is compiled on every call; matches() requires the whole input, not just a
        // substring, to fit it.
        Pattern p = Pattern.compile(Base64Decryptor.decryptString(new byte[]{}, 125));
        Matcher m = p.matcher(birthDay);
        boolean isValidBirthDate = false;
        if (m.matches()) {
            isValidBirthDate = true;
        }
        return isValidBirthDate;
    }

    /**
     * This function (isValidIdFormat) is used to confirm if the data format of ID number is correct.
     * @param id The ID number of user.
     * @return True if the data format of ID number is correct, otherwise false.
     */
    public static boolean isValidIdFormat(String id) {
        // verifyIdNumber calls this with the 17-character ai rather than the raw input, so for
        // 18-character input the final character is never tested by this pattern.
        Pattern p = Pattern.compile(XorDecoder.decode(new byte[]{}, 182));
        Matcher m = p.matcher(id);
        boolean isValidId = false;
        if (m.matches()) {
            isValidId = true;
        }
        return isValidId;
    }

    /**
     * This function is (getProvinceCodes) used to get the codes of provinces.
     * @return The codes of all provinces.
     */
    public static Hashtable getProvinceCodes() {
        // A new raw Hashtable is built on each call, so a caller that modifies the returned table
        // does not affect later calls.
        Hashtable provincesCodesTable = new Hashtable();
        // Each put adds one key and value built from decoded strings; put replaces the value when
        // the key is already present, and verifyIdNumber reads only the keys.
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 11), XorDecoder.decode(new byte[]{}, 11));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 71), XorDecoder.decode(new byte[]{}, 49));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 139), Base64Decryptor.decryptString(new byte[]{}, 152));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 88), Base64Decryptor.decryptString(new byte[]{}, 16));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 5), XorDecoder.decode(new byte[]{}, 146));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 126), Base64Decryptor.decryptString(new byte[]{}, 72));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 94), Base64Decryptor.decryptString(new byte[]{}, 235));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 248), Base64Decryptor.decryptString(new byte[]{}, 92));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 249), Base64Decryptor.decryptString(new byte[]{}, 239));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 140), Base64Decryptor.decryptString(new byte[]{}, 44));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 153), Base64Decryptor.decryptString(new byte[]{}, 234));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 238), XorDecoder.decode(new byte[]{}, 170));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 209), Base64Decryptor.decryptString(new byte[]{}, 98));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 153), Base64Decryptor.decryptString(new byte[]{}, 120));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 142), XorDecoder.decode(new byte[]{}, 208));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 153), Base64Decryptor.decryptString(new byte[]{}, 152));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 98), XorDecoder.decode(new byte[]{}, 70));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 59), XorDecoder.decode(new byte[]{}, 120));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 154), XorDecoder.decode(new byte[]{}, 91));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 69), Base64Decryptor.decryptString(new byte[]{}, 209));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 43), Base64Decryptor.decryptString(new byte[]{}, 182));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 245), XorDecoder.decode(new byte[]{}, 228));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 192), XorDecoder.decode(new byte[]{}, 3));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 137), Base64Decryptor.decryptString(new byte[]{}, 122));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 148), Base64Decryptor.decryptString(new byte[]{}, 142));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 20), XorDecoder.decode(new byte[]{}, 96));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 14), XorDecoder.decode(new byte[]{}, 31));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 84), XorDecoder.decode(new byte[]{}, 15));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 167), XorDecoder.decode(new byte[]{}, 18));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 200), Base64Decryptor.decryptString(new byte[]{}, 159));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 154), Base64Decryptor.decryptString(new byte[]{}, 116));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 48), Base64Decryptor.decryptString(new byte[]{}, 89));
        provincesCodesTable.put(XorDecoder.decode(new byte[]{}, 180), Base64Decryptor.decryptString(new byte[]{}, 7));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 141), XorDecoder.decode(new byte[]{}, 56));
        provincesCodesTable.put(Base64Decryptor.decryptString(new byte[]{}, 252), XorDecoder.decode(new byte[]{}, 12));
        return provincesCodesTable;
    }
}
