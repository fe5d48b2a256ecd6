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

/**
 * Brand category grid whose cells switch between orange and grey when clicked. The name of the
 * last selected cell is kept in selectName.
 */
public class GVAdapter extends BaseAdapter {
	private Context context;
	private List<BrandCategoryBean.Rows> data;

	public GVAdapter(Context context, List<BrandCategoryBean.Rows> data) {

		this.context = context;

		this.data = data;

		clickedList = new int[getCount()];
		for (int i = 0; i < clickedList.length; i++)
			clickedList[i] = 0;
	}

	public String getSelectName() {
		return selectName;
	}

	/**
	 * A click: flips that position's flag; getView shows it when it next runs for that position.
	 * The initial value -1 matches no position.
	 */
	public void setSelection(int num) {
		clickTemp = num;
		clickedList[num] = clickedList[num] == 0 ? 1 : 0;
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

	/**
	 * One flag per position, 1 for selected and 0 for not.
	 */
	private int[] clickedList;
	private String selectName;

	private int clickTemp = -1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// the item view is always inflated anew, convertView is not reused
		View view = null;
		ViewHolder holder = null;
		final BrandCategoryBean.Rows row = data.get(position);

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.gvitem,
					parent, false);
			holder.brand_name = (TextView) view.findViewById(R.id.tv_item1);
			holder.brand_name.setText(row.getBrandName());

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		int grey = context.getResources()
				.getColor(R.color.grey3);
		int orange = context.getResources().getColor(
				R.color.orange);
		// every selected cell is orange; the clicked one also names the selection or clears it
		if (clickedList[position] == 1) {
			holder.brand_name.setTextColor(orange);
			if (clickTemp == position) {
				selectName = row.getBrandName();
			}
		} else if (clickTemp == position) {
			holder.brand_name.setTextColor(grey);
			selectName = "";
		}
		return view;
	}

	static class ViewHolder {
		TextView brand_name;

	}
}
