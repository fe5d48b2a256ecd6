package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's answer listener (login and user info).
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
