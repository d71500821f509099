/*
 * Stand-in for the QQ Connect SDK's IUiListener (the QQ SDK and the QQ app can't be had here):
 * the callback the SDK answers a login or an API call with, exactly one of the three methods.
 */
package com.tencent.tauth;

public interface IUiListener {

	/** The call succeeded; response is an org.json.JSONObject. */
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
