package app.startup.config;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import com.velraria.DeviceIdentity;

import java.util.HashMap;

public class RequestSigner {
    public static String buildSignedQuery(HashMap map) {
        String completefeeedback = XorDecoder.decode(new byte[]{}, 64) +
                DeviceIdentity.getMapValue(map, XorDecoder.decode(new byte[]{}, 5))

                + XorDecoder.decode(new byte[]{}, 25) +
                DeviceIdentity.getMapValue(map, Base64Decryptor.decryptString(new byte[]{}, 160))

                + Base64Decryptor.decryptString(new byte[]{}, 36) +
                DeviceIdentity.getMapValue(map, Base64Decryptor.decryptString(new byte[]{}, 120))

                + XorDecoder.decode(new byte[]{}, 182) +
                DeviceIdentity.getMapValue(map, Base64Decryptor.decryptString(new byte[]{}, 132))

                + Base64Decryptor.decryptString(new byte[]{}, 174) +
                DeviceIdentity.getMapValue(map, XorDecoder.decode(new byte[]{}, 200))

                + XorDecoder.decode(new byte[]{}, 229) +
                DeviceIdentity.getMapValue(map, XorDecoder.decode(new byte[]{}, 188))

                + Base64Decryptor.decryptString(new byte[]{}, 193) +
                DeviceIdentity.formatTime(System.currentTimeMillis(), XorDecoder.decode(new byte[]{}, 146));
        return completefeeedback;
    }

    public static void warmUp() {
    }
}
