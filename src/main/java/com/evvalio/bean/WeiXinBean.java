/*
 * Public fields named after the reply's JSON keys, so a JSON parser can fill them directly.
 */
package com.evvalio.bean;

/**
 * WeChat's answer to /sns/oauth2/access_token.
 */
public class WeiXinBean {
	public String access_token;
	public String openid;

	public String getAccess_token() {
		return access_token;
	}
	public String getOpenid() {
		return openid;
	}
}
