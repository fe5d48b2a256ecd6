/*
 * Shows one photo post passed in through the intent as a TakePicShowDetailBean, with its comments,
 * praise count, reply count and favorite state, and lets a logged-in user praise, comment on,
 * favorite and share it. onCreate fills the header from the bean and loads the comment list.
 * onResume checks on a background thread whether the post is already a favorite, then posts to the
 * handler so the icon changes on the main thread. Praise, comment and favorite actions go through
 * URLManage with JsonHttpResponseHandler callbacks that parse the reply with Gson and then update
 * counters, flags and views. The static url, big_url and desc fields carry the image and text from
 * onCreate to the static showShare, so they hold the values of the most recently created instance.
 */
package com.evvalio.activitysub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.evvalio.adapter.CommentItemAdapter;
import com.evvalio.adapter.CommentShowAdapter;
import com.evvalio.ar.R;
import com.evvalio.bean.BaseBean;
import com.evvalio.bean.CommentBean;
import com.evvalio.bean.CommentItemBean;
import com.evvalio.bean.TakePicShowDetailBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;
import com.evvalio.utils.KeyBoardUtils;
import com.evvalio.utils.SPUtils;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class TakePicShowSubA extends Activity implements View.OnClickListener {
	private ListView lv;
	private List<CommentBean.Rows> comment_data;
	private RelativeLayout show_rl;
	private RelativeLayout write_comment_rl;
	private TextView tv_title;
	private TextView name;
	private TextView time;
	private TextView ar_name;
	private ImageView ar_pic;
	private ImageView userLogo_pic;
	private TextView ar_desc;
	private EditText et;
	private String send_text;
	private Button btn_send;
	private TextView tv_play;
	private TextView tv_share;
	private ImageView iv_favorite;
	private ImageView iv_back;
	private TextView tv_write;
	private int id;
	/**
	 * Static so the static showShare can read it; after onCreate it is the full image URL, with
	 * the resource host prefixed to the bean's path.
	 */
	private static String url;
	private static String desc;
	private static String big_url;
	/**
	 * True when the post is in the user's favorites; set by isSaveFavoriteReq on the resume thread
	 * and by the save and delete callbacks, and read by the favorite click to choose between
	 * delete and save.
	 */
	private boolean isCheck;
	private static final String TAG = "TakePicShowSubA";
	private CommentShowAdapter adapter;
	private CommentItemAdapter item_adapter;
	private LinkedList<CommentItemBean> item_data;
	private TextView agree_tv;
	private int uid;
	/**
	 * Static praise counter, seeded from the bean and raised by one on each successful praise
	 * reply.
	 */
	private static int showPraiseNum;
	/**
	 * Once a praise succeeds this blocks further praise requests from this screen instance.
	 */
	private boolean isClick = false;
	private TextView oppose_tv;
	private TextView tv2;
	private int showReviewNum;
	/**
	 * Created with the activity, so messages run on the main thread; onResume's worker thread uses
	 * it to change the favorite icon.
	 */
	Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// setBackground needs API 16, which is why NewApi is suppressed; message 0 only
				// turns the icon to the favorited look and never clears it.
				iv_favorite.setBackground(getResources().getDrawable(
						R.drawable.btn_concern_pre));
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏系统标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无title
		setContentView(R.layout.takepicshowsub);
		initView();
		Intent i = getIntent();
		TakePicShowDetailBean bean = (TakePicShowDetailBean) i
				.getSerializableExtra("detailBean");
		// The launching intent must carry a detailBean extra; without it bean is null and these
		// reads throw.
		this.id = bean.getId();
		desc = bean.userShowDesc;
		// 晒单名字
		String userName = bean.getUserName();
		// 用户头像图片
		String userLogo = bean.getUserLogo();
		// 创建时间
		String creatDate = bean.getCreationDate();
		// 晒单说明
		String userShowDesc = bean.getUserShowDesc();
		// Name and time are filled only when both are present, so a post with a name but no date
		// shows neither.
		if ((!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(creatDate))) {
			name.setText(Html.fromHtml(userName));
			time.setText(creatDate);
		}
		if (!TextUtils.isEmpty(userShowDesc)) {
			ar_desc.setText(Html.fromHtml(userShowDesc));
		}
		// 点赞数量
		showPraiseNum = bean.getUserShowPraiseNum();
		// The count is substituted through getString's format arguments, so the outer format call
		// gets text that is already formatted.
		String praiseNum_str = String.format(getString(R.string.agree,
				showPraiseNum));
		agree_tv.setText(praiseNum_str);
		agree_tv.setOnClickListener(this);
		// 回复数量
		showReviewNum = bean.getUserShowReviewNum();
		String ShowReviewNum_str = String.format(getString(R.string.oppose,
				showReviewNum));
		oppose_tv.setText(ShowReviewNum_str);

		url = bean.getBigImgUrl();
		big_url = url;
		if (!TextUtils.isEmpty(url)) {
			url = "http://resource.photoapp.example" + url;
			ImageManagerUtils.imageLoader.displayImage(url, ar_pic,
					BitmapUtils.getDisplayImageOptions(R.drawable.pic_no));
		} else {
			// With no image path, url and big_url stay empty and the placeholder is shown.
			ar_pic.setImageResource(R.drawable.pic_no);
		}
		if (!TextUtils.isEmpty(big_url)) {
			big_url = "http://resource.photoapp.example" + big_url;
		}

		if (!TextUtils.isEmpty(userLogo)) {
			userLogo = "http://resource.photoapp.example" + userLogo;
			ImageManagerUtils.imageLoader.displayImage(userLogo, userLogo_pic,
					BitmapUtils.getDisplayImageOptions(R.drawable.photo_head));
		} else {
			userLogo_pic.setImageResource(R.drawable.photo_head);
		}

		// Review type 1 is used for every comment, praise and favorite request on this screen.
		postCommentReq(id, 1);
	}

	@Override
	protected void onResume() {
		// The favorite check is a blocking HTTP call, so it runs on its own thread; it is skipped
		// entirely when no TOKEN is stored.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String token = (String) SPUtils.get(TakePicShowSubA.this,
						"TOKEN", "");
				if (!TextUtils.isEmpty(token)) {
					// Falls back to the string 10001 when no UserId is stored; the stored value
					// must be numeric text or parseInt throws.
					String reviewUserId = SPUtils.get(TakePicShowSubA.this,
							"UserId", "10001").toString();
					if (!TextUtils.isEmpty(reviewUserId)) {
						uid = Integer.parseInt(reviewUserId);
					}
					System.out.println("uid==>" + uid + "id==>" + id);
					isSaveFavoriteReq(
							"http://app.photoapp.example/photoapp/app/collect/isCollect.do",
							uid, id, 1);
					// isSaveFavoriteReq has already returned here, so isCheck reflects its answer;
					// a false answer leaves the icon untouched.
					if (isCheck) {
						handler.sendEmptyMessage(0);
					}
				}
			}
		}).start();
		super.onResume();
	}

	/**
	 * Synchronous form POST of userId, targetId and targetType that sets isCheck from the reply;
	 * it must not run on the main thread.
	 */
	private void isSaveFavoriteReq(String url, int userId, int targetId,
			int targetType) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId + ""));
		params.add(new BasicNameValuePair("targetId", targetId + ""));
		params.add(new BasicNameValuePair("targetType", targetType + ""));
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			httpPost.setEntity(entity);
			// 执行
			HttpResponse httpResp = httpClient.execute(httpPost);
			// 只把返回的HTTP状态码为200的考虑进来
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获取返回的数据
				String result = EntityUtils
						.toString(httpResp.getEntity(), "UTF-8");
				System.out.println("=issave==>" + result);

				Gson gson = new Gson();
				BaseBean res = gson.fromJson(result, BaseBean.class);
				// A resCode of "false" means not a favorite and any other code means it is; any
				// exception, including a null resCode, is caught by the handler below and leaves
				// isCheck as it was.
				if (res.getResCode().equals("false")) {
					isCheck = false;
				} else {
					isCheck = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the client's connections on every path, including failures.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Sends a new comment and, on success, inserts a local copy of it at the top of the list
	 * instead of reloading from the server.
	 */
	protected void postWriteCommentReq(int id, int reviewUserId,
			String reviewContent, String clientEquipment, int reviewType,
			String reviewAddress) {
		URLManage.recommendWriteCommentlReq(id, reviewUserId, reviewType,
				reviewContent, clientEquipment, reviewAddress,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						System.out
								.println("=TakePicshowSub=comment=Request=>"
										+ responseBody.toString());
						Gson gson = new Gson();
						CommentBean res = gson.fromJson(responseBody,
								CommentBean.class);

						if (res != null) {
							// 已有的列表（含先前发表的评论）保留
							if (item_data == null) {
								getData(comment_data);
							}
							item_data.addFirst(setData());
							if (item_data != null) {
								// A new CommentItemAdapter replaces whatever adapter the list had,
								// including the CommentShowAdapter set by postCommentReq.
								item_adapter = new CommentItemAdapter(
										TakePicShowSubA.this, item_data);
								lv.setAdapter(item_adapter);
							}
						}
						if (item_adapter != null) {
							item_adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						Toast.makeText(TakePicShowSubA.this,
								R.string.net_req_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * Builds a local comment entry from the edit box text at the time of the call, the current
	 * time as yyyy-MM-dd HH:mm:ss, and the stored headimgurl and userName, which default to empty
	 * strings.
	 */
	protected CommentItemBean setData() {
		CommentItemBean bean = new CommentItemBean();
		bean.setContent(et.getText().toString());
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String time = dateFormat.format(date);
		bean.setCreatDate(time);
		String icon_url = (String) SPUtils.get(this, "headimgurl", "");
		T.showDevelop(this, "ICON url==>" + icon_url, Toast.LENGTH_LONG);
		bean.setUserLogo(icon_url);
		String username = (String) SPUtils.get(this, "userName", "");
		bean.setUserName(username);
		return bean;
	}

	CommentItemBean item = null;

	/**
	 * Replaces item_data with one entry per row, so the list size always equals rows.size(); a
	 * null row still adds a blank entry and a null list yields an empty one.
	 */
	protected List<CommentItemBean> getData(List<CommentBean.Rows> rows) {
		item_data = new LinkedList<CommentItemBean>();
		for (int i = 0; rows != null && i < rows.size(); i++) {
			CommentBean.Rows row = rows.get(i);
			item = new CommentItemBean();
			if (row != null) {
				item.setUserLogo(row.getUserLogo());
				item.setUserName(row.getUserName());
				item.setContent(row.getReviewContent());
				item.setCreatDate(row.getCreationDate());
				item.setPhoneType(row.getClientEquipment());
				item.setAddr(row.getReviewAddress());
			}
			item_data.add(item);
		}
		return item_data;
	}

	/**
	 * Must run after setContentView, because every lookup reads the inflated layout; it also wires
	 * this activity as the click listener.
	 */
	private void initView() {
		lv = (ListView) findViewById(R.id.showsub_list);
		this.tv_title = (TextView) this.findViewById(R.id.title);
		this.name = (TextView) this.findViewById(R.id.name);
		this.time = (TextView) this.findViewById(R.id.time);
		this.ar_name = (TextView) this.findViewById(R.id.tv);
		this.ar_pic = (ImageView) this.findViewById(R.id.iv);
		// 用户头像
		this.userLogo_pic = (ImageView) this.findViewById(R.id.head);
		this.ar_desc = (TextView) this.findViewById(R.id.tv2);
		write_comment_rl = (RelativeLayout) findViewById(R.id.write_comment);
		show_rl = (RelativeLayout) findViewById(R.id.show_rl);
		et = (EditText) findViewById(R.id.show_et);
		btn_send = (Button) findViewById(R.id.show_send);
		btn_send.setOnClickListener(this);
		tv_play = (TextView) findViewById(R.id.show_play);
		tv_play.setOnClickListener(this);
		tv_share = (TextView) findViewById(R.id.show_share);
		tv_share.setOnClickListener(this);
		iv_favorite = (ImageView) findViewById(R.id.show_favorite);
		iv_favorite.setOnClickListener(this);
		tv_write = (TextView) findViewById(R.id.tv_write);
		tv_write.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.show_title);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		agree_tv = (TextView) findViewById(R.id.agree_tv);
		agree_tv.setOnClickListener(this);
		oppose_tv = (TextView) findViewById(R.id.oppose_tv);
	}

	/**
	 * Loads the post's comments; on success comment_data and the adapter are replaced, while a
	 * reply with null rows keeps the previous adapter and only refreshes it.
	 */
	private void postCommentReq(int id, int reviewType) {
		URLManage.recommendCommentlReq(id, reviewType,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						System.out
								.println("=TakePicShowSub=comment==Request=>"
										+ responseBody.toString());
						Gson gson = new Gson();
						CommentBean res = gson.fromJson(responseBody,
								CommentBean.class);

						if (res != null) {
							comment_data = res.getRows();
							if (comment_data != null) {
								adapter = new CommentShowAdapter(
										TakePicShowSubA.this, comment_data);
								lv.setAdapter(adapter);
							}
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						Toast.makeText(TakePicShowSubA.this,
								R.string.net_req_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * On a "succ" reply this changes the praise counter and isClick exactly as addPraiseReq does.
	 */
	protected void postSaveReviewReq(int id, int reviewUserId,
			String isPointPraise, int reviewType) {
		URLManage.recommendSaveReviewReq(id, reviewUserId, reviewType,
				isPointPraise, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						System.out
								.println("===takepicshow==saveReview=Request==>"
										+ responseBody.toString());
						Gson gson = new Gson();
						BaseBean res = gson.fromJson(responseBody,
								BaseBean.class);
						if (res != null && "succ".equals(res.getResCode())) {
							showPraiseNum++;
							agree_tv.setText(String.format(
									getString(R.string.agree, showPraiseNum)));
							isClick = true;
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						Toast.makeText(TakePicShowSubA.this,
								R.string.net_req_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * 进行点赞
	 * 
	 * @param id
	 * @param reviewUserId
	 * @param reviewType
	 */
	protected void addPraiseReq(int id, int reviewUserId, int reviewType) {
		URLManage.addPraiseReq(id, reviewUserId, reviewType,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						System.out
								.println("===TakePicshow==addpraise=Request==>"
										+ responseBody.toString());
						Gson gson = new Gson();
						BaseBean res = gson.fromJson(responseBody,
								BaseBean.class);
						// "succ" raises the count, "error" shows a generic error, and "10001"
						// shows the praise_already message; any other code does nothing.
						if (res != null) {
							if ("succ".equals(res.getResCode())) {
								showPraiseNum++;
								agree_tv.setText(String.format(getString(
										R.string.agree, showPraiseNum)));
								isClick = true;
							} else if ("error".equals(res.getResCode())) {
								T.show(TakePicShowSubA.this, R.string.err,
										Toast.LENGTH_LONG);
							} else if ("10001".equals(res.getResCode())) {
								T.show(TakePicShowSubA.this,
										R.string.praise_already,
										Toast.LENGTH_LONG);
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						Toast.makeText(TakePicShowSubA.this,
								R.string.net_req_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The token is read for every click but only the comment and favorite cases check it.
		String token = (String) SPUtils.get(this, "TOKEN", "");
		switch (v.getId()) {
		case R.id.agree_tv:
			// Praise checks for a stored UserId, not the token; the default is empty here, so a
			// missing id leads to login.
			String reviewUserId = SPUtils.get(this, "UserId", "").toString();
			System.out.println("USERID==>" + reviewUserId);
			if (!TextUtils.isEmpty(reviewUserId)) {
				uid = Integer.parseInt(reviewUserId);
				// After one successful praise, isClick is true and further taps send nothing.
				if (!isClick) {
					// 点赞
					addPraiseReq(id, uid, 1);
				}
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		// 回复
		case R.id.tv_write:
			if (TextUtils.isEmpty(token)) {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
			} else {
				// Swaps the action bar for the comment input bar and pins it to the bottom of the
				// parent.
				write_comment_rl.setVisibility(View.VISIBLE);
				show_rl.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				write_comment_rl.setLayoutParams(layoutParams);
			}
			break;
		case R.id.show_play:
			Toast.makeText(this, R.string.lookforward, Toast.LENGTH_LONG)
					.show();
			break;
		case R.id.show_favorite:
			if (TextUtils.isEmpty(token)) {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
			} else {
				// uid is the value last parsed in onResume or in a praise click, and isCheck picks
				// the toggle direction.
				if (isCheck) {
					delFavoriteReq(uid, id, 1);
				} else {
					saveFavoriteReq(uid, id, 1);
				}
			}
			break;
		case R.id.show_share:
			// A null platform leaves it unset, and false turns on silent mode, so sharing uses the
			// static fields without an edit step.
			showShare(this, null, false);
			break;
		case R.id.show_send:
			sendTxt();
			break;
		case R.id.back:
			KeyBoardUtils.closeKeybord(et, this);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * On "succ" it shows the favorited icon and sets isCheck so the next tap deletes; any other
	 * code only shows a failure toast.
	 */
	private void saveFavoriteReq(int userId, int targetId, int targetType) {
		URLManage.saveFavoriteReq(userId, targetId, targetType,
				new JsonHttpResponseHandler() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						System.out.println("=takepic=save=favorite=Request==>"
								+ responseBody.toString());
						Gson gson = new Gson();
						BaseBean res = gson.fromJson(responseBody,
								BaseBean.class);
						if (res != null) {
							if ("succ".equals(res.getResCode())) {
								iv_favorite
										.setBackground(getResources()
												.getDrawable(
														R.drawable.btn_concern_pre));
								iv_favorite.setPressed(true);
								isCheck = true;
							} else {
								T.show(TakePicShowSubA.this, "收藏失败",
										Toast.LENGTH_LONG);
							}

						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						Toast.makeText(TakePicShowSubA.this,
								R.string.net_req_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * Mirrors saveFavoriteReq: on "succ" it restores the plain icon and clears isCheck so the next
	 * tap saves again.
	 */
	private void delFavoriteReq(int userId, int targetId, int targetType) {
		URLManage.delFavoriteReq(userId, targetId, targetType,
				new JsonHttpResponseHandler() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						System.out.println("=takepic=delfavorite=Request==>"
								+ responseBody.toString());
						Gson gson = new Gson();
						BaseBean res = gson.fromJson(responseBody,
								BaseBean.class);
						if (res != null) {
							if ("succ".equals(res.getResCode())) {
								iv_favorite
										.setBackground(getResources()
												.getDrawable(
														R.drawable.btn_concern));
								iv_favorite.setPressed(false);
								isCheck = false;
							} else {
								T.show(TakePicShowSubA.this, "删除失败",
										Toast.LENGTH_LONG);
							}

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						Toast.makeText(TakePicShowSubA.this,
								R.string.net_req_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * Reads the static desc, url and big_url, so it shares whatever the last onCreate stored.
	 */
	public static void showShare(Context context, String platformToShare,
			boolean showContentEdit) {
		OnekeyShare oks = new OnekeyShare();
		// Silent mode skips the content editor whenever showContentEdit is false.
		oks.setSilent(!showContentEdit);
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setText(desc);
		oks.setImageUrl(url);
		oks.setUrl(big_url);
		System.out.println("url" + url + "==>bigurl" + big_url);
		oks.setComment("分享");
		oks.setSite("PhotoShowSite");
		oks.setSiteUrl(big_url);
		oks.setVenueName("ShareSDK");
		oks.setVenueDescription("This is a beautiful place!");
		oks.show(context);
	}

	/**
	 * URL-encodes the text before the emptiness check; empty text stays empty, but spaces become
	 * "+", so "a b" is sent as "a+b" and text made only of spaces passes the check.
	 */
	private void sendTxt() {
		send_text = et.getText().toString();
		try {
			send_text = URLEncoder.encode(send_text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(send_text)) {
			Toast.makeText(this, R.string.text_notnull, Toast.LENGTH_LONG)
					.show();
		} else {
			String mobileModel = Build.MODEL;
			String reviewUserId = SPUtils.get(this, "UserId", "10001")
					.toString();
			System.out.println("show USERID==>" + reviewUserId);
			// This local uid shadows the field; it falls back to 10001 like onResume and needs
			// numeric text.
			int uid = Integer.parseInt(reviewUserId);
			String addr = (String) SPUtils.get(this, "useraddr", "");
			postWriteCommentReq(id, uid, send_text, mobileModel, 1, addr);
			// The reply count rises locally as soon as the request is sent, not when the reply
			// arrives.
			showReviewNum++;
			oppose_tv.setText(String.format(getString(R.string.oppose,
					showReviewNum)));
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before swapping the comment bar back for the action bar.
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
			write_comment_rl.setVisibility(View.GONE);
			show_rl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a developer toast, then finishes through the default back handling.
	 */
	@Override
	public void onBackPressed() {
		T.showDevelop(this, "back", Toast.LENGTH_LONG);
		super.onBackPressed();
	}
}
