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

		for (int i = 0; i < clickedList.length; i++)
			clickedList[i] = 0;
	}

	public String getSelectName() {
		return selectName;
	}

	/**
	 * Takes effect only when getView next runs for that position. The initial value -1 matches no
	 * position.
	 */
	public void setSelection(int num) {
		clickTemp = num;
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
	 * One flag per position, 1 for selected and 0 for not. The flags cover positions 0 to 15.
	 */
	private int[] clickedList = new int[16];
	private String selectName;

	private int clickTemp = -1;

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		// the item view is always inflated anew, convertView is not reused
		View view = null;
		ViewHolder2 holder = null;
		final BrandCategoryBean.Rows row = data.get(position);

		if (view == null) {
			holder = new ViewHolder2();
			view = LayoutInflater.from(context).inflate(R.layout.gvitem,
					parent, false);
			holder.brand_name = (TextView) view.findViewById(R.id.tv_item1);
			holder.brand_name.setText(row.getBrandName());

			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}

		int grey = Integer.valueOf(context.getResources()
				.getColor(R.color.grey3));
		int orange = Integer.valueOf(context.getResources().getColor(
				R.color.orange));
		// toggle the selection state of the clicked item
		if (clickTemp == position) {
			// Every getView for the clicked position flips its flag. A second redraw of the same
			// position unselects it and clears selectName.
			if (clickedList[position] == 0) {

				holder.brand_name.setTextColor(orange);
				selectName = row.getBrandName();
				clickedList[position] = 1;
			} else {
				holder.brand_name.setTextColor(grey);
				selectName = "";
				clickedList[position] = 0;
			}

		}
		return view;
	}

	static class ViewHolder2 {
		TextView brand_name;

	}
}
