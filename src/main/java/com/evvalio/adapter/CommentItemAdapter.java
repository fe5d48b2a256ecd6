/*
 * Adapts a LinkedList of CommentItemBean to comment_item rows. A ViewHolder kept in each view's
 * tag lets recycled rows skip the findViewById lookups. Every field is set on every bind, so a
 * recycled row never keeps the previous row's text. The static showLogo is shared with
 * CommentShowAdapter, so both lists bind logos the same way.
 */
package com.evvalio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.ar.R;
import com.evvalio.bean.CommentItemBean;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;

import java.util.LinkedList;

/**
 * Lists reviews after one is written: the new one first, then those loaded before, each with the
 * reviewer's logo and name, date, phone model, text and address.
 */
public class CommentItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held as given; the list is not copied here.
	 */
	private LinkedList<CommentItemBean> data;

	public CommentItemAdapter(Context context, LinkedList<CommentItemBean> data) {

		this.context = context;

		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView never asks getItem or getView for one.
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

		// Read before inflating; the position is always below getCount.
		final CommentItemBean rows = data.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item, parent, false);
			holder.head = (ImageView) convertView.findViewById(R.id.head_icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.phonetype = (TextView) convertView
					.findViewById(R.id.phonetype);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			holder.addr = (TextView) convertView.findViewById(R.id.review_addr);

			// The holder is stored on the view so the else branch can recover it when the view is
			// reused.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showLogo(rows.getUserLogo(), holder.head);
		holder.name.setText(rows.getUserName());
		holder.time.setText(rows.getCreatDate());
		holder.phonetype.setText(rows.getPhoneType());
		holder.comment.setText(rows.getContent());
		holder.addr.setText(rows.getAddr());

		return convertView;
	}

	/**
	 * A relative logo path gets the image host prepended; a full url is used as it is. An empty or
	 * null path shows photo_head instead of loading.
	 */
	static void showLogo(String user_logo, ImageView head) {
		if (!TextUtils.isEmpty(user_logo)) {
			// The test is contains, not startsWith: "/u/1.png" gets the host prepended, while any
			// string holding "http" anywhere is passed on unchanged.
			if (!user_logo.contains("http")) {
				user_logo = "http://img.example" + user_logo;
			}
			ImageManagerUtils.imageLoader.displayImage(user_logo, head,
					BitmapUtils.getDisplayImageOptions(R.drawable.photo_head));
		} else {
			// Set explicitly so a recycled row does not keep the previous reviewer's image.
			head.setImageResource(R.drawable.photo_head);
		}
	}

	/**
	 * References to one row's views, filled once at inflation.
	 */
	static class ViewHolder {
		ImageView head;
		TextView name, time, phonetype, comment, addr;
	}
}
