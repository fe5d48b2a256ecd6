/*
 * Supplies one text cell per brand-category row to an Android list or grid, showing that row's
 * brand name. A null list counts as empty. getItem and getView index the list directly, so
 * positions must lie in 0..getCount()-1. Each cell's text is set once, right after it is inflated.
 */
package com.evvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvalio.ar.R;
import com.evvalio.bean.BrandCategoryBean;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
	private Context context;
	private List<BrandCategoryBean.Rows> data;

	public BrandAdapter(Context context, List<BrandCategoryBean.Rows> data) {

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
		// The position doubles as the id, so an item's id shifts whenever rows are added or
		// removed ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// the item view is always inflated anew, convertView is not reused
		View view = null;
		ViewHolder holder = null;
		final BrandCategoryBean.Rows row = data.get(position);

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.gvitem, parent,
					false);
			holder.brand_name = (TextView) view.findViewById(R.id.tv_item1);
			holder.brand_name.setText(row.getBrandName());

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}


		return view;
	}

	static class ViewHolder {
		TextView brand_name;

	}
}
