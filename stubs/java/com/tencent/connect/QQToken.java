package com.tencent.connect;

/**
 * Stand-in for the QQ SDK's session token (what Tencent.getQQToken() returns).
 */
public class QQToken {

	public String openId;
	public String accessToken;
	public String expiresIn;
}
