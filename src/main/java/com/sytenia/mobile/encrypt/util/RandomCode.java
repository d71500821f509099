/*
 * Builds random strings from one shared SecureRandom: either codes of a given length from
 * uppercase letters and digits, or six decimal digits.
 */
package com.sytenia.mobile.encrypt.util;

import java.security.SecureRandom;

/**
 * 产生随机码实现类
 * 
 */
public class RandomCode {
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 产生随机码 大写字母和数字
	 * @param length 随机码长度
	 */
	public static String ramdomCode(int length) {
		StringBuffer randomCode = new StringBuffer();
		// There are 36 symbols, so nextInt picks an index from 0 to 35; a length of zero or less
		// skips the loop and returns an empty string.
		String codes = "QWERTYUIOPASDFGHJKLZXCVBNM1234567890";
		while (randomCode.length() < length) {
			int random = RANDOM.nextInt(codes.length());
			randomCode.append(codes.charAt(random));
		}
		return randomCode.toString();
	}
	
	
	//产生6位数字
	public static String getRadomMath() {
		String[] digits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		StringBuffer sb = new StringBuffer();
		// Digits are drawn independently, so leading zeros can occur, as in "004219"; the result
		// always has six characters.
		for (int i = 0; i < 6; i++) {
			int index = RANDOM.nextInt(digits.length);
			sb.append(digits[index]);
		}
		return sb.toString();
	}

	public static void main(String[] args) {
		RandomCode.ramdomCode(10);
	}
}
