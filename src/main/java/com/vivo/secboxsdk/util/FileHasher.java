/*
 * Reads a file through a MessageDigest in 20480-byte chunks and turns the digest into upper-case
 * hex text. It also splits the class loader's string form into path pieces and tests byte arrays
 * for null or empty. fileDigest relies on toHex for its output. It logs every I/O failure through
 * SecLog and returns an empty string instead of throwing a checked exception.
 */
package com.vivo.secboxsdk.util;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileHasher {
    /**
     * Works only from the loader's toString text. It finds a decoded marker and keeps everything
     * from it onward. It removes one decoded string literally and a second one as a regex, then
     * splits on a decoded regex delimiter. Returns null when there is no class loader or the
     * marker is absent.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = FileHasher.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String obj = classLoader.toString();
        int indexOf = obj.indexOf(Base64Decryptor.decryptString(new byte[0], 163));
        return indexOf != -1 ? obj.substring(indexOf).replace(Base64Decryptor.decryptString(new byte[0], 128), "").replaceAll(Base64Decryptor.decryptString(new byte[0], 154), "").split(XorDecoder.decode(new byte[0], 87)) : null;
    }

    /**
     * Each byte is masked with 255, so a negative byte such as -1 becomes 255 and gives "ff".
     * Values below 16 yield one hex digit, so a decoded prefix is appended before that digit. The
     * whole text is upper-cased at the end, so 255 contributes "FF".
     */
    private static String toHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            String toHexString = Integer.toHexString(bArr[i] & 255);
            if (toHexString.length() == 1) {
                stringBuffer.append(XorDecoder.decode(new byte[0], 38));
            }
            stringBuffer.append(toHexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Returns "" for anything that is not a regular file, including a path that does not exist. It
     * also returns "" when the digest cannot be created or the file cannot be opened or read.
     */
    public static String fileDigest(File file) {
        if (!file.isFile()) {
            return "";
        }
        MessageDigest instance;
        FileInputStream fileInputStream = null;
        // Each update passes only the count that read returned, so a short final chunk does not
        // hash leftover bytes from the previous read.
        byte[] bArr = new byte[20480];
        try {
            try {
                instance = MessageDigest.getInstance(XorDecoder.decode(new byte[0], 205));
                fileInputStream = new FileInputStream(file);
                // Feed the file to the digest chunk by chunk
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    instance.update(bArr, 0, read);
                }
            } catch (Exception e2) {
                // This failure path closes the stream itself and returns "", so the close after
                // the try blocks runs only when the loop ended normally.
                SecLog.error(Base64Decryptor.decryptString(new byte[0], 36), new StringBuilder(XorDecoder.decode(new byte[0], 183)).append(e2.getMessage()).toString(), e2);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e3) {
                        SecLog.error(Base64Decryptor.decryptString(new byte[0], 148), new StringBuilder(XorDecoder.decode(new byte[0], 160)).append(e3.getMessage()).toString(), e3);
                    }
                }
                return "";
            }
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e32) {
                    SecLog.error(XorDecoder.decode(new byte[0], 72), new StringBuilder(XorDecoder.decode(new byte[0], 106)).append(e32.getMessage()).toString(), e32);
                }
            }
            throw th;
        }
        // The stream is non-null here because getting this far means it was opened and read to the
        // end.
        try {
            fileInputStream.close();
        } catch (IOException e) {
            SecLog.error(XorDecoder.decode(new byte[0], 130), new StringBuilder(Base64Decryptor.decryptString(new byte[0], 131)).append(e.getMessage()).toString(), e);
        }
        return toHex(instance.digest());
    }

    public static boolean isEmpty(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }
}
