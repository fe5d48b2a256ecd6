/*
 * Binds user photo and video posts to recycled list cells. Each cell shows the post picture, the
 * poster's avatar and name, the creation time, an HTML description, a media-type label, and praise
 * and review counts. Views are looked up once per inflated cell and cached in a holder, and every
 * field is rebound on each call, so reused cells show the current row. Both images follow one
 * pattern: an empty or null path sets a placeholder drawable; otherwise the relative path is
 * joined to a fixed host prefix and passed to the shared image loader with that same placeholder.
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
import com.evvalio.bean.TakePicShowBean;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;

import java.util.List;

public class TakePicShowAdapter extends BaseAdapter {
	private Context context;
	private List<TakePicShowBean.Rows> data;

	public TakePicShowAdapter(Context context, List<TakePicShowBean.Rows> data) {

		this.context = context;

		this.data = data;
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

		final TakePicShowBean.Rows rows = data.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_item, parent, false);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv);
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.video = (TextView) convertView.findViewById(R.id.video);
			holder.describe = (TextView) convertView
					.findViewById(R.id.describe);
			holder.agree = (TextView) convertView.findViewById(R.id.agree);
			holder.review = (TextView) convertView.findViewById(R.id.review);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = rows.getBigImgUrl();
		String user_logo = rows.getUserLogo();
		// Each image has its own placeholder drawable: the generic one for the post picture here,
		// and the head one for the avatar below.
		if (!TextUtils.isEmpty(url)) {
			url = "http://img.example" + url;
			ImageManagerUtils.imageLoader.displayImage(url, holder.pic,
					BitmapUtils
							.getDisplayImageOptions(R.drawable.pic_no));
		} else {
			holder.pic.setImageResource(R.drawable.pic_no);
		}
		// Setting an image in both branches means a recycled cell never keeps the previous
		// poster's avatar.
		if (!TextUtils.isEmpty(user_logo)) {
			user_logo = "http://img.example" + user_logo;
			ImageManagerUtils.imageLoader.displayImage(user_logo, holder.head,
					BitmapUtils
							.getDisplayImageOptions(R.drawable.photo_head));
		} else {
			holder.head.setImageResource(R.drawable.photo_head);
		}
		holder.name.setText(rows.getUserName());
		holder.time.setText(rows.getCreationDate());
		// The description is parsed as HTML, so markup in it shows as formatting.
		holder.describe.setText(Html.fromHtml(rows.getUserShowDesc()));
		// The type is a string code. Exactly "1" selects the first label; any other value, null
		// included, selects the second, so the label is always one of the two literals.
		String type = rows.getUserShowType();
		if("1".equals(type)){
			type = "视频";
		}else{
			type = "图片";
		}
		holder.video.setText(type);
		// Each count is passed as the format argument of its resource.
		holder.agree.setText(String.format(context.getString(R.string.agree,
				rows.getUserShowPraiseNum())));
		holder.review.setText(String.format(context.getString(R.string.oppose,
				rows.getUserShowReviewNum())));

		return convertView;
	}

	static class ViewHolder {
		ImageView pic, head;
		TextView name, time, describe, video, agree, review;
	}
}
