/*
 * Fetches the signed-in user's saved AR items and lists them with an inner adapter. The flow
 * matches the other "my" screens: UserId from SPUtils, the loading dialog, the request, a dismiss
 * on either outcome, and then either an adapter over the reply's rows or a failure toast.
 * FavoriteAdapter inflates myfavorite_item and fills a picture, name and description for each row.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.bean.FavoriteBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.ImageManagerUtils;
import com.evvalio.utils.SPUtils;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * My favourites: the AR items the logged-in user saved, each with picture, name and description.
 */
public class MyFavoriteA extends Activity {
	private ListView lv;
	private TextView tv_title;
	private ImageView iv_back;
	private Dialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_layout);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.my_favorite);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(R.id.recommend_list);
		pd = DialogUtils.createLoadingDialog(this);
		// An empty string when no user is saved; the request is still posted with it.
		String userId = (String) SPUtils.get(this, "UserId", "");
		DialogUtils.showProgressDialog(pd);
		postRequest(userId);
	}

	private void postRequest(String userId) {
		// targetType 0: saved AR items.
		URLManage.myFavoriteReq(userId, 0, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("=MyFavorite=Request=>" + responseBody);
				// Dismissed first, so the dialog closes even when the reply has no rows.
				DialogUtils.dismissProgressDialog(pd);
				FavoriteBean res = new Gson().fromJson(responseBody,
						FavoriteBean.class);
				// A null reply or null rows leave the list without an adapter, so it stays empty.
				if (res != null && res.getRows() != null) {
					lv.setAdapter(new FavoriteAdapter(res.getRows()));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				DialogUtils.dismissProgressDialog(pd);
				T.show(MyFavoriteA.this, R.string.net_req_failed,
						Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Holds the reply's rows as given; getCount relies on the caller having checked them for null.
	 */
	private class FavoriteAdapter extends BaseAdapter {
		private List<FavoriteBean.Rows> data;

		FavoriteAdapter(List<FavoriteBean.Rows> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id; nothing here reads ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; every view is set on each call, so nothing
			// from an earlier row remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyFavoriteA.this).inflate(
						R.layout.myfavorite_item, parent, false);
			}
			FavoriteBean.Rows row = data.get(position);
			// Looked up on every bind, since this adapter keeps no view holder.
			ImageView pic = (ImageView) convertView.findViewById(R.id.recommend_iv);
			// The picture path is relative, as in the other lists; none shows pic_no.
			String url = row.getTargetImg();
			if (!TextUtils.isEmpty(url)) {
				// The host is prepended to the relative path, for example "/a.jpg" becomes host +
				// "/a.jpg"; pic_no is passed as the display option.
				ImageManagerUtils.imageLoader.displayImage("http://img.example" + url, pic,
						BitmapUtils.getDisplayImageOptions(R.drawable.pic_no));
			} else {
				// Set directly so a recycled row does not keep the previous row's picture.
				pic.setImageResource(R.drawable.pic_no);
			}
			((TextView) convertView.findViewById(R.id.name_tv)).setText(row.getTargetName());
			((TextView) convertView.findViewById(R.id.describe_tv)).setText(row.getTargetDesc());
			return convertView;
		}
	}
}
