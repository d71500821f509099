package com.sytenia.mobile.encrypt.util;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 单向加密实现类：MD5、SHA、HMAC
 * 
 */
public class OneWayEncryptUtil {
	/**
	 * HMAC 使用的算法
	 */
	private static final String KEY_MAC = "HmacMD5";

	/**
	 * MD5 摘要
	 * @param data 原始数据
	 * @return 16 字节摘要
	 */
	public static byte[] encryptMD5(byte[] data) throws Exception {
		return MessageDigest.getInstance("MD5").digest(data);
	}

	/**
	 * SHA(SHA-1) 摘要
	 * @param data 原始数据
	 * @return 20 字节摘要
	 */
	public static byte[] encryptSHA(byte[] data) throws Exception {
		return MessageDigest.getInstance("SHA").digest(data);
	}

	/**
	 * 初始化 HMAC 密钥
	 * @return BASE64 编码的随机密钥
	 */
	public static String initMacKey() throws Exception {
		// Each call returns a new random key; keep it, since encryptHMAC reproduces a value only
		// with the same key.
		SecretKey secretKey = KeyGenerator.getInstance(KEY_MAC).generateKey();
		return Base64.getEncoder().encodeToString(secretKey.getEncoded());
	}

	/**
	 * HMAC 加密
	 * @param data 原始数据
	 * @param key BASE64 编码的密钥
	 * @return HMAC 值
	 */
	public static byte[] encryptHMAC(byte[] data, String key) throws Exception {
		// key must be standard Base64 text, otherwise decode throws IllegalArgumentException.
		SecretKey secretKey = new SecretKeySpec(Base64.getDecoder().decode(key), KEY_MAC);
		Mac mac = Mac.getInstance(KEY_MAC);
		mac.init(secretKey);
		// Output is 16 bytes, the size of an MD5-based HMAC.
		return mac.doFinal(data);
	}
}
