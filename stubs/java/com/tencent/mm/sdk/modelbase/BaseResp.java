package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer base class: the answer's error code.
 */
public abstract class BaseResp {

	public interface ErrCode {
		/**
		 * Only ERR_OK is defined here, while the WeChat SDK also defines codes for cancel and
		 * failure.
		 */
		int ERR_OK = 0;
	}

	public int errCode;
}
