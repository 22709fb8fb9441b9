/*
 * Mutable value object that HttpManager fills after a request. Text responses set content, byte
 * responses set body, and both set code and message. Callers see the defaults (code 500, empty
 * strings) when a request fails before these setters run.
 */
package app.http.client;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class HttpResult {

    public String content = "";

    public int code = 500;

    /**
     * No setter exists; it is only read by toString, so it prints 0.
     */
    public long timestamp = 0L;

    public String message = "";

    /**
     * Null unless a byte-returning call sets it.
     */
    public byte[] body;

    public void setContent(String content) {
        this.content = content;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public String toString() {
        return Base64Decryptor.decryptString(new byte[]{}, 146) + content + '\'' +
                XorDecoder.decode(new byte[]{}, 59) + code +
                XorDecoder.decode(new byte[]{}, 41) + timestamp +
                XorDecoder.decode(new byte[]{}, 181) + message + '\'' +
                '}';
    }
}
