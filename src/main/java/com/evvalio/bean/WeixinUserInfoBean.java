/*
 * Holds the reply's nickname and head image url, with fields named after its JSON keys.
 */
package com.evvalio.bean;

/**
 * WeChat's answer to /sns/userinfo.
 */
public class WeixinUserInfoBean {
	public String nickname;
	public String headimgurl;

	public String getNickname() {
		return nickname;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
}
