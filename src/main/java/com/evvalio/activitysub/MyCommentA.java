/*
 * Fetches the signed-in user's reviews and lists them with CommentItemAdapter. onCreate reads
 * UserId from SPUtils (empty if none is saved), shows the loading dialog and posts the request.
 * The handler dismisses the dialog on either outcome, then either builds CommentItemBean rows from
 * the reply or shows a short failure toast. A reply without rows leaves the list empty with no
 * message.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.adapter.CommentItemAdapter;
import com.evvalio.ar.R;
import com.evvalio.bean.CommentItemBean;
import com.evvalio.bean.RecommendArBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.SPUtils;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.LinkedList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * My comments: the reviews the logged-in user wrote on AR items.
 */
public class MyCommentA extends Activity {
	private ListView lv;
	private TextView tv_title;
	private ImageView iv_back;
	/**
	 * Created in onCreate before the request is posted, so both callbacks have a dialog to
	 * dismiss.
	 */
	private Dialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycomment_layout);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.comments);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(R.id.comment_list);
		pd = DialogUtils.createLoadingDialog(this);
		// The same key the other "my" screens read; an empty id is still sent.
		String userId = (String) SPUtils.get(this, "UserId", "");
		DialogUtils.showProgressDialog(pd);
		postRequest(userId);
	}

	private void postRequest(String userId) {
		// targetType 0: reviews written on AR items.
		URLManage.myCommentReq(userId, 0, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("=MyComment=Request=>" + responseBody);
				// Dismissed before parsing, so the dialog closes whatever the body holds.
				DialogUtils.dismissProgressDialog(pd);
				RecommendArBean res = new Gson().fromJson(responseBody,
						RecommendArBean.class);
				// Gson returns null for an empty body; that, or null rows, skips adapter setup and
				// leaves the list blank.
				if (res != null && res.getRows() != null) {
					// A LinkedList because CommentItemAdapter takes one; order follows the reply's
					// rows.
					LinkedList<CommentItemBean> item_data = new LinkedList<CommentItemBean>();
					for (RecommendArBean.Rows row : res.getRows()) {
						// Logo, phone type and address stay null: showLogo then shows photo_head,
						// and setText(null) shows an empty line.
						CommentItemBean item = new CommentItemBean();
						// The writer is always this user, so the name line of comment_item
						// names the AR item the review was written on.
						item.setUserName(row.getReviewTargetName());
						item.setContent(row.getReviewContent());
						item.setCreatDate(row.getCreationDate());
						item_data.add(item);
					}
					lv.setAdapter(new CommentItemAdapter(MyCommentA.this, item_data));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				DialogUtils.dismissProgressDialog(pd);
				T.show(MyCommentA.this, R.string.net_req_failed,
						Toast.LENGTH_SHORT);
			}
		});
	}
}
