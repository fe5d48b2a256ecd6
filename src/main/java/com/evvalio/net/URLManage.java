/*
 * Wraps each server endpoint the app calls in a static method. Each method packs its arguments
 * into a RequestParams and hands them to one of two private senders, get or post. Both senders
 * print the address and pass the request to one shared AsyncHttpClient. Every call returns at
 * once, and the reply or failure reaches the caller only through the JsonHttpResponseHandler it
 * passed in. Methods that carry a password go through post, and all others go through get, so
 * their values travel in the query string.
 */
package com.evvalio.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The class holds no instance state. The endpoint constants are compile-time String constants, so
 * a method can use a constant that is declared further down the class.
 */
public class URLManage {

	/**
	 * 超连接超时
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// The static initializer runs when the class is first used, before any request method can
		// run. setTimeout takes milliseconds, so 10000 gives each request ten seconds. Because the
		// client is shared, changing this value changes the limit for every endpoint below.
		client.setTimeout(10000);
	}

	/**
	 * 用户注册
	 * 
	 * @param phone
	 * @param psd
	 * @param code
	 *            短信验证码，由服务器核对
	 * @param res
	 */
	public static final String REGISTER_URL = "https://api.shop.example/mall/app/appuser/registeredUser.do";

	/**
	 * The phone number goes under the key userAccount. Whether registration worked is known only
	 * when the handler is called back, never from this method's return.
	 */
	public static void sendRegisterReq(String phone, String psd, String code,
			JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("userAccount", phone);
		params.put("password", psd);
		params.put("code", code);
		// post is used instead of get, so the password travels in the request body rather than the
		// address.
		post(REGISTER_URL, params, res);
	}

	/**
	 * 发送手机验证码
	 * 
	 * @param phone
	 * @param type
	 * @param res
	 */
	public static final String SEND_SMS_URL = "http://api.shop.example/mall/app/appuser/sendSMS.do";

	/**
	 * Asks the server to send a code to phone. That code is what sendRegisterReq, forgetPwdReq and
	 * bindPhonePwd take as their code argument.
	 */
	public static void sendSMSReq(String phone, String type,
			JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		// The phone number uses the key mobileNo here, while register, login and password reset
		// use userAccount. Keys differ by endpoint, so copying params between methods means
		// renaming keys as well.
		params.put("mobileNo", phone);
		params.put("type", type);
		get(SEND_SMS_URL, params, res);
	}

	/**
	 * 手机号是否已注册
	 * 
	 * @param phone
	 * @param res
	 */
	public static final String MOBILE_REGISTERED_URL = "http://api.shop.example/mall/app/appuser/checkUserAccount.do";

	/**
	 * Sends only the phone number. The answer to whether it is registered comes back through the
	 * handler.
	 */
	public static void sendMobileRegistedReq(String phone,
			JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("mobileNo", phone);
		get(MOBILE_REGISTERED_URL, params, res);
	}

	/**
	 * 用户反馈
	 * 
	 * @param userId
	 * @param returnType
	 * @param returnContent
	 * @param res
	 */
	public static final String USER_FEEDBACK_URL = "http://api.shop.example/mall/app/userFeedBack/saveFeedBack.do";

	public static void userFeedBackReq(int userId, int returnType,
			String returnContent, JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		// Int arguments are turned into strings by concatenating them with an empty string, so 42
		// becomes "42" and -1 becomes "-1". Nothing checks the range before sending.
		params.put("userId", userId + "");
		params.put("returnType", returnType + "");
		params.put("returnContent", returnContent);

		get(USER_FEEDBACK_URL, params, res);
	}

	/**
	 * 退出登录
	 * 
	 * @param token
	 * @param res
	 */
	public static final String LOGOUT_URL = "http://api.shop.example/mall/app/appuser/loginOut.json";

	/**
	 * The token is sent as a query parameter, so the server identifies the session to end only
	 * from that value.
	 */
	public static void logoutReq(String token, JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("token", token);
		get(LOGOUT_URL, params, res);
	}

	/**
	 * 忘记密码
	 * 
	 * @param phone
	 * @param psd
	 * @param code
	 *            短信验证码，由服务器核对
	 * @param res
	 */
	public static final String FORGET_PWD_URL = "https://api.shop.example/mall/app/appuser/findPassword.do";

	/**
	 * Sends the same three keys as sendRegisterReq, but to the password-reset address. Here psd is
	 * the new password, checked against the code.
	 */
	public static void forgetPwdReq(String phone, String psd, String code,
			JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("userAccount", phone);
		params.put("password", psd);
		params.put("code", code);
		post(FORGET_PWD_URL, params, res);
	}

	/**
	 * 修改个人密码
	 * 
	 * @param userId
	 * @param old_str
	 * @param new_str
	 * @param res
	 */
	public static final String MODIFY_PWD_URL = "https://api.shop.example/mall/app/appuser/editPassword.do";

	/**
	 * The user id is sent under the key id. Both the old and the new password go in the POST body,
	 * and the server decides whether the old one matches.
	 */
	public static void modifyUserPwdReq(int userId, String old_str,
			String new_str, JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("id", userId + "");
		params.put("oldPassword", old_str);
		params.put("newPassword", new_str);
		post(MODIFY_PWD_URL, params, res);
	}

	/**
	 * 绑定手机和密码
	 * 
	 * @param openId
	 * @param type
	 * @param phone
	 * @param psd
	 * @param code
	 *            短信验证码，由服务器核对
	 * @param res
	 */
	public static final String BIND_PHONE_PWD_URL = "https://api.shop.example/mall/app/appuser/bindUser.json";

	/**
	 * Sends the registration fields plus openId and type. This lets one call attach a phone
	 * account and password to the identity named by openId.
	 */
	public static void bindPhonePwd(String openId, String type, String phone,
			String psd, String code, JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		params.put("type", type);
		params.put("userAccount", phone);
		params.put("password", psd);
		params.put("code", code);
		post(BIND_PHONE_PWD_URL, params, res);
	}

	/**
	 * 修改用户信息
	 * 
	 * @param uid
	 * @param nickName
	 * @param phone
	 * @param res
	 */
	public static final String MODIFY_USERINFO_URL = "http://api.shop.example/mall/app/appuser/editUser.do";

	/**
	 * The arguments are renamed on the wire: nickName goes as userName and phone as userMobile.
	 * The edit is sent with get, so these values appear in the address.
	 */
	public static void modifyUserInfoReq(int uid, String nickName,
			String phone, JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("id", uid + "");
		params.put("userName", nickName);
		params.put("userMobile", phone);
		get(MODIFY_USERINFO_URL, params, res);
	}

	/**
	 * 用户信息
	 * 
	 * @param userId
	 * @param res
	 */
	public static final String USERINFO_URL = "http://api.shop.example/mall/app/appuser/getUserById.do";

	public static void userInfoReq(int userId, JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("id", userId + "");
		get(USERINFO_URL, params, res);
	}

	/**
	 * 登录
	 * 
	 * @param uid
	 * @param psd
	 * @param res
	 */
	public static final String LOGIN_URL = "https://api.shop.example/mall/app/appuser/loginAPP.json";

	/**
	 * uid goes under the same userAccount key that registration uses, so it is the account name
	 * the user signed up with.
	 */
	public static void loginReq(String uid, String psd,
			JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("userAccount", uid);
		params.put("password", psd);
		post(LOGIN_URL, params, res);
	}

	/**
	 * 查看按摄数据
	 * 
	 * @param res
	 */
	public static final String TAKE_PIC_SHOW_URL = "http://api.shop.example/mall/app/userShow/queryShow.json";

	public static void takePicShowReq(JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// The paging values are fixed at page 1 with 10 rows, so only the first ten items are ever
		// asked for. Later pages would need new parameters.
		params.put("page", "1");
		params.put("rows", "10");
		get(TAKE_PIC_SHOW_URL, params, res);
	}

	/**
	 * 查询商品
	 * 
	 * @param keywords
	 * @param brandId
	 * @param category
	 * @param res
	 */
	public static final String BRAND_GOODS_URL = "http://api.shop.example/mall/app/goods/queryGoods.json";

	public static void brandGoodsReq(String keywords, String brandId,
			String category, JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("keywords", keywords);
		params.put("brandId", brandId);
		params.put("category", category);
		get(BRAND_GOODS_URL, params, res);
	}

	/**
	 * 品牌类型
	 * 
	 * @param res
	 */
	public static final String LOOKUP_URL = "http://api.shop.example/mall/app/lookupValue/queryLookupValue.do";

	public static void lookupReq(JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// Always asks for lookupCode CATEGORY, first page, five rows. The caller cannot choose a
		// different code or size.
		params.put("lookupCode", "CATEGORY");
		params.put("page", "1");
		params.put("rows", "5");
		get(LOOKUP_URL, params, res);
	}

	/**
	 * 查询品牌
	 * 
	 * @param res
	 */
	public static final String BRAND_URL = "http://api.shop.example/mall/app/brand/queryBrand.json";

	public static void brandCategoryReq(JsonHttpResponseHandler res) {
		// The address text matches BRAND_URL. This request differs from brandReq only in asking
		// for 5 rows instead of 10.
		RequestParams params = new RequestParams();
		params.put("page", "1");
		params.put("rows", "5");
		get(BRAND_CATEGORY_URL, params, res);
	}

	/**
	 * 查询品牌
	 * 
	 * @param res
	 */
	public static final String BRAND_CATEGORY_URL = "http://api.shop.example/mall/app/brand/queryBrand.json";

	public static void brandReq(JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("page", "1");
		params.put("rows", "10");
		get(BRAND_URL, params, res);
	}

	/**
	 * 推荐
	 * 
	 * @param res
	 */
	public static final String RECOMMEND_URL = "http://api.shop.example/mall/app/ar/queryAR.json";

	public static void recommendReq(JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("page", "1");
		params.put("rows", "10");
		get(RECOMMEND_URL, params, res);
	}

	/**
	 * 推荐
	 * 
	 * @param id
	 * @param res
	 */
	public static void recommendDetailReq(int id, JsonHttpResponseHandler res) {
		// Uses the same address as recommendReq. Only the id parameter and the missing paging
		// values set the two requests apart.
		RequestParams params = new RequestParams();
		params.put("id", id + "");
		get(RECOMMEND_URL, params, res);
	}

	/**
	 * 推荐点评
	 * 
	 * @param id
	 * @param reviewType
	 * @param res
	 */
	public static final String RECOMMEND_COMMENT_URL = "http://api.shop.example/mall/app/review/queryReviewById.json";

	public static void recommendCommentlReq(int id, int reviewType,
			JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// Fetches the first ten reviews for the item id, filtered by reviewType. Paging is fixed
		// as in the other list requests.
		params.put("id", id + "");
		params.put("reviewType", reviewType + "");
		params.put("page", "1");
		params.put("rows", "10");
		get(RECOMMEND_COMMENT_URL, params, res);

	}

	/**
	 * 推荐点评投
	 * 
	 * @param id
	 * @param reviewType
	 * @param res
	 */
	public static final String RECOMMEND_WRITE_COMMENT_URL = "http://api.shop.example/mall/app/review/saveReview.do";

	public static void recommendWriteCommentlReq(int id, int reviewUserId,
			int reviewType, String reviewContent, String clientEquipment,
			String reviewAddress, JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// The id argument goes under the key arId, which ties the new review to the recommended
		// item. The device and address strings are passed through as given.
		params.put("arId", id + "");
		params.put("reviewUserId", reviewUserId + "");
		params.put("reviewType", reviewType + "");
		params.put("reviewContent", reviewContent);
		params.put("clientEquipment", clientEquipment);
		params.put("reviewAddress", reviewAddress);
		get(RECOMMEND_WRITE_COMMENT_URL, params, res);

	}

	/**
	 * 是否点赞推荐点评
	 * 
	 * @param id
	 * @param reviewUserId
	 * @param reviewType
	 * @param isPointPraise
	 * @param res
	 */
	public static void recommendSaveReviewReq(int id, int reviewUserId,
			int reviewType, String isPointPraise, JsonHttpResponseHandler res) {
		// Sends to the same address text as RECOMMEND_WRITE_COMMENT_URL. It carries isPointPraise
		// instead of the content, device and address fields.
		RequestParams params = new RequestParams();
		params.put("arId", id + "");
		params.put("reviewType", reviewType + "");
		params.put("reviewUserId", reviewUserId + "");
		params.put("isPointPraise", isPointPraise);
		get(SAVEREVIEW_URL, params, res);

	}

	public static final String SAVEREVIEW_URL = "http://api.shop.example/mall/app/review/saveReview.do";

	/**
	 * 点赞
	 * 
	 * @param id
	 * @param reviewUserId
	 * @param reviewType
	 * @param res
	 */
	public static final String ADDPRAISE_URL = "http://api.shop.example/mall/app/review/addPraise.do";

	public static void addPraiseReq(int id, int reviewUserId, int reviewType,
			JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// Here the same kind of ids go under targetId and userId, not arId and reviewUserId. The
		// keys must match this endpoint and not the review ones.
		params.put("targetId", id + "");
		params.put("userId", reviewUserId + "");
		params.put("reviewType", reviewType + "");
		get(ADDPRAISE_URL, params, res);

	}

	/**
	 * 查看更新
	 * 
	 * @param systemType
	 * @param res
	 */
	public static final String UPDATE_VERSION_URL = "http://api.shop.example/mall/app/version/getVersion.json";

	public static void updateVersionReq(String systemType,
			JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		// systemType is passed through unchanged. The reply through the handler carries whatever
		// version data the server returns for it.
		params.put("systemType", systemType);
		get(UPDATE_VERSION_URL, params, res);
	}

	/**
	 * 收藏删除
	 * 
	 * @param uId
	 * @param targetId
	 * @param targetType
	 * @param res
	 */
	public static final String DEL_FAVORITE_URL = "http://api.shop.example/mall/app/collect/delCollect.do";

	/**
	 * The three favorite calls send the same three keys and differ only in address. For example,
	 * uId 7, targetId 3 and targetType 1 go as "7", "3" and "1".
	 */
	public static void delFavoriteReq(int uId, int targetId, int targetType,
			JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("userId", uId + "");
		params.put("targetId", targetId + "");
		params.put("targetType", targetType + "");

		get(DEL_FAVORITE_URL, params, res);

	}

	/**
	 * 收藏
	 * 
	 * @param uId
	 * @param targetId
	 * @param targetType
	 * @param res
	 */
	public static final String SAVE_FAVORITE_URL = "http://api.shop.example/mall/app/collect/saveCollect.do";

	/**
	 * Takes the same parameters as delFavoriteReq. Which action happens depends only on the
	 * address chosen.
	 */
	public static void saveFavoriteReq(int uId, int targetId, int targetType,
			JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("userId", uId + "");
		params.put("targetId", targetId + "");
		params.put("targetType", targetType + "");

		get(SAVE_FAVORITE_URL, params, res);

	}

	/**
	 * 是否已经收藏
	 * 
	 * @param uId
	 * @param targetId
	 * @param targetType
	 * @param res
	 */
	public static final String ISSAVE_FAVORITE_URL = "http://api.shop.example/mall/app/collect/isCollect.do";

	/**
	 * The result comes back through the handler, not through a return value. Callers that need it
	 * before saving or deleting must wait for the callback.
	 */
	public static void isSaveFavoriteReq(int uId, int targetId, int targetType,
			JsonHttpResponseHandler res) {

		RequestParams params = new RequestParams();
		params.put("userId", uId + "");
		params.put("targetId", targetId + "");
		params.put("targetType", targetType + "");

		get(ISSAVE_FAVORITE_URL, params, res);

	}

	/**
	 * 我的动态
	 * 
	 * @param userId
	 * @param res
	 */
	public static final String MY_DYNAMIC_URL = "http://api.shop.example/mall/app/userShow/queryMyShow.json";

	/**
	 * userId is already a String here and is passed on unchanged, unlike the methods that convert
	 * an int.
	 */
	public static void myDynamicsReq(String userId, JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);

		get(MY_DYNAMIC_URL, params, res);
	}

	/**
	 * 删除我的动态
	 * 
	 * @param id
	 * @param res
	 */
	public static final String DEL_MYDYNAMIC_URL = "http://api.shop.example/mall/app/userShow/delMyShwoById.do";

	public static void delMyDynamicsReq(int id, JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// Sends the numeric id of the item to delete.
		params.put("id", id + "");

		get(DEL_MYDYNAMIC_URL, params, res);
	}

	/**
	 * 我的评论
	 * 
	 * @param userId
	 * @param targetType
	 * @param res
	 */
	public static final String MY_COMMENT_URL = "http://api.shop.example/mall/app/review/queryMyReviews.json";

	public static void myCommentReq(String userId, int targetType,
			JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		// targetType is converted from int as elsewhere. userId is sent as given.
		params.put("targetType", targetType + "");

		get(MY_COMMENT_URL, params, res);
	}

	/**
	 * 我的收藏
	 * 
	 * @param userId
	 * @param targetType
	 * @param res
	 */
	public static final String MY_FAVORITE_URL = "http://api.shop.example/mall/app/collect/queryCollect.json";

	public static void myFavoriteReq(String userId, int targetType,
			JsonHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		// Uses the same parameter pair as myCommentReq but a different address.
		params.put("targetType", targetType + "");

		get(MY_FAVORITE_URL, params, res);
	}

	/**
	 * 连接设置
	 * 
	 * @param urlString
	 * @param params
	 * @param res
	 */
	private static void get(String urlString, RequestParams params,
			JsonHttpResponseHandler res) {
		// 只打印地址
		System.out
				.println(urlString);
		// client.get appends params to the address as a query string and returns before any reply
		// arrives. Callbacks later go to res.
		client.get(urlString, params, res);
	}

	/**
	 * 含密码的请求：经 https 以 POST 发送，参数在请求体中，不进地址
	 * 
	 * @param urlString
	 * @param params
	 * @param res
	 */
	private static void post(String urlString, RequestParams params,
			JsonHttpResponseHandler res) {
		// Only the address is printed. The params, which here hold passwords, are not written to
		// standard output.
		System.out.println(urlString);
		// client.post form-encodes params into the request body and returns at once. The outcome
		// reaches res the same way as with get.
		client.post(urlString, params, res);
	}

}
