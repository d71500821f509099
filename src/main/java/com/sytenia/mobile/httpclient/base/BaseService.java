/*
 * Wraps an outgoing request object in a PubInfo header and serializes it to JSON. On the way back,
 * it accepts a reply only when the result code is the success code and the reply's signature
 * matches its data. It returns that data, or null on any failure. checkRepState turns that null
 * into the caller's success flag, so encrptyRequest and outEncrpty form the two ends of one call.
 */
package com.sytenia.mobile.httpclient.base;

import android.content.Context;

import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.encrypt.Request.PubInfo;
import com.sytenia.mobile.encrypt.Request.Request;
import com.sytenia.mobile.encrypt.util.OneWayEncryptUtil;
import com.sytenia.mobile.encrypt.util.RandomCode;
import com.sytenia.mobile.encrypt.util.TwoWayEncryptUtil;
import com.sytenia.mobile.httpclient.Code;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务基类：请求的打包，应答的校验和取数据
 */
public class BaseService implements IBaseService {

	@Override
	public IBaseService This() {
		return this;
	}

	/**
	 * 请求对象打包为 params：公共信息头加请求消息的 json
	 */
	public String encrptyRequest(Object request, Context context, String url) {
		PubInfo pubInfo = new PubInfo();
		// A 20-character random id and a 14-digit timestamp, year down to second, mark each
		// request.
		pubInfo.setTransactionId(RandomCode.ramdomCode(20));
		pubInfo.setTransactionTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
		pubInfo.setAppId(Config.APP_id);
		pubInfo.setRequest(new Request(url, request));
		return JsonTool.gson.toJson(pubInfo);
	}

	/**
	 * 取应答数据：结果码不是成功或签名不符时为 null
	 */
	public String outEncrpty(ResponeBase response, Context context, String url) {
		// A null reply and a non-success code both end here, before any signature work.
		if (response == null || !Code.SUCCESS_CODE.equals(response.getResultCode())) {
			return null;
		}
		// When data is missing, "{}" stands in, so the signature is checked over "{}" and "{}" is
		// returned.
		String data = response.getRespData() == null || response.getRespData().getData() == null ? "{}"
				: response.getRespData().getData();
		try {
			// The expected signature is the Base64 of the MD5 of the data's UTF-8 bytes, compared
			// with the reply's signMsg.
			String sign = TwoWayEncryptUtil.encryptBASE64(OneWayEncryptUtil.encryptMD5(data.getBytes("UTF-8")));
			if (response.getSign() == null || !sign.equals(response.getSign().getSignMsg())) {
				LogTool.E("签名错误", url);
				return null;
			}
		} catch (Exception e) {
			// Encoding or hashing failures give the same null as a signature mismatch.
			return null;
		}
		return data;
	}

	/**
	 * 请求是否成功
	 */
	public boolean checkRepState(String data) {
		// Only a non-null value from outEncrpty counts as success.
		return data != null;
	}
}
