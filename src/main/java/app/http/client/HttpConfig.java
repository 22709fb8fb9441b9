/*
 * Plain holder of client settings: three timeouts, each 60 by default and applied as seconds by
 * HttpManager, plus a header map whose LinkedHashMap keeps insertion order.
 */
package app.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class HttpConfig {

    public int connectTimeout = 60;

    public int readTimeout = 60;

    public int writeTimeout = 60;

    public Map<String, String> headers = new LinkedHashMap<>();

    @Override
    public String toString() {
        // Joins decoded labels with each field value into a single line.
        return XorDecoder.decode(new byte[]{}, 57) + connectTimeout +
                XorDecoder.decode(new byte[]{}, 25) + headers +
                Base64Decryptor.decryptString(new byte[]{}, 122) + readTimeout +
                Base64Decryptor.decryptString(new byte[]{}, 126) + writeTimeout +
                '}';
    }
}
