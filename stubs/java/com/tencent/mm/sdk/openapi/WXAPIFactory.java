package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK's factory and for the WeChat app itself: sendReq(SendAuth.Req)
 * consents at once, as the WeChat app does, by opening the app's .wxapi.WXEntryActivity with a
 * successful answer; handleIntent reads that answer back. The code is "<user>_<fresh random>",
 * <user> being the one stand-in WeChat user of the running app.
 */
public class WXAPIFactory {

	private static Context app;
	private static String user;

	public static synchronized IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		if (app != context.getApplicationContext()) {
			app = context.getApplicationContext();
			user = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		}
		return new IWXAPI() {

			@Override
			public void registerApp(String appId) {
			}

			@Override
			public void sendReq(BaseReq req) {
				Intent it = new Intent();
				it.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtra("errCode", 0);
				it.putExtra("code", user + "_" + UUID.randomUUID().toString().replace("-", ""));
				// Every request is taken as a sign-in request, so any other BaseReq fails this
				// cast, while the WeChat SDK would send it on.
				it.putExtra("state", ((SendAuth.Req) req).state);
				context.startActivity(it);
			}

			@Override
			public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra("errCode", -1);
				resp.code = intent.getStringExtra("code");
				resp.state = intent.getStringExtra("state");
				handler.onResp(resp);
			}
		};
	}
}
