package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's API object (made by WXAPIFactory).
 */
public interface IWXAPI {

	/**
	 * These return nothing here, while in the WeChat SDK registerApp and sendReq return a boolean.
	 */
	void registerApp(String appId);

	void sendReq(BaseReq req);

	void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
