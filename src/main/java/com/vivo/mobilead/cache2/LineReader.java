/*
 * Reads text lines from a byte stream through its own buffer, splitting on LF and dropping one CR
 * before it. pos and limit mark the unread part of buf and carry over between calls, guarded by a
 * lock on the stream, so bytes read past one line serve the next readLine. close() nulls the
 * buffer, after which readLine throws. End of input is reported by EOFException rather than a null
 * return.
 */
package com.vivo.mobilead.cache2;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    private final Charset charset;

    private final InputStream stream;

    private byte[] buf;

    private int pos;

    private int limit;

    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    /**
     * A null stream or charset throws NullPointerException through throw null; any charset other
     * than IoUtils.supportedCharset is rejected.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException(Base64Decryptor.decryptString(new byte[]{}, 176));
        } else if (!charset.equals(IoUtils.supportedCharset)) {
            throw new IllegalArgumentException(Base64Decryptor.decryptString(new byte[]{}, 108));
        } else {
            this.stream = in;
            this.charset = charset;
            buf = new byte[capacity];
        }
    }

    public String readLine() throws IOException {
        synchronized (stream) {
            if (buf == null) {
                throw new IOException(XorDecoder.decode(new byte[]{}, 26));
            }

            // pos >= limit means every buffered byte is consumed; both start at 0, so the first
            // call always fills.
            if (pos >= limit) {
                // Fill buffer
                fillBuffer();
            }

            // Try to find LF in the buffer
            for (int i = pos; i != limit; i++) {
                if (buf[i] == '\n') {
                    // Example: buffer "ab\r\n" with pos 0 finds LF at i=3, buf[2] is CR, so end=2
                    // and the line is "ab"; pos becomes 4. The i != pos test stops a LF at pos
                    // from reading the byte before pos.
                    int end = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, end - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // No LF is left in the buffer, so the line spans refills and its bytes collect here.
            // toString drops one trailing CR, which covers a CR that arrived in an earlier fill
            // than its LF.
            ByteArrayOutputStream out = new ByteArrayOutputStream(80 + (limit - pos)) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            for (; ; ) {
                out.write(buf, pos, limit - pos);
                // Mark unfilled
                limit = -1;

                fillBuffer();

                // Try to find LF in the buffer
                for (int i = pos; i != limit; i++) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public boolean isEndOfStream() {
        return limit == -1;
    }

    /**
     * Overwrites the buffer from index 0, so callers must first copy any bytes still between pos
     * and limit.
     */
    private void fillBuffer() throws IOException {
        int result = stream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }

    @Override
    public void close() throws IOException {
        // The null buffer marks a closed reader, so repeated close calls close the stream only
        // once.
        synchronized (stream) {
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }

    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }
}
