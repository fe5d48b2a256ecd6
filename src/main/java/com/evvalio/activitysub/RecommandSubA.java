/*
 * Shows the detail page for one recommended AR item passed in the launching intent, and drives
 * comments, praise, favorites, sharing and AR playback for it. onCreate fills the header from the
 * RecommendDetailBean and starts the comment-list request. onResume checks the favorite state with
 * a blocking HTTP post on a background thread, then signals the main-thread handler. Every click
 * goes through onClick, which sends login-gated actions to LoginActivity when no token is stored.
 * Posting a comment swaps the list from CommentAdapter over raw rows to CommentItemAdapter over a
 * LinkedList built from those rows, with the new comment first.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.evvalio.adapter.CommentAdapter;
import com.evvalio.adapter.CommentItemAdapter;
import com.evvalio.ar.R;
import com.evvalio.bean.BaseBean;
import com.evvalio.bean.CommentBean;
import com.evvalio.bean.CommentBean.Rows;
import com.evvalio.bean.CommentItemBean;
import com.evvalio.bean.RecommendDetailBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;
import com.evvalio.utils.KeyBoardUtils;
import com.evvalio.utils.SPUtils;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.drasarex.sdk.unity.HiARPlayerActivity;
import com.renrinor.utils.unity.SDKUtil;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RecommandSubA extends Activity implements View.OnClickListener {
	
	/**
	 * Static so the static showShare can read them without an instance; onCreate overwrites them,
	 * so they always describe the item opened most recently.
	 */
	private static  String name;
	private static  String desc;
	private TextView tv_play,tv_write,ar_name,ar_desc,tv_share,agree_tv,oppose_tv;
	private ImageView ar_pic,iv_back,iv_favorite;
	private TextView tv_title;
	/**
	 * Both are filled from bigImgUrl with the resource host prefix: url is used for the displayed
	 * and shared image, big_url for the share link and site URL.
	 */
	private static String url;
	private static String big_url;
	private RelativeLayout write_comment_rl,rl_play;
	private EditText et;
	private Button btn_send;
	private String send_text;
	/**
	 * Target id of every request, taken from the detail bean in onCreate.
	 */
	private int id;
	/**
	 * Parsed from the stored "UserId" in onResume's thread or in sendTxt; it stays 0 until one of
	 * them has run.
	 */
	private int uid;
	private CommentAdapter adapter;
	private ListView lv;
	/**
	 * Raw rows from the latest list fetch; item_data is built from them once, on the first
	 * successful comment post, and later posts prepend to that same list.
	 */
	private List<Rows> comment_data;
	private CommentItemAdapter item_adapter;
	private LinkedList<CommentItemBean> item_data;
	private static final String TAG = "RecommandSubA";
	/**
	 * Static and bumped locally on a successful praise, so the label updates without refetching
	 * the item.
	 */
	private static int arNiceNum;
	private int arReviewNum;
	private RecommendDetailBean bean;
	/**
	 * Favorite state; written by isSaveFavoriteReq on the background thread and by the save/delete
	 * callbacks, read by onClick to choose delete or save.
	 */
	private boolean isCheck;
	/**
	 * Set after the first successful praise so that this screen instance sends no further praise
	 * requests.
	 */
	private boolean isClick=false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recommandsub);
		initView();
		// The intent must carry a serializable "detailBean"; without it bean is null and the next
		// line throws.
		bean = (RecommendDetailBean) getIntent().getSerializableExtra("detailBean");
		name = bean.arName;
		ar_name.setText(name);
		desc = bean.getArDesc();
		ar_desc.setText(Html.fromHtml(desc));
		arNiceNum = bean.arNiceNum;
		// The agree label embeds the praise count, and the oppose label below embeds the review
		// count.
		String str_num = String.format(getString(R.string.agree, arNiceNum));
		arReviewNum = bean.arReviewNum;
		String str_review = String.format(getString(R.string.oppose),arReviewNum );
		agree_tv.setText(str_num);
		oppose_tv.setText(str_review);
		id = bean.id;
		// Asynchronous fetch of the comment list with reviewType 0; the list fills in when the
		// callback arrives.
		postCommentReq(id,0);
		url = bean.bigImgUrl;
		big_url = bean.bigImgUrl;	
		// An empty path shows the pic_no placeholder; otherwise the host prefix is added and the
		// shared image loader shows pic_no until the image loads.
		if (!TextUtils.isEmpty(url)) {
			url = "http://resource.example" + url;
			ImageManagerUtils.imageLoader.displayImage(url, ar_pic, BitmapUtils.getDisplayImageOptions(R.drawable.pic_no));
		}else{
			ar_pic.setImageResource(R.drawable.pic_no);
		}
		// The prefix is added only when non-empty, so an empty path stays empty for sharing.
		if (!TextUtils.isEmpty(big_url)) {
			big_url = "http://resource.example" + big_url;
		}		
	}

	@Override
	protected void onResume() {
		// Query the favorite state off the UI thread
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// Only a logged-in user, meaning a non-empty TOKEN, gets the favorite check.
				String token = (String) SPUtils.get(RecommandSubA.this,	"TOKEN", "");
				if (!TextUtils.isEmpty(token)) {
					// Falls back to a fixed default string, so parsing normally runs; a
					// non-numeric stored value would throw NumberFormatException on this thread.
					String  reviewUserId = SPUtils.get(RecommandSubA.this, "UserId", "10001").toString();
					if (!TextUtils.isEmpty(reviewUserId)) {
						uid = Integer.parseInt(reviewUserId);
					}
					System.out.println("uid==>"+uid+"id==>"+id);
					// This call blocks until the response arrives, so isCheck is already updated
					// when the next line reads it.
					isSaveFavoriteReq("http://app.example/service/app/collect/isCollect.do", uid, id, 0);
					if (isCheck) {
						// Views can't be touched from this thread; the handler draws the favorited
						// icon. A false result sends nothing and leaves the icon as it is.
						handler.sendEmptyMessage(0);
					}
				}
				
			}
		}).start();
		super.onResume();
	}
	
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread; what 0 means "show as favorited".
	 */
	Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				iv_favorite.setBackground(getResources().getDrawable(R.drawable.btn_concern_pre));
				 break;
			default:
				break;
			}
		};
		
	};
	
	/**
	 * Synchronous form-encoded UTF-8 post that must run off the main thread. A resCode of "false"
	 * means not favorited and any other value sets isCheck true; a non-200 status or any
	 * exception, including a null body or code, leaves isCheck unchanged.
	 */
	@SuppressWarnings("deprecation")
	private void isSaveFavoriteReq(String url,int userId,int targetId,int targetType) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		params.add(new BasicNameValuePair("userId",""+userId));
		params.add(new BasicNameValuePair("targetId",""+targetId));
		params.add(new BasicNameValuePair("targetType",""+targetType));
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse execute = httpClient.execute(httpPost);
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(execute.getEntity(), "UTF-8");
				System.out.println("=issave==>"+result);	
				Gson gson = new Gson();
				BaseBean res = gson.fromJson(result, BaseBean.class);
				if (res.getResCode().equals("false")) {				
					isCheck = false;
				}else{
					isCheck = true;
				}
			} 
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// A new client is created on every call, so its connection manager is shut down in
				// finally whether or not the request failed.
				httpClient.getConnectionManager().shutdown();
			}
	}
	

	/**
	 * Must run before onCreate applies the bean, since that code writes into these views.
	 */
	private void initView() {
		lv = (ListView) findViewById(R.id.comment_list);		
		ar_name = (TextView) findViewById(R.id.tv);
		ar_pic = (ImageView) findViewById(R.id.iv);
		ar_desc = (TextView) findViewById(R.id.tv2);	
		agree_tv = (TextView) findViewById(R.id.agree_tv);
		agree_tv.setOnClickListener(this);
		oppose_tv = (TextView) findViewById(R.id.oppose_tv);
		write_comment_rl = (RelativeLayout) findViewById(R.id.re_write_comment);
		rl_play = (RelativeLayout) findViewById(R.id.rl_play);
		et = (EditText) findViewById(R.id.et);
		btn_send = (Button) findViewById(R.id.send);
		btn_send.setOnClickListener(this);
		tv_play = (TextView) findViewById(R.id.play);
		tv_play.setOnClickListener(this);
		iv_favorite = (ImageView) findViewById(R.id.favorite);
		iv_favorite.setOnClickListener(this);
		tv_share = (TextView) findViewById(R.id.share);			
		tv_share.setOnClickListener(this);
		tv_write = (TextView) findViewById(R.id.tv_write);
		tv_write.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.back);
		
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.re_title);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		iv_back.setOnClickListener(this);
				
	}
	
	/**
	 * Each response with non-null rows replaces the list adapter with a new CommentAdapter; a null
	 * body or null rows leave the list as it was.
	 */
	protected void postCommentReq(int id,int reviewType) {
		URLManage.recommendCommentlReq(id, reviewType, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("===RecommendSub===Request======>"+responseBody.toString());
				Gson gson = new Gson();
				CommentBean res = gson.fromJson(responseBody, CommentBean.class);
				if (res != null) {
					comment_data = res.getRows();
					if (comment_data != null) {
						adapter = new CommentAdapter(RecommandSubA.this,comment_data);
						lv.setAdapter(adapter);								
						
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			};
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				Toast.makeText(RecommandSubA.this, R.string.net_req_failed, Toast.LENGTH_SHORT).show();
			}				
	});
}
	/**
	 * URLManage takes reviewType before the content, so the arguments are passed in a different
	 * order than this method receives them.
	 */
	protected void postWriteCommentReq(int id,int reviewUserId,String reviewContent,String clientEquipment,int reviewType,String reviewAddress) {
		URLManage.recommendWriteCommentlReq(id,reviewUserId,reviewType,reviewContent,clientEquipment,reviewAddress, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("===RecommendSub==Writecomment=Request==>"+responseBody.toString());
				Gson gson = new Gson();
				CommentBean res = gson.fromJson(responseBody, CommentBean.class);
				if (res != null) {
					// 已有的列表（含先前发表的评论）保留
					if (item_data == null) {
						// Only the first successful post builds item_data from the fetched rows;
						// later posts reuse it.
						getData(comment_data);
					}
					// setData reads the edit box when the response arrives, not the encoded text
					// that was sent, and the newest comment goes first.
					item_data.addFirst(setData());
					if (item_data != null) {
						// A new adapter is made over the same list each time, so all comments
						// posted here stay visible.
						item_adapter = new CommentItemAdapter(RecommandSubA.this,item_data);
					    lv.setAdapter(item_adapter);										
					}
				}
				if (item_adapter != null) {
					item_adapter.notifyDataSetChanged();
				}
			};
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				Toast.makeText(RecommandSubA.this, R.string.net_req_failed, Toast.LENGTH_SHORT).show();
			}				
	});
}
	
	/**
	 * Scratch field that getData reuses for each row it converts.
	 */
	CommentItemBean item = null;
	/**
	 * Builds the local echo of a just-posted comment: current edit text, current time in
	 * "yyyy-MM-dd HH:mm:ss" form, and avatar and user name from preferences, which default to
	 * empty strings.
	 */
	protected CommentItemBean setData() {
		CommentItemBean bean = new CommentItemBean();	
	    bean.setContent(et.getText().toString());
	    Date date = new Date(System.currentTimeMillis());
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	    
	    String time = dateFormat.format(date);			
	    bean.setCreatDate(time);
	    String icon_url = (String) SPUtils.get(this, "headimgurl", "");
	    T.showDevelop(this, "ICON url==>"+icon_url, Toast.LENGTH_LONG);
	    bean.setUserLogo(icon_url);
	    String username = (String) SPUtils.get(this, "userName", "");
	    bean.setUserName(username);
		return bean;
	}

	/**
	 * Replaces item_data with a fresh list and also returns it. A null rows list gives an empty
	 * list; a null row still adds an empty CommentItemBean, so positions stay aligned with the
	 * rows.
	 */
	protected List<CommentItemBean> getData(List<Rows> rows) {
		item_data = new LinkedList<CommentItemBean>();	
		for (int i = 0; rows != null && i < rows.size(); i++) {
			Rows row = rows.get(i);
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
	 * "succ" raises the count, for example from 5 to 6 in the agree label, and locks further
	 * praise; "error" shows err; "10001" shows praise_already; any other code is ignored silently.
	 */
	protected void addPraiseReq(int id,int reviewUserId,int reviewType) {
		URLManage.addPraiseReq(id,reviewUserId,reviewType, new JsonHttpResponseHandler() {
				public void onSuccess(int statusCode, Header[] headers, String responseBody) {
					super.onSuccess(statusCode, headers, responseBody);
					System.out.println("===RecommendSub==addpraise=Request==>"+responseBody.toString());
					Gson gson = new Gson();
					BaseBean res = gson.fromJson(responseBody, BaseBean.class);
					if (res != null) {					
						if ("succ".equals(res.getResCode())) {
							arNiceNum += 1;
							agree_tv.setText(String.format(getString(R.string.agree,arNiceNum)));
							isClick = true;
						}else if ("error".equals(res.getResCode())) {
							T.show(RecommandSubA.this, R.string.err, Toast.LENGTH_LONG);
						}else if ("10001".equals(res.getResCode())) {
							T.show(RecommandSubA.this, R.string.praise_already, Toast.LENGTH_LONG);
						}
					}
				};
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable e, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, e, errorResponse);
					Toast.makeText(RecommandSubA.this, R.string.net_req_failed, Toast.LENGTH_SHORT).show();
				}				
		});
	}
	
	/**
	 * On "succ" it updates the count and the praise lock the same way addPraiseReq does, without
	 * that method's error branches.
	 */
	protected void postSaveReviewReq(int id,int reviewUserId,String isPointPraise,int reviewType) {
		URLManage.recommendSaveReviewReq(id,reviewUserId,reviewType,isPointPraise, new JsonHttpResponseHandler() {
				public void onSuccess(int statusCode, Header[] headers, String responseBody) {
					super.onSuccess(statusCode, headers, responseBody);
					System.out.println("===RecommendSub==saveReview=Request==>"+responseBody.toString());
					Gson gson = new Gson();
					BaseBean res = gson.fromJson(responseBody, BaseBean.class);
					if (res != null) {					
						if ("succ".equals(res.getResCode())) {
							arNiceNum += 1;
							agree_tv.setText(String.format(getString(R.string.agree,arNiceNum)));
							isClick = true;
						}
					}
				};
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable e, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, e, errorResponse);
					Toast.makeText(RecommandSubA.this, R.string.net_req_failed, Toast.LENGTH_SHORT).show();
				}				
		});
	}

	@Override
	public void onClick(View v) {
		// The token is read once per click; praise and share are not gated by it.
		String token = (String) SPUtils.get(this, "TOKEN", "");
		switch (v.getId()) {
		case R.id.agree_tv:
			
			if (!isClick) {
				addPraiseReq(id, uid, 0);
			}	
			break;
		case R.id.tv_write:
			if (TextUtils.isEmpty(token)) {
				startActivity(new Intent(RecommandSubA.this,LoginActivity.class));
			}else {
				// Shows the comment bar in place of the play bar and pins it to the bottom of the
				// parent.
				write_comment_rl.setVisibility(View.VISIBLE);
				rl_play.setVisibility(View.GONE);
				LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				write_comment_rl.setLayoutParams(param);
			}			
			break;	
		case R.id.play:
			if (TextUtils.isEmpty(token)) {
				Intent intent = new Intent(RecommandSubA.this,LoginActivity.class);
				startActivity(intent);
			}else {
				callHiar(RecommandSubA.this);
			}			
			break;
		case R.id.favorite:
			if (TextUtils.isEmpty(token)) {
				startActivity(new Intent(RecommandSubA.this, LoginActivity.class));				
			}else{
				// isCheck decides the action, so the icon and the request follow the last known
				// favorite state.
				if (isCheck) {
					delFavoriteReq(uid,id,0);
				}else{
					saveFavoriteReq(uid,id,0);
				}
				
			}
			break;
		case R.id.share:
			// A null platform lets the user choose one, and passing false makes setSilent(true).
			showShare(this, null, false);
			break;		
		case R.id.send:			
			sendTxt();
			break;
		case R.id.back:
				// Hides the keyboard for the edit box before the activity finishes.
				KeyBoardUtils.closeKeybord(et, this);
				finish();
			break;
		default:
			break;
		}
	}

	/**
	 * On "succ" it shows the pressed icon and sets isCheck, so the next favorite click deletes;
	 * any other code shows a failure toast.
	 */
	private void saveFavoriteReq(int userId,int targetId,int targetType) {
		URLManage.saveFavoriteReq(userId,targetId,targetType, new JsonHttpResponseHandler() {
				@SuppressLint("NewApi")
				public void onSuccess(int statusCode, Header[] headers, String responseBody) {
					super.onSuccess(statusCode, headers, responseBody);
					System.out.println("=save=favorite=Request==>"+responseBody.toString());
					Gson gson = new Gson();
					BaseBean res = gson.fromJson(responseBody, BaseBean.class);
					if (res != null) {					
						if ("succ".equals(res.getResCode())) {
							iv_favorite.setBackground(getResources().getDrawable(R.drawable.btn_concern_pre));
							iv_favorite.setPressed(true);
							isCheck = true;
						}else{
							T.show(RecommandSubA.this, "收藏失败", Toast.LENGTH_LONG);
						}
					}
				};
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable e, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, e, errorResponse);
					Toast.makeText(RecommandSubA.this, R.string.net_req_failed, Toast.LENGTH_SHORT).show();
				}				
		});
	}
	
	/**
	 * Mirror of saveFavoriteReq: on "succ" it restores the normal icon and clears isCheck,
	 * otherwise it shows a failure toast.
	 */
	private void delFavoriteReq(int userId,int targetId,int targetType) {
		URLManage.delFavoriteReq(userId,targetId,targetType, new JsonHttpResponseHandler() {
				@SuppressLint("NewApi")
				public void onSuccess(int statusCode, Header[] headers, String responseBody) {
					super.onSuccess(statusCode, headers, responseBody);
					System.out.println("===delfavorite=Request==>"+responseBody.toString());
					Gson gson = new Gson();
					BaseBean res = gson.fromJson(responseBody, BaseBean.class);
					if (res != null) {					
						if ("succ".equals(res.getResCode())) {
							iv_favorite.setBackground(getResources().getDrawable(R.drawable.btn_concern));
							iv_favorite.setPressed(false);
							isCheck = false;
						}else {
							T.show(RecommandSubA.this, "删除失败", Toast.LENGTH_LONG);
						}
					}
				};
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable e, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, e, errorResponse);
					Toast.makeText(RecommandSubA.this, R.string.net_req_failed, Toast.LENGTH_SHORT).show();
				}				
		});
	}
	
    /**
     * Reads the static desc, url and big_url, so it shows whatever onCreate last stored; before
     * any onCreate they are null.
     */
    public static void showShare(Context context, String platformToShare, boolean showContentEdit) {
		OnekeyShare oks = new OnekeyShare();
		// 是否直接分享（true则直接分享，false则显示分享编辑页面）
		oks.setSilent(!showContentEdit);
		// text是分享文本
		oks.setText(desc);
		// 图片的网络路径
		oks.setImageUrl(url);
		oks.setUrl(big_url);
		// comment是我对这条分享的评论
		oks.setComment("分享");
		// site是分享此内容的网站名称
		oks.setSite("demo-site");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(big_url);
		// venueName是分享社区名称
		oks.setVenueName("ShareSDK");
		// venueDescription是分享社区描述
		oks.setVenueDescription("This is a beautiful place!");
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// 在自动授权时可以禁用SSO方式
		oks.disableSSOWhenAuthorize();
		oks.setTheme(OnekeyShareTheme.CLASSIC); // 设置主题
		oks.show(context);
	}
    
    /**
     * Encodes before the emptiness check; empty text stays empty, but whitespace passes, since "a
     * b" encodes to "a+b" and a lone space to "+". Java always supports UTF-8, so the catch is not
     * expected to run.
     */
    private void sendTxt() {
    	send_text = et.getText().toString();
    	try {
			send_text = URLEncoder.encode(send_text,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	if(TextUtils.isEmpty(send_text)){
    		Toast.makeText(this, R.string.text_notnull, Toast.LENGTH_LONG).show();
    	}else{
    		 String mobileModel = Build.MODEL; 		 
    		 String  reviewUserId = SPUtils.get(this, "UserId", "10001").toString();
    		 System.out.println("USERID==>"+reviewUserId);
    		 if (!TextUtils.isEmpty(reviewUserId)) {
    			 uid = Integer.parseInt(reviewUserId);
			}	    		  		    			 
    		  String addr = (String) SPUtils.get(this, "useraddr", "");
	    	  // The review count and the bars change at once, before any reply, and are not
	    	  // changed back if the request fails.
	    	  postWriteCommentReq(id, uid, send_text, mobileModel,0,addr);//(评论)
	    	  arReviewNum += 1;
	    	  oppose_tv.setText(String.format(getString(R.string.oppose,arReviewNum)));
	    	  KeyBoardUtils.closeKeybord(et, this);
	    	  write_comment_rl.setVisibility(View.GONE);
	    	  rl_play.setVisibility(View.VISIBLE);	    	  	    	  
    	}
    	
    }
    
    /**
     * SDKUtil is given the play mode and the bean's AR URL before the player activity is started.
     */
    private void callHiar(Context context) {    	
		String arUrl = bean.getArPlayUrl();
		SDKUtil.setUnityPlay("play");
		SDKUtil.setUrl(arUrl);
		Intent intent = new Intent(context,HiARPlayerActivity.class);
		startActivity(intent);
	}
    /**
     * Shows a developer toast, then falls through to the default back handling, which finishes the
     * activity without the keyboard call the back icon makes.
     */
    @Override
    public void onBackPressed() {
    	T.showDevelop(RecommandSubA.this, "back", Toast.LENGTH_LONG);
    	super.onBackPressed();
    }    
}
