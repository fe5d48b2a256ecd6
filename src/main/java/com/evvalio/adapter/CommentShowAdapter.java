/*
 * Adapts CommentBean rows directly to comment_show_item rows, without the CommentItemBean copy
 * that CommentAdapter makes, and binds only the logo, name, date and text. Views are cached in a
 * ViewHolder stored as the row's tag. The logo goes through CommentItemAdapter.showLogo, so host
 * prefixing and the photo_head fallback match the other comment list.
 */
package com.evvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.ar.R;
import com.evvalio.bean.CommentBean;

import java.util.List;

/**
 * Lists the reviews of a show with the reviewer's logo and name, date and text.
 */
public class CommentShowAdapter extends BaseAdapter {
	private Context context;
	private List<CommentBean.Rows> data;

	public CommentShowAdapter(Context context, List<CommentBean.Rows> data) {

		this.context = context;

		this.data = data;
	}

	@Override
	public int getCount() {
		// Null data is treated as no rows.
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

		final CommentBean.Rows rows = data.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_show_item, parent, false);
			holder.head = (ImageView) convertView.findViewById(R.id.show_icon);
			holder.name = (TextView) convertView.findViewById(R.id.show_name);
			holder.time = (TextView) convertView.findViewById(R.id.show_time);
			holder.comment = (TextView) convertView
					.findViewById(R.id.show_comment);

			// Stored so recycled views skip the four lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentItemAdapter.showLogo(rows.getUserLogo(), holder.head);
		holder.name.setText(rows.getUserName());
		// creationDate is shown exactly as the reply holds it, with no formatting.
		holder.time.setText(rows.getCreationDate());
		holder.comment.setText(rows.getReviewContent());

		return convertView;
	}

	/**
	 * Kept separate from CommentItemAdapter.ViewHolder because this layout has no phone type or
	 * address.
	 */
	static class ViewHolder {
		ImageView head;
		TextView name, time, comment;
	}
}
