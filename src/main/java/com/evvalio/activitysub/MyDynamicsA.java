/*
 * Loads the signed-in user's shows into MyDynamicsAdapter and acts as that adapter's Callback for
 * deletion. The fetched rows are kept in data, and the adapter is built from that list. A
 * confirmed delete removes the row from data and calls notifyDataSetChanged. One loading dialog
 * serves both the first load and every delete.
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

import com.evvalio.adapter.MyDynamicsAdapter;
import com.evvalio.ar.R;
import com.evvalio.bean.BaseBean;
import com.evvalio.bean.MyDynamicBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.SPUtils;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * My shows: lists the logged-in user's shows; a row's delete icon deletes that show on the
 * server and, on success, removes the row.
 */
public class MyDynamicsA extends Activity implements MyDynamicsAdapter.Callback {
	private ListView lv;
	private TextView tv_title;
	private ImageView iv_back;
	private MyDynamicsAdapter adapter;
	/**
	 * Null until the first reply with data arrives; click indexes into it by list position.
	 */
	private List<MyDynamicBean.Data.Rows> data;
	private Dialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mydynamics);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.my_dynamics);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(R.id.mydynamic_list);
		pd = DialogUtils.createLoadingDialog(this);
		String userId = (String) SPUtils.get(this, "UserId", "");
		DialogUtils.showProgressDialog(pd);
		postRequest(userId);
	}

	private void postRequest(String userId) {
		URLManage.myDynamicsReq(userId, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("=MyDynamics=Request=>" + responseBody);
				DialogUtils.dismissProgressDialog(pd);
				MyDynamicBean res = new Gson().fromJson(responseBody,
						MyDynamicBean.class);
				// Only the outer data object is checked; its rows are passed on as they come.
				if (res != null && res.getData() != null) {
					data = res.getData().getRows();
					adapter = new MyDynamicsAdapter(MyDynamicsA.this, data,
							MyDynamicsA.this);
					lv.setAdapter(adapter);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				DialogUtils.dismissProgressDialog(pd);
				T.show(MyDynamicsA.this, R.string.net_req_failed,
						Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * The adapter hands over the tapped delete icon only; its row's position comes from the list.
	 */
	@Override
	public void click(View v) {
		// getPositionForView walks up from the icon to its row, so the adapter need not tag views
		// with positions; final because the handler reads it later.
		final int position = lv.getPositionForView(v);
		DialogUtils.showProgressDialog(pd);
		URLManage.delMyDynamicsReq(data.get(position).getId(),
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						System.out.println("=DelMyDynamics=Request=>" + responseBody);
						DialogUtils.dismissProgressDialog(pd);
						BaseBean res = new Gson().fromJson(responseBody,
								BaseBean.class);
						// Only a resCode of "succ" removes the row; any other code leaves the list
						// as it was and shows nothing.
						if (res != null && "succ".equals(res.getResCode())) {
							// Uses the position taken at tap time; for example, deleting row 2 of
							// 5 removes index 2, and rows 3 and 4 shift up to 2 and 3.
							data.remove(position);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						DialogUtils.dismissProgressDialog(pd);
						T.show(MyDynamicsA.this, R.string.net_req_failed,
								Toast.LENGTH_SHORT);
					}
				});
	}
}
