/*
 * Static helpers for reversible cryptography built on the JDK's Base64, Cipher, KeyGenerator,
 * KeyFactory and Signature. Keys cross the API as Base64 strings. Each init method returns a new
 * key in that form; RSA returns a map, from which getPublicKeyRSA and getPrivateKeyRSA take the
 * strings. Each encrypt, decrypt, sign or verify call decodes its key string before running the
 * cipher. PBE instead takes a password and an 8-byte salt, and both sides must use the same salt.
 * Every cryptographic method declares Exception, so provider, key and padding errors reach the
 * caller.
 */
package com.sytenia.mobile.encrypt.util;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 双向加密实现类：BASE64、DES、AES、PBE、RSA
 * 
 */
public class TwoWayEncryptUtil {
	/**
	 * ECB with PKCS5 padding needs no IV and pads output up to a whole block, 8 bytes for DES and
	 * 16 for AES. For example, 10 input bytes become 16 under either.
	 */
	private static final String DES_CIPHER = "DES/ECB/PKCS5Padding";
	private static final String AES_CIPHER = "AES/ECB/PKCS5Padding";
	/**
	 * Derives a DES key from password, salt and PBE_ITERATIONS; decryption needs the same three
	 * values.
	 */
	private static final String PBE_ALGORITHM = "PBEWithMD5AndDES";
	/**
	 * PBE 迭代次数
	 */
	private static final int PBE_ITERATIONS = 1000;
	/**
	 * PKCS#1 padding takes 11 bytes per block. With the 2048-bit keys made here, one call handles
	 * at most 256 - 11 = 245 bytes of input.
	 */
	private static final String RSA_CIPHER = "RSA/ECB/PKCS1Padding";
	private static final String RSA_SIGNATURE = "SHA256withRSA";
	private static final String PUBLIC_KEY = "RSAPublicKey";
	private static final String PRIVATE_KEY = "RSAPrivateKey";

	/**
	 * BASE64 编码
	 */
	public static String encryptBASE64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * BASE64 解码
	 */
	public static byte[] decryptBASE64(String data) {
		// The basic decoder rejects line breaks and other non-alphabet characters with
		// IllegalArgumentException. This reaches every method that takes a key string.
		return Base64.getDecoder().decode(data);
	}

	// ---------------- DES ----------------

	/**
	 * 初始化 DES 密钥
	 * @param seed 随机数种子
	 * @return BASE64 编码的密钥
	 */
	public static String initDESKey(String seed) throws Exception {
		SecureRandom random = new SecureRandom();
		if (seed != null) {
			random.setSeed(seed.getBytes("UTF-8"));
		}
		KeyGenerator generator = KeyGenerator.getInstance("DES");
		// A DES key is 8 bytes, so the returned string is 12 Base64 characters.
		generator.init(random);
		return encryptBASE64(generator.generateKey().getEncoded());
	}

	private static Key toDESKey(String key) throws Exception {
		// DESKeySpec uses the first 8 decoded bytes and throws InvalidKeyException if fewer are
		// given.
		DESKeySpec spec = new DESKeySpec(decryptBASE64(key));
		return SecretKeyFactory.getInstance("DES").generateSecret(spec);
	}

	/**
	 * DES 加密
	 * @param key BASE64 编码的密钥
	 */
	public static byte[] encryptDES(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(DES_CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, toDESKey(key));
		return cipher.doFinal(data);
	}

	/**
	 * DES 解密
	 * @param key BASE64 编码的密钥
	 */
	public static byte[] decryptDES(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(DES_CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, toDESKey(key));
		return cipher.doFinal(data);
	}

	// ---------------- AES ----------------

	/**
	 * 初始化 AES 密钥(128 位)
	 * @return BASE64 编码的密钥
	 */
	public static String initAESKey() throws Exception {
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		// 128 bits is 16 bytes, which encodes to a 24-character string.
		generator.init(128, new SecureRandom());
		return encryptBASE64(generator.generateKey().getEncoded());
	}

	/**
	 * AES 加密
	 * @param key BASE64 编码的密钥
	 */
	public static byte[] encryptAES(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(AES_CIPHER);
		// The decoded key length selects AES-128, 192 or 256 (16, 24 or 32 bytes); any other
		// length fails at init.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(decryptBASE64(key), "AES"));
		return cipher.doFinal(data);
	}

	/**
	 * AES 解密
	 * @param key BASE64 编码的密钥
	 */
	public static byte[] decryptAES(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(AES_CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptBASE64(key), "AES"));
		return cipher.doFinal(data);
	}

	// ---------------- PBE ----------------

	/**
	 * 初始化盐(8 字节)
	 */
	public static byte[] initSaltPBE() {
		// The salt must travel with the ciphertext, since decryptPBE needs the same 8 bytes.
		byte[] salt = new byte[8];
		new SecureRandom().nextBytes(salt);
		return salt;
	}

	private static Cipher pbeCipher(int mode, String password, byte[] salt) throws Exception {
		// The key holds only the password; salt and iteration count are applied at init through
		// PBEParameterSpec.
		SecretKey secretKey = SecretKeyFactory.getInstance(PBE_ALGORITHM)
				.generateSecret(new PBEKeySpec(password.toCharArray()));
		Cipher cipher = Cipher.getInstance(PBE_ALGORITHM);
		cipher.init(mode, secretKey, new PBEParameterSpec(salt, PBE_ITERATIONS));
		return cipher;
	}

	/**
	 * PBE 加密
	 * @param password 口令
	 * @param salt 盐
	 */
	public static byte[] encryptPBE(byte[] data, String password, byte[] salt) throws Exception {
		return pbeCipher(Cipher.ENCRYPT_MODE, password, salt).doFinal(data);
	}

	/**
	 * PBE 解密
	 * @param password 口令
	 * @param salt 盐
	 */
	public static byte[] decryptPBE(byte[] data, String password, byte[] salt) throws Exception {
		return pbeCipher(Cipher.DECRYPT_MODE, password, salt).doFinal(data);
	}

	// ---------------- RSA ----------------

	/**
	 * 初始化 RSA 密钥对(2048 位)
	 * @param seed 随机数种子
	 * @return 含公钥和私钥的 Map
	 */
	public static Map<String, Object> initKeyRSA(String seed) throws Exception {
		SecureRandom random = new SecureRandom();
		if (seed != null) {
			random.setSeed(seed.getBytes("UTF-8"));
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048, random);
		KeyPair keyPair = generator.generateKeyPair();
		// Stored under PUBLIC_KEY and PRIVATE_KEY, the names getPublicKeyRSA and getPrivateKeyRSA
		// read back.
		Map<String, Object> keyMap = new HashMap<String, Object>(2);
		keyMap.put(PUBLIC_KEY, keyPair.getPublic());
		keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
		return keyMap;
	}

	/**
	 * 取得 BASE64 编码的公钥
	 */
	public static String getPublicKeyRSA(Map<String, Object> keyMap) {
		// getEncoded yields the X.509 form that toPublicKey parses.
		return encryptBASE64(((Key) keyMap.get(PUBLIC_KEY)).getEncoded());
	}

	/**
	 * 取得 BASE64 编码的私钥
	 */
	public static String getPrivateKeyRSA(Map<String, Object> keyMap) {
		// getEncoded yields the PKCS#8 form that toPrivateKey parses.
		return encryptBASE64(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
	}

	private static PublicKey toPublicKey(String key) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decryptBASE64(key)));
	}

	private static PrivateKey toPrivateKey(String key) throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decryptBASE64(key)));
	}

	/**
	 * All four RSA methods share this cipher. Text from encryptByPrivateKeyRSA is recovered by
	 * decryptByPublicKeyRSA, and text from encryptByPublicKeyRSA by decryptByPrivateKeyRSA.
	 */
	private static byte[] rsa(int mode, Key key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(RSA_CIPHER);
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	/**
	 * 公钥加密
	 * @param key BASE64 编码的公钥
	 */
	public static byte[] encryptByPublicKeyRSA(byte[] data, String key) throws Exception {
		return rsa(Cipher.ENCRYPT_MODE, toPublicKey(key), data);
	}

	/**
	 * 私钥解密
	 * @param key BASE64 编码的私钥
	 */
	public static byte[] decryptByPrivateKeyRSA(byte[] data, String key) throws Exception {
		return rsa(Cipher.DECRYPT_MODE, toPrivateKey(key), data);
	}

	/**
	 * 私钥加密
	 * @param key BASE64 编码的私钥
	 */
	public static byte[] encryptByPrivateKeyRSA(byte[] data, String key) throws Exception {
		return rsa(Cipher.ENCRYPT_MODE, toPrivateKey(key), data);
	}

	/**
	 * 公钥解密
	 * @param key BASE64 编码的公钥
	 */
	public static byte[] decryptByPublicKeyRSA(byte[] data, String key) throws Exception {
		return rsa(Cipher.DECRYPT_MODE, toPublicKey(key), data);
	}

	/**
	 * 私钥签名
	 * @param privateKey BASE64 编码的私钥
	 * @return BASE64 编码的签名
	 */
	public static String signRSA(byte[] data, String privateKey) throws Exception {
		// Hashes with SHA-256 and then signs. A 2048-bit key gives 256 signature bytes, or 344
		// Base64 characters.
		Signature signature = Signature.getInstance(RSA_SIGNATURE);
		signature.initSign(toPrivateKey(privateKey));
		signature.update(data);
		return encryptBASE64(signature.sign());
	}

	/**
	 * 公钥验证签名
	 * @param publicKey BASE64 编码的公钥
	 * @param sign BASE64 编码的签名
	 */
	public static boolean verifyRSA(byte[] data, String publicKey, String sign) throws Exception {
		Signature signature = Signature.getInstance(RSA_SIGNATURE);
		signature.initVerify(toPublicKey(publicKey));
		signature.update(data);
		// Returns false for a non-matching signature; a sign string that is not valid Base64
		// throws instead.
		return signature.verify(decryptBASE64(sign));
	}
}
