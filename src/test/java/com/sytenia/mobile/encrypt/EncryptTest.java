/*
 * Runs each encryption utility through encrypt then decrypt, or sign then verify, and checks that
 * the original bytes come back; digests are checked for giving the same bytes twice and, for HMAC,
 * for depending on the key. Every key is made inside the test by the utilities' own init methods.
 */
package com.sytenia.mobile.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytenia.mobile.encrypt.util.OneWayEncryptUtil;
import com.sytenia.mobile.encrypt.util.TwoWayEncryptUtil;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The encryption utilities' round trips, as TestEncrypt runs them. */
public class EncryptTest {

	/**
	 * Mixes Chinese characters, ASCII letters, digits and punctuation, encoded as UTF-8, so the
	 * round trips include multi-byte characters.
	 */
	private final byte[] text = "你好！asdasda231-23=-asdad[]asd-90-q93".getBytes(StandardCharsets.UTF_8);

	@Test
	public void symmetricRoundTrips() throws Exception {
		assertArrayEquals(text, TwoWayEncryptUtil.decryptBASE64(TwoWayEncryptUtil.encryptBASE64(text)));

		String des = TwoWayEncryptUtil.initDESKey("seed");
		assertArrayEquals(text, TwoWayEncryptUtil.decryptDES(TwoWayEncryptUtil.encryptDES(text, des), des));

		String aes = TwoWayEncryptUtil.initAESKey();
		byte[] sealed = TwoWayEncryptUtil.encryptAES(text, aes);
		// ISO-8859-1 maps each byte to one char, so this shows the plain run asdasda does not
		// survive in the AES output.
		assertFalse(new String(sealed, StandardCharsets.ISO_8859_1).contains("asdasda"));
		assertArrayEquals(text, TwoWayEncryptUtil.decryptAES(sealed, aes));

		byte[] salt = TwoWayEncryptUtil.initSaltPBE();
		// PBE gets the text back only when the same password and salt go to both calls.
		assertArrayEquals(text, TwoWayEncryptUtil.decryptPBE(TwoWayEncryptUtil.encryptPBE(text, "efg", salt), "efg", salt));
	}

	@Test
	public void rsaBothWaysAndSignatures() throws Exception {
		// initKeyRSA takes a string, here a new AES key; the map it returns holds both keys, which
		// the two getters read out as strings.
		Map<String, Object> keys = TwoWayEncryptUtil.initKeyRSA(TwoWayEncryptUtil.initAESKey());
		String publicKey = TwoWayEncryptUtil.getPublicKeyRSA(keys);
		String privateKey = TwoWayEncryptUtil.getPrivateKeyRSA(keys);
		byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);

		assertArrayEquals(abc, TwoWayEncryptUtil.decryptByPrivateKeyRSA(
				TwoWayEncryptUtil.encryptByPublicKeyRSA(abc, publicKey), privateKey));
		byte[] byPrivate = TwoWayEncryptUtil.encryptByPrivateKeyRSA(abc, privateKey);
		assertArrayEquals(abc, TwoWayEncryptUtil.decryptByPublicKeyRSA(byPrivate, publicKey));

		String sign = TwoWayEncryptUtil.signRSA(byPrivate, privateKey);
		assertTrue(TwoWayEncryptUtil.verifyRSA(byPrivate, publicKey, sign));
		// The signature was made over the private-key ciphertext, so verifying it over the plain
		// abc bytes must fail.
		assertFalse(TwoWayEncryptUtil.verifyRSA(abc, publicKey, sign));
	}

	@Test
	public void digestsAreStableAndKeyed() throws Exception {
		assertArrayEquals(OneWayEncryptUtil.encryptMD5(text), OneWayEncryptUtil.encryptMD5(text));
		// SHA here yields 20 bytes, the SHA-1 digest length.
		assertEquals(20, OneWayEncryptUtil.encryptSHA(text).length);
		String key = OneWayEncryptUtil.initMacKey();
		assertArrayEquals(OneWayEncryptUtil.encryptHMAC(text, key), OneWayEncryptUtil.encryptHMAC(text, key));
		// Two separately made MAC keys give different HMACs for the same text.
		assertFalse(java.util.Arrays.equals(OneWayEncryptUtil.encryptHMAC(text, key),
				OneWayEncryptUtil.encryptHMAC(text, OneWayEncryptUtil.initMacKey())));
	}
}
