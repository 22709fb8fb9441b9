/*
 * Encrypts a string with a built-in X.509 public key and returns the ciphertext as unwrapped
 * Base64. encryptWithPublicKey supplies the key and does the encoding. encryptInBlocks splits the
 * input so each cipher call stays within its block limit.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PublicKeyEncryptor {
	public static String encryptWithPublicKey(String data) {
		byte[] b = new byte[0];
		try {
			// getBytes uses the platform default charset; a null argument or any crypto failure is
			// caught, leaving b empty so the method returns the Base64 of zero bytes instead of
			// throwing.
			b = encryptInBlocks(data.getBytes(), XorDecoder.decode(new byte[] {}, 25));
		} catch (Exception e) {
			Logger.log(XorDecoder.decode(new byte[] {}, 197) + e.getMessage(), new Object[0]);
		}
		return Base64.encodeToString(b, Base64.NO_WRAP);
	}

	/**
	 * 用公钥对数据分段加密
	 */
	private static byte[] encryptInBlocks(byte[] data, String publicKeyStr)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException, IOException {

		X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(Base64.decode(publicKeyStr, Base64.DEFAULT));

		KeyFactory keyFactory = KeyFactory
				.getInstance(XorDecoder.decode(new byte[] {}, 184));

		// 取公钥匙对象
		PublicKey publicKey = keyFactory.generatePublic(bobPubKeySpec);

		Cipher cipher = Cipher
				.getInstance(Base64Decryptor.decryptString(new byte[] {}, 220));
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);

		int inputLen = data.length;
		// 最大块
		int blockSize = 245;
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 用于缓冲临时存储块的输出
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 对数据分段加密
		while (inputLen - offSet > 0) {
			// Example: 600 input bytes are encrypted as blocks of 245, 245 and 110 at offsets 0,
			// 245 and 490, each doFinal output appended in order; empty input skips the loop and
			// yields a zero-length array.
			if (inputLen - offSet > blockSize) {
				cache = cipher.doFinal(data, offSet, blockSize);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			// Offsets are recomputed from the block count rather than incremented, which gives the
			// same sequence as adding blockSize each pass.
			offSet = i * blockSize;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();

		return encryptedData;
	}
}
