/*
 * Binds brand rows to list cells showing a picture, the brand name and the name of the brand's
 * goods, and opens the shop detail screen when the brand name is tapped. The picture and the goods
 * name come from the row's nested goods object. The picture path is joined to a fixed host prefix
 * and loaded by the shared image loader, with a placeholder for an empty path. A tap passes that
 * goods object's shop id to the detail screen under the extra key "shopId".
 */
package com.evvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.activitysub.ShopDetailA;
import com.evvalio.ar.R;
import com.evvalio.bean.BrandBean;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {
	private List<BrandBean.Rows> data;
	private Context context;

	public BrandListAdapter(Context context, List<BrandBean.Rows> data) {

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
		final BrandBean.Rows row = data.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.brand_item,
					parent, false);

			holder.pic = (ImageView) view.findViewById(R.id.iv);
			holder.brand_name = (TextView) view.findViewById(R.id.name_tv);
			// The listener captures this position's row through the final local, so each freshly
			// inflated cell opens the shop belonging to its own row.
			holder.brand_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// a brand without goods names no shop
					if (row.getBrandGoods() == null) {
						return;
					}
					Intent intent = new Intent(context, ShopDetailA.class);
					String shopId = row.getBrandGoods().getShopId();
					intent.putExtra("shopId",shopId);
					context.startActivity(intent);
					
				}
			});
			holder.goods_name = (TextView) view.findViewById(R.id.describe_tv);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Without nested goods, the picture and the goods name stay as the inflated layout defines
		// them; only the brand name is bound for every row.
		if (row.getBrandGoods() != null) {
			String url = row.getBrandGoods().getBigImgUrl();
			if (!TextUtils.isEmpty(url)) {
				// For example, a path "/b.png" becomes the fixed prefix followed directly by
				// "/b.png"; an empty or null path instead sets the placeholder drawable.
				url = "http://img.example" + url;
				ImageManagerUtils.imageLoader.displayImage(url, holder.pic,
						BitmapUtils.getDisplayImageOptions(R.drawable.pic_no));
			} else {
				holder.pic.setImageResource(R.drawable.pic_no);
			}
			holder.goods_name.setText(row.getBrandGoods().getName());
		}

		holder.brand_name.setText(row.getBrandName());

		return view;
	}

	static class ViewHolder {
		ImageView pic;
		TextView brand_name;
		TextView goods_name;

	}
}
