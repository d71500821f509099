/*
 * Runs a console walk-through of the helpers in OneWayEncryptUtil and TwoWayEncryptUtil on two
 * fixed sample strings: a Base64 round trip, MD5, SHA and HMAC digests, DES, AES and PBE round
 * trips, then RSA encryption both ways plus signing and verification. Binary results are printed
 * as Base64 text, and each decryption reuses the key, password or salt made earlier in the same
 * run.
 */
package com.sytenia.mobile.encrypt;

import com.sytenia.mobile.encrypt.util.OneWayEncryptUtil;
import com.sytenia.mobile.encrypt.util.TwoWayEncryptUtil;

import java.util.Map;

public class TestEncrypt { 
    
    public static void main(String[] args) {  
  
        // The sample input mixes punctuation, backslashes, Base64-like padding characters and
        // Chinese text, and it is always turned into bytes as UTF-8.
        String str = "11asdas==-=d-a=-sda*/-*/456546dasdjkl;;[]'\\=-=你好";
        String content = "你好！asdasda231-23=-asdad[]asd-90-q93";
            // 1.算法1:BASE64加密算法-->JDK
            String encryBASE64 = null;
            String devryBASE64 = null;
			// One try block covers every step and its catch discards the exception, so the first
			// failure stops the demo without any message and skips all later steps.
			try {
				encryBASE64 = TwoWayEncryptUtil.encryptBASE64(str.getBytes("UTF-8"));
				System.out.println("BASE64加密：" + encryBASE64);
	            devryBASE64 = new String(TwoWayEncryptUtil.decryptBASE64(encryBASE64),"UTF-8");
	            System.out.println("BASE64解密：" + devryBASE64);
	           
	           
	            // 2.算法2:MD5加密算法-->JDK
	            byte[] encryMD5 = OneWayEncryptUtil.encryptMD5(str.getBytes("UTF-8"));
	            System.out.println("MD5：" + TwoWayEncryptUtil.encryptBASE64(encryMD5));
	            
	            // The same input is digested again, so a deterministic hash prints the same Base64
	            // string both times; the SHA and HMAC steps below repeat this pattern.
	            byte[] encryMD51 = OneWayEncryptUtil.encryptMD5(str.getBytes("UTF-8"));
	            System.out.println("MD5：" + TwoWayEncryptUtil.encryptBASE64(encryMD51));
	            // 3.算法3:SHA加密算法-->JDK
	            byte[] encrySHA = OneWayEncryptUtil.encryptSHA(str.getBytes("UTF-8"));
	            System.out.println("SHA：" + TwoWayEncryptUtil.encryptBASE64(encrySHA));

	            byte[] encrySHA1 = OneWayEncryptUtil.encryptSHA(str.getBytes("UTF-8"));
	            System.out.println("SHA：" + TwoWayEncryptUtil.encryptBASE64(encrySHA1));
	            // 4.算法4:HMAC加密算法
	            // 初始化HAMC密码
	            String initMacKeyB = OneWayEncryptUtil.initMacKey();
	            System.out.println("HAMC KEY：" + initMacKeyB);
	            // This is an HMAC of str under the key string initMacKeyB, and the same key is
	            // reused for the second HMAC, so both printed values can be compared.
	            byte[] encryHAMC = OneWayEncryptUtil.encryptHMAC(str.getBytes("UTF-8"),
	                    initMacKeyB);

	            System.out.println("HAMC：" + TwoWayEncryptUtil.encryptBASE64(encryHAMC));

	            byte[] encryHAMC2 = OneWayEncryptUtil.encryptHMAC(str.getBytes("UTF-8"),
	                    initMacKeyB);

	            System.out.println("HAMC：" + TwoWayEncryptUtil.encryptBASE64(encryHAMC2));
	            
	            
	            
	            // The Base64 of the same HMAC becomes authKey, which seeds initDESKey; encryption
	            // and decryption below must both use the resulting desKey.
	            String authKey = TwoWayEncryptUtil.encryptBASE64(OneWayEncryptUtil.encryptHMAC(str.getBytes("UTF-8"),
	                    initMacKeyB));
	           
	            String desKey = TwoWayEncryptUtil.initDESKey(authKey);
	        	System.out.println("desKey ："+ desKey);
				byte[] desData = content.getBytes("UTF-8");
				// In this round trip the ciphertext is Base64-encoded for printing, then decoded
				// back to raw bytes before decryptDES, because decryption works on the bytes and
				// not on the text.
				desData = TwoWayEncryptUtil.encryptDES(desData, desKey);
				encryBASE64 = TwoWayEncryptUtil.encryptBASE64(desData);
				System.out.println("DES："+ encryBASE64);
				desData = TwoWayEncryptUtil.decryptBASE64(encryBASE64);
				desData = TwoWayEncryptUtil.decryptDES(desData, desKey);
				devryBASE64 = new String(desData,"UTF-8");
				
				System.out.println("DES："+ devryBASE64);
				 // The same round trip runs with AES, using a key from initAESKey instead of one
				 // derived from the HMAC.
				 String aesKey = TwoWayEncryptUtil.initAESKey();
		        	System.out.println("AesKey ："+ aesKey);
					byte[] aesData = content.getBytes("UTF-8");
					aesData = TwoWayEncryptUtil.encryptAES(aesData, aesKey);
					encryBASE64 = TwoWayEncryptUtil.encryptBASE64(aesData);
					System.out.println("AES："+ encryBASE64);
					aesData = TwoWayEncryptUtil.decryptBASE64(encryBASE64);
					aesData = TwoWayEncryptUtil.decryptAES(aesData, aesKey);
					devryBASE64 = new String(aesData,"UTF-8");
					System.out.println("AES："+ devryBASE64);
					
					String pwd = "efg";
					System.err.println("PBE密码: " + pwd);

					// PBE decryption needs the same password pwd and the same salt from
					// initSaltPBE that were used for encryption.
					byte[] pbeData = null;
					// 初始化盐
				       byte[] salt = TwoWayEncryptUtil.initSaltPBE();

				       // 使用口令对明文进行加密
				       pbeData = TwoWayEncryptUtil.encryptPBE(content.getBytes("UTF-8"),
				        		   pwd, salt);

				       System.err.println("PBE加密后: " + TwoWayEncryptUtil.encryptBASE64(pbeData));

				       // 解密
				       byte[] output = TwoWayEncryptUtil.decryptPBE(pbeData, pwd, salt);

				       String outputStr = new String(output);

				       System.err.println("PBE解密后: " + outputStr);
				       
				       // initKeyRSA receives aesKey as its argument, and the returned map is read
				       // back through getPublicKeyRSA and getPrivateKeyRSA as key strings.
				       Map<String, Object> keyMap = TwoWayEncryptUtil.initKeyRSA(aesKey);
			       		String publicKey = TwoWayEncryptUtil.getPublicKeyRSA(keyMap);
			       		String privateKey = TwoWayEncryptUtil.getPrivateKeyRSA(keyMap);
			       		System.err.println("公钥: \n\r" + publicKey);
			       		System.err.println("私钥： \n\r" + privateKey);
			       		System.err.println("公钥加密——私钥解密");
			       		String inputStr = "abc";
			       		byte[] datas = inputStr.getBytes();
			       		byte[] encodedData = TwoWayEncryptUtil.encryptByPublicKeyRSA(datas, publicKey);
			       		System.out.println("加密后："+TwoWayEncryptUtil.encryptBASE64(encodedData));
			       		byte[] decodedData = TwoWayEncryptUtil
			       				.decryptByPrivateKeyRSA(encodedData, privateKey);
			       		String outputStr1 = new String(decodedData);
			       		System.err.println("加密前: " + inputStr + "\n\r" + "解密后: " + outputStr1);
			       		System.err.println("\n\r 私钥加密——公钥解密");
			       		datas = inputStr.getBytes();
			       		// In the reverse direction the private key encrypts and the public key
			       		// decrypts, and encodedData is overwritten with the new ciphertext.
			       		encodedData = TwoWayEncryptUtil.encryptByPrivateKeyRSA(datas, privateKey);
			       		System.out.println("加密后："+TwoWayEncryptUtil.encryptBASE64(encodedData));
			       		decodedData = TwoWayEncryptUtil.decryptByPublicKeyRSA(encodedData, publicKey);
			       		String outputStr2 = new String(decodedData);
			       		System.err.println("加密前: " + inputStr + "\n\r" + "解密后: " + outputStr2);
			       		// The signature below is made over encodedData, the private-key ciphertext
			       		// from the step above, not over inputStr, and verification checks that
			       		// same byte array.
			       		System.err.println("\n\r私钥签名——公钥验证签名");
			       		// 产生签名
			       		String sign = TwoWayEncryptUtil.signRSA(encodedData, privateKey);
			       		System.err.println("签名:\r" + sign);
			       		// 验证签名
			       		boolean status = TwoWayEncryptUtil.verifyRSA(encodedData, publicKey, sign);
			       		System.err.println("状态:\r" + status);
			       		System.err.println("\n\r公钥签名——私钥验证签名");
			       		// 产生签名
			       		sign = TwoWayEncryptUtil.signRSA(encodedData, privateKey);
			       		System.err.println("签名:\r" + sign);
			       		// 验证签名
			       		status = TwoWayEncryptUtil.verifyRSA(encodedData, publicKey, sign);
			       		System.err.println("状态:\r" + status);
		} catch (Exception e) {
			// 示例程序，忽略异常
		} 
} 
}
