/*
 * Supplies one text cell per lookup row to an Android list or grid, labelled with the row's
 * meaning. A null list counts as empty. getItem and getView index the list directly, so they need
 * a position below getCount(). Every cell is built by inflating the layout and setting its text at
 * once.
 */
package com.evvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvalio.ar.R;
import com.evvalio.bean.LookupBean;

import java.util.List;

public class ClothAdapter extends BaseAdapter {
	private Context context;
	private List<LookupBean.Rows> data;

	public ClothAdapter(Context context, List<LookupBean.Rows> data) {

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
		// The id is just the position, so it changes whenever rows are inserted or removed ahead
		// of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// the item view is always inflated anew, convertView is not reused
		View view = null;
		ViewHolder holder = null;
		final LookupBean.Rows row = data.get(position);

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.gvitem2,
					parent, false);
			holder.brand_name = (TextView) view.findViewById(R.id.tv_item2);
			holder.brand_name.setText(row.getMeaning());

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
