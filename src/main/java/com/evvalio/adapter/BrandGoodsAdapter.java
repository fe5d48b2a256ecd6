/*
 * Binds brand-goods rows to list cells, each showing a picture, a brand name and a goods name.
 * getView inflates a new cell and caches its three views in a holder. It then loads the picture by
 * joining the row's image path to a fixed host prefix and passing the result to the shared image
 * loader. A null data list yields zero cells.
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
import com.evvalio.bean.BrandGoodsBean;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;

import java.util.List;

public class BrandGoodsAdapter extends BaseAdapter {
	private List<BrandGoodsBean.Rows> data;
	private Context context;

	public BrandGoodsAdapter(Context context, List<BrandGoodsBean.Rows> data) {

		this.data = data;
		this.context = context;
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
		// the item view is always inflated anew, convertView is not reused
		View view = null;
		final BrandGoodsBean.Rows row = data.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.goods_item,
					parent, false);

			holder.pic = (ImageView) view.findViewById(R.id.iv);
			holder.brand = (TextView) view.findViewById(R.id.brand_tv);
			holder.name = (TextView) view.findViewById(R.id.name_tv);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A null row skips the picture step, leaving whatever image the inflated layout defines.
		if (row != null) {
			String url = row.getMidImgUrl();
			if (!TextUtils.isEmpty(url)) {
				// The stored path is relative and the prefix is joined with no separator, so
				// "/a.jpg" becomes the prefix followed directly by "/a.jpg".
				url = "http://img.example" + url;
				ImageManagerUtils.imageLoader.displayImage(url, holder.pic,
						BitmapUtils
								.getDisplayImageOptions(R.drawable.pic_list_no));
			} else {
				// TextUtils.isEmpty is true for null as well as "", so both show the same drawable
				// the loader is given as its placeholder.
				holder.pic.setImageResource(R.drawable.pic_list_no);
			}
		}
		holder.brand.setText(row.getBrandName());
		holder.name.setText(row.getName());

		return view;
	}

	static class ViewHolder {
		ImageView pic;
		TextView brand;
		TextView name;

	}
}
