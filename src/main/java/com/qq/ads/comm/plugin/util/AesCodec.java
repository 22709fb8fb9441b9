/*
 * Turns byte arrays into a framed, compressed and encrypted form and back. encode writes a 4-byte
 * header (two magic bytes, then 1 and 2), compresses the input and encrypts it; decode checks that
 * header, decrypts the rest and decompresses it. A Cipher for each direction is built once from a
 * fixed key and a transformation string, then shared under the class lock. Failures reach callers
 * as DecryptException or EncryptException with the cause attached.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCodec {
  /**
   * First two header bytes; decode rejects input whose first bytes differ.
   */
  private static final byte[] magic = new byte[]{91, -62};
  private static Cipher encryptCipher;
  private static Cipher decryptCipher;
  /**
   * The transformation is produced at class load by formatting one decoded string with another.
   */
  public static final String cipherTransformation = String.format(Base64Decryptor.decryptString(new byte[0], 37), new Object[]{XorDecoder.decode(new byte[0], 71)});
  /**
   * Key bytes come from Base64-decoding a decoded string, once, at class load.
   */
  public static final byte[] secretKey = Base64.decode(Base64Decryptor.decryptString(new byte[0], 87), Base64.DEFAULT);

  /**
   * Lazily creates the decrypt cipher under the class lock; a failing getInstance or init is
   * wrapped in EncryptException and leaves the field null, so the next call tries again.
   */
  private static Cipher getDecryptCipher() throws EncryptException {
    synchronized(AesCodec.class) {
      if (decryptCipher == null) {
        try {
          Cipher cipher = Cipher.getInstance(cipherTransformation);
          cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), XorDecoder.decode(new byte[0], 238)));
          decryptCipher = cipher;
        } catch (Exception exception) {
          throw new EncryptException(XorDecoder.decode(new byte[0], 241), exception);
        }
      }

      return decryptCipher;
    }
  }

  /**
   * synchronized because the single cached Cipher is not safe for concurrent use; doFinal returns
   * it to its initialized state, so it can be reused for the next message.
   */
  private static synchronized byte[] decrypt(byte[] src) throws EncryptException {
    Cipher cipher = getDecryptCipher();

    try {
      return cipher.doFinal(src);
    } catch (Exception exception) {
      throw new EncryptException(Base64Decryptor.decryptString(new byte[0], 163), exception);
    }
  }

  @SuppressLint("TrulyRandom")
private static Cipher getEncryptCipher() throws EncryptException {
    synchronized(AesCodec.class) {
      if (encryptCipher == null) {
        try {
          Cipher cipher = Cipher.getInstance(cipherTransformation);
          cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), XorDecoder.decode(new byte[0], 10)));
          encryptCipher = cipher;
        } catch (Exception exception) {
          throw new EncryptException(XorDecoder.decode(new byte[0], 50), exception);
        }
      }

      return encryptCipher;
    }
  }

  /**
   * Same locking and reuse as decrypt, applied to the encrypt cipher.
   */
  private static synchronized byte[] encrypt(byte[] src) throws EncryptException {
    Cipher cipher = getEncryptCipher();

    try {
      return cipher.doFinal(src);
    } catch (Exception exception) {
      throw new EncryptException(XorDecoder.decode(new byte[0], 236), exception);
    }
  }

  private static byte[] getKey() {
    return secretKey;
  }

  public static byte[] encode(byte[] cleartext) throws DecryptException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    try {
      // Header layout: magic (2 bytes), then bytes 1 and 2, which decode requires exactly.
      dos.write(magic);
      dos.writeByte(1);
      dos.writeByte(2);
      // Compression runs before encryption; decode undoes them in the opposite order.
      byte[] encrypted = encrypt(compress(cleartext));

      dos.write(encrypted);
      dos.close();
      return baos.toByteArray();
    } catch (Exception exception) {
      throw new DecryptException(XorDecoder.decode(new byte[0], 176), exception);
    }
  }

  @TargetApi(9)
  public static byte[] decode(byte[] encryptedBytes) throws DecryptException {
    // Null or anything shorter than the 4-byte header is rejected before parsing.
    if (encryptedBytes != null && encryptedBytes.length >= 4) {
      boolean invalidMagic = true;

      try {
        DataInputStream stream = new DataInputStream(new ByteArrayInputStream(encryptedBytes));
        byte[] header = new byte[4];
        if (stream.read(header) < 4) {
          invalidMagic = true;
        } else if (magic[0] == header[0] && magic[1] == header[1]) {
          // The header is valid only when both magic bytes match and the next two bytes are 1 and
          // 2; a magic mismatch leaves the flag true.
          invalidMagic = 1 != header[2] || 2 != header[3];
        }

        if (!invalidMagic) {
          // Example: a 20-byte input gives a 16-byte payload, indexes 4 to 19, for decryption.
          byte[] payload = Arrays.copyOfRange(encryptedBytes, 4, encryptedBytes.length);

          byte[] decrypted = decrypt(payload);
          return decompress(decrypted);
        } else {
          // This exception is caught by the handler below and wrapped again, so callers see it as
          // the cause of the outer DecryptException.
          throw new DecryptException(Base64Decryptor.decryptString(new byte[0], 245), null);
        }
      } catch (Exception exception) {
        throw new DecryptException(XorDecoder.decode(new byte[0], 182), exception);
      }
    } else {
      throw new DecryptException(Base64Decryptor.decryptString(new byte[0], 36), null);
    }
  }

  private static byte[] decompress(byte[] src) {
    return CompressionUtils.decompress(src);
  }

  private static byte[] compress(byte[] src) {
    return CompressionUtils.compress(src);
  }

  public static class DecryptException extends Exception {
    public DecryptException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
    }
  }

  public static class EncryptException extends Exception {
    public EncryptException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
    }
  }
}
