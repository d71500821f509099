/*
 * Stand-in for Alipay's Result (com.alipay.sdk.pay, from the Alipay SDK's sample code, which can't
 * be had here): reads Alipay's answer string, resultStatus={...};memo={...};result={...}, into its
 * three parts (resultStatus 9000 paid, 6001 cancelled).
 */
package com.alipay.sdk.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Result {

	private static final Pattern PART = Pattern.compile("(resultStatus|memo|result)=\\{([^}]*)\\}");

	private String resultStatus;
	private String memo;
	private String result;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher m = PART.matcher(rawResult);
		while (m.find()) {
			if (m.group(1).equals("resultStatus")) {
				resultStatus = m.group(2);
			} else if (m.group(1).equals("memo")) {
				memo = m.group(2);
			} else {
				result = m.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
