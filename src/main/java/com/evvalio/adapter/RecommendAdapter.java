/*
 * Binds recommended items to recycled list cells showing a status badge, a type label, a picture,
 * a name and an HTML short description. getView inflates a cell and caches its views in a holder
 * only for a new cell. It then rebinds every view from the row, so a reused cell never keeps
 * another row's content. The badge icon is chosen by comparing the row's hot flag with two literal
 * values.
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
import com.evvalio.bean.RecommendBean;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	private Context context;
	private List<RecommendBean.Rows> data;

	public RecommendAdapter(Context context, List<RecommendBean.Rows> data) {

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

		final RecommendBean.Rows rows = data.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recomm_item, parent, false);
			holder.hotflag = (ImageView) convertView
					.findViewById(R.id.hotflag);
			holder.pic = (ImageView) convertView.findViewById(R.id.recommend_iv);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.describe = (TextView) convertView.findViewById(R.id.describe_tv);
			holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = rows.getBigImgUrl();
		String hot = rows.getArHotFlag();
		String type = rows.getArTypeFlag();
		// Visibility is set on every bind, so a recycled cell always shows the badge whatever
		// state its view held before.
		holder.hotflag.setVisibility(View.VISIBLE);
		// Calling equals on the literal keeps a null flag from throwing; a null or unmatched flag
		// falls through to the third icon.
		if("最新".equals(hot)){
			holder.hotflag.setImageResource(R.drawable.icon_recent);
		}else if("热门".equals(hot)){
			holder.hotflag.setImageResource(R.drawable.icon_hot);
		}else{
			holder.hotflag.setImageResource(R.drawable.icon_groom);
		}
			
		holder.type_tv.setText(type);
		// An empty or null path shows the placeholder directly. Otherwise the relative path is
		// joined to the fixed host prefix and loaded with the same placeholder.
		if (!TextUtils.isEmpty(url)) {
			url = "http://img.example" + url;
			ImageManagerUtils.imageLoader.displayImage(url, holder.pic,
					BitmapUtils
							.getDisplayImageOptions(R.drawable.pic_no));
		} else {
			holder.pic.setImageResource(R.drawable.pic_no);
		}
		holder.name.setText(rows.getArName());
		// The short description is parsed as HTML, so markup renders as formatting.
		holder.describe.setText(Html.fromHtml(rows.getArShortDesc()));
		
		return convertView;
	}

	static class ViewHolder {
		ImageView pic,hotflag;
		TextView name, describe, type_tv;
	}
}
