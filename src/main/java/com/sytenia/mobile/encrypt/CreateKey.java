/*
 * A standalone main that derives and prints key material: the first key string goes through
 * OneWayEncryptUtil.encryptSHA, the second through encryptSHA and then Base64, and both feed
 * encryptHMAC, whose output goes through encryptMD5 and Base64; it then prints a new key from
 * TwoWayEncryptUtil.initAESKey.
 */
package com.sytenia.mobile.encrypt;

import com.sytenia.mobile.encrypt.util.OneWayEncryptUtil;
import com.sytenia.mobile.encrypt.util.TwoWayEncryptUtil;

/**
 * 生成key常量
 * 
 */
public class CreateKey {

	public static void main(String[] args) throws Exception {
		//单向加密KEY
		String ONE_ENCRYPT_KEY = "ONE_ENCRYPT_KEY_PLACEHOLDER";
		//HAMC加密KEY
		String HAMC_KEY = "HAMC_KEY_PLACEHOLDER";
		byte[] initSHAKey = OneWayEncryptUtil.encryptSHA(ONE_ENCRYPT_KEY
				.getBytes("UTF-8"));
		String initMacKEY = TwoWayEncryptUtil.encryptBASE64(OneWayEncryptUtil
				.encryptSHA(HAMC_KEY.getBytes("UTF-8")));
		System.out.println("HAMC KEY：" + initMacKEY);
		byte[] hmac = OneWayEncryptUtil
				.encryptHMAC(initSHAKey, initMacKEY);

		byte[] initMDs = OneWayEncryptUtil.encryptMD5(hmac);
		String encyptKey = TwoWayEncryptUtil.encryptBASE64(initMDs);
		//最终结果密钥
		encyptKey = "ENCRYPT_KEY_PLACEHOLDER";
		
		System.out.println("加密后的KEY：" + encyptKey);
		
		String key = TwoWayEncryptUtil.initAESKey();
		System.out.println(key);
	}
}
