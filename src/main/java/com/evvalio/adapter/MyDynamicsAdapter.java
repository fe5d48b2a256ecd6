/*
 * Lists the user's own posts; each cell shows an avatar, the creation time, an HTML description,
 * praise and review counts, and a delete icon. A new cell is inflated, and its views cached in a
 * holder, only when the list passes no convertView. Every field is rebound on each call, so a
 * reused cell shows the current row. Taps on any cell's delete icon reach the adapter's own
 * onClick, which hands the tapped view to the Callback supplied at construction.
 */
package com.evvalio.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.ar.R;
import com.evvalio.bean.MyDynamicBean;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;

import java.util.List;

public class MyDynamicsAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	private List<MyDynamicBean.Data.Rows> data;
	private Callback mCallback;

	public MyDynamicsAdapter(Context context,
			List<MyDynamicBean.Data.Rows> data, Callback callback) {

		this.context = context;

		this.data = data;
		this.mCallback = callback;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final MyDynamicBean.Data.Rows rows = data.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mydynamics_item, parent, false);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.describe = (TextView) convertView
					.findViewById(R.id.describe);
			holder.agree = (TextView) convertView.findViewById(R.id.agree);
			holder.review = (TextView) convertView.findViewById(R.id.review);

			// The adapter itself is the listener. It is registered once per inflated cell and
			// stays attached when that cell is reused for another row.
			holder.delete.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String user_logo = rows.getSmallImgUrl();
		// Each branch sets an image, either the loaded avatar or the placeholder, so a reused cell
		// does not keep the previous row's avatar.
		if (!TextUtils.isEmpty(user_logo)) {
			user_logo = "http://img.example" + user_logo;
			ImageManagerUtils.imageLoader.displayImage(user_logo, holder.head,
					BitmapUtils
							.getDisplayImageOptions(R.drawable.photo_head));
		} else {
			holder.head.setImageResource(R.drawable.photo_head);
		}
		holder.time.setText(rows.getCreationDate());
		// The description is parsed as HTML, so tags in it show as styling rather than literal
		// text.
		holder.describe.setText(Html.fromHtml(rows.getUserShowDesc()));
		// Each count is passed to getString as the format argument of its resource.
		holder.agree.setText(String.format(context.getString(R.string.agree,
				rows.getUserShowPraiseNum())));
		holder.review.setText(String.format(context.getString(R.string.oppose,
				rows.getUserShowReviewNum())));

		return convertView;
	}

	static class ViewHolder {
		ImageView head, delete;
		TextView time, describe, agree, review;
	}

	/**
	 * Receives only the tapped delete view; the adapter passes no position, so the implementer
	 * must identify the row from the view itself.
	 */
	public interface Callback {
		public void click(View v);
	}

	@Override
	public void onClick(View v) {
		mCallback.click(v);

	}

}
