/*
 * Shows a brand list, a goods grid, and a collapsible filter panel whose two grids narrow the
 * goods by a brand id and a category id. onCreateView shows the loading dialog and wires every
 * view. onStart fetches the brand list, and onResume fetches it again while none has parsed.
 * Opening the panel fetches both filter lists; a filter tap or a search then calls
 * postBrandGoodsReq, whose response replaces the goods grid adapter. The handlers share brandId,
 * categoryId, isnull and the highlight indices, and each grid or list tap reads data that only a
 * response fills.
 */
package com.evvalio.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.activitysub.GoodsDetail2A;
import com.evvalio.adapter.BrandAdapter;
import com.evvalio.adapter.BrandGoodsAdapter;
import com.evvalio.adapter.BrandListAdapter;
import com.evvalio.adapter.ClothAdapter;
import com.evvalio.ar.R;
import com.evvalio.bean.BrandBean;
import com.evvalio.bean.BrandCategoryBean;
import com.evvalio.bean.BrandGoodsBean;
import com.evvalio.bean.LookupBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 分类
 * 
 */
public class BrandF extends Fragment implements View.OnClickListener {

	private EditText etSearch;
	private ListView lv;
	private GridView gridView;
	private GridView gv_item1;
	private GridView gv_item2;
	private BrandGoodsAdapter gv_adapter;
	private BrandAdapter gv_adapter1;
	private ClothAdapter gv_adapter2;
	private BrandListAdapter adapter;
	/**
	 * Rows behind lv, replaced on each parsed brand response.
	 */
	private List<BrandBean.Rows> data;
	/**
	 * Rows behind gv_item1; a tap there takes brandId from the tapped row's id.
	 */
	private List<BrandCategoryBean.Rows> category_data;
	/**
	 * Rows behind gv_item2; a tap there takes categoryId from the tapped row's id.
	 */
	private List<LookupBean.Rows> lookup_data;
	/**
	 * Rows behind gridView, indexed by tap position when opening a goods detail.
	 */
	private List<BrandGoodsBean.Rows> goods_data;
	private ImageView icon_search;
	private FrameLayout fl;
	private LinearLayout catagory_ll;
	private Button btnSearch;
	/**
	 * Shown in onCreateView and dismissed by the first success handler whose response parses, or
	 * by a failed request.
	 */
	private Dialog pd = null;
	/**
	 * null until the first tap in gv_item1, and the empty string after that item is deselected. It
	 * is passed to postBrandGoodsReq as it stands.
	 */
	private String brandId;
	/**
	 * Same rules as brandId, set from gv_item2.
	 */
	private String categoryId;
	/**
	 * Set true by any highlighting tap in either filter grid and false by any deselect, so the
	 * latest tap decides. While true, an empty search skips the warning.
	 */
	private boolean isnull;
	/**
	 * Becomes true only when a brand response parses; from then on onResume stops re-requesting.
	 */
	private boolean isload = false;
	/**
	 * lastPosition is the last tapped index in gv_item1, -1 before any tap. colorid is 1 while that
	 * item is highlighted and -1 when not, and a repeat tap on the same item toggles by it.
	 * lastPosition2 and colorid2 do the same for gv_item2.
	 */
	int	lastPosition	= -1;
	int	colorid	= -1;
	int	lastPosition2	= -1;
	int	colorid2	= -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass result is discarded; the view returned is the inflated brand_tab.
		super.onCreateView(inflater, container, savedInstanceState);

		// The dialog is shown before inflating, so it covers the wait for the brand request that
		// onStart sends.
		pd = DialogUtils.createLoadingDialog(getActivity());
		DialogUtils.showProgressDialog(pd);
		View view = inflater.inflate(R.layout.brand_tab, container, false);
		initView(view);
		return view;
	}
 
	private void initView(View v) {
		gv_item1 = (GridView) v.findViewById(R.id.gv_item1);
		gv_item2 = (GridView) v.findViewById(R.id.gv_item2);
		gv_item1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
	
				int grey = getResources().getColor(R.color.grey3);
				int orange = getResources().getColor(R.color.orange);
				
				// Three cases follow: first tap ever, tap on a different item, and a repeat tap on
				// the last item, which toggles it.
				if (lastPosition != -1)
				{
					
					// the grid's children are its visible cells only; the last pick may be off screen
					LinearLayout last = (LinearLayout) parent.getChildAt(lastPosition - parent.getFirstVisiblePosition());
					if (last != null) {
						((TextView) last.getChildAt(0)).setTextColor(grey);
					}
					if (lastPosition != position) {
						// 不是上次点击的位置，激活条目
						TextView tv = (TextView) ((LinearLayout) v).getChildAt(0);
						tv.setTextColor(orange);
						colorid = 1;
						isnull = true;
						
					} else {
						// 是上次点击的位置
						if (colorid == 1) {
							// 已经激活手动设置为非激活状态
							TextView tv = (TextView) ((LinearLayout) v).getChildAt(0);
							tv.setTextColor(grey);
							colorid = -1;
							// Deselecting clears only the brand filter and re-requests with the
							// current categoryId; the early return leaves lastPosition unchanged.
							// Trace: tap 2 highlights it and sets brandId, tap 2 again greys it
							// and empties brandId, and a third tap finds colorid -1 and highlights
							// it again.
							brandId = "";
							isnull = false;
							postBrandGoodsReq("", brandId, categoryId);
							T.showDevelop(getActivity(), "====>" + brandId+ "====>" + categoryId, Toast.LENGTH_LONG);
							return;
						} else {
							TextView tv = (TextView) ((LinearLayout) v).getChildAt(0);
							tv.setTextColor(orange);
							colorid = 1;
							isnull = true;
						}
					}
				} else {
					// lastPosition == -1 代表首次点击 激活条目
					// 调到点击的条目的颜色
					TextView tv = (TextView) ((LinearLayout) v).getChildAt(0);
					tv.setTextColor(orange);
					colorid = 1;
					isnull = true;
					
				}
				// Reached on every highlighting tap. fl is hidden, and the request combines the
				// new brandId with the current categoryId, which may still be null.
				lastPosition = position;
				fl.setVisibility(View.GONE);
				// Concatenating with the empty string turns the numeric id into text.
				brandId = category_data.get(position).getId() +"";
				postBrandGoodsReq("", brandId, categoryId);
				T.showDevelop(
						getActivity(),
						category_data.get(position).getBrandName()+"=brandid=>"+brandId+"=categoryId=>"+categoryId ,
						Toast.LENGTH_LONG);
				
			}

		});
		
		// Mirrors gv_item1 with lastPosition2, colorid2 and lookup_data, and sets categoryId
		// instead of brandId. Its deselect branch makes no T.showDevelop call.
		gv_item2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
				int grey = getResources().getColor(R.color.grey3);
				int orange = getResources().getColor(R.color.orange);
				
				if (lastPosition2 != -1)
				{
					
					// Same off-screen guard as in gv_item1.
					LinearLayout last = (LinearLayout) parent.getChildAt(lastPosition2 - parent.getFirstVisiblePosition());
					if (last != null) {
						((TextView) last.getChildAt(0)).setTextColor(grey);
					}
					if (lastPosition2 != position) {
						// 不是上次点击的位置，激活条目
						TextView tv = (TextView) ((LinearLayout) v).getChildAt(0);
						tv.setTextColor(orange);
						colorid2 = 1;
						isnull = true;
						
					} else {
						// 是上次点击的位置
						if (colorid2 == 1) {
							// 已经激活手动设置为非激活状态
							TextView tv = (TextView) ((LinearLayout) v).getChildAt(0);
							tv.setTextColor(grey);
							colorid2 = -1;
							categoryId = "";
							isnull = false;
							// Clears only the category filter; brandId keeps its last value.
							postBrandGoodsReq("", brandId, categoryId);
							return;
						} else {
							TextView tv = (TextView) ((LinearLayout) v).getChildAt(0);
							tv.setTextColor(orange);
							colorid2 = 1;
							isnull = true;
						}
					}
				} else {
					// lastPosition2 == -1 代表首次点击 激活条目
					// 调到点击的条目的颜色
					TextView tv = (TextView) ((LinearLayout) v).getChildAt(0);
					tv.setTextColor(orange);
					colorid2 = 1;
					isnull = true;
					
				}
				lastPosition2 = position;
				fl.setVisibility(View.GONE);
				categoryId = lookup_data.get(position).getId() + "";
				postBrandGoodsReq("", brandId, categoryId);
				
				T.showDevelop(
						getActivity(),
						"---------->"+lookup_data.get(position).getMeaning()+"=brandid=>"+brandId+"=categoryId=>"+categoryId ,
						Toast.LENGTH_LONG);
				
			}

		});

		lv = (ListView) v.findViewById(R.id.brand_list);
		// Row taps go through toGoodsDetailSubA, which reads the brand list adapter.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				toGoodsDetailSubA(position);
			}

		});

		gridView = (GridView) v.findViewById(R.id.gv);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Sends the goods row id under the key userId, the same key toGoodsDetailSubA
				// uses.
				Intent intent = new Intent(getActivity(), GoodsDetail2A.class);
				intent.putExtra("userId", goods_data.get(position).getId());
				intent.putExtra("brandName", goods_data.get(position).getBrandName());
				startActivity(intent);

			}

		});

		
		icon_search = (ImageView) v.findViewById(R.id.icon);
		icon_search.setOnClickListener(this);
		catagory_ll = (LinearLayout) v.findViewById(R.id.icon_ll);
		etSearch = (EditText) v.findViewById(R.id.etSearch);
		btnSearch = (Button) v.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		// Hidden whenever a goods request starts from a filter tap or a search; nothing here shows
		// it again.
		fl = (FrameLayout) v.findViewById(R.id.fl);
		
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Requests the brand list on every start. On the first start onResume also runs before any
	 * response arrives, finds isload false and sends a second request.
	 */
	@Override
	public void onStart() {
		postBrandReq();
		super.onStart();
	}

	/**
	 * Parses the body with Gson into BrandCategoryBean. A non-null result dismisses the dialog,
	 * and a non-null rows list gets a new BrandAdapter on gv_item1. A null list leaves the
	 * previous adapter in place.
	 */
	protected void postBrandCategoryReq() {

		URLManage.brandCategoryReq(new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("===BrandF==category=Request==>"
						+ responseBody.toString());
				Gson gson = new Gson();
				BrandCategoryBean res = gson.fromJson(responseBody,
						BrandCategoryBean.class);
				if (res != null) {
					DialogUtils.dismissProgressDialog(pd);
					category_data = res.getRows();
					if (category_data != null) {
						gv_adapter1 = new BrandAdapter(getActivity(),
								category_data);
						gv_item1.setAdapter(gv_adapter1);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				DialogUtils.dismissProgressDialog(pd);
				Toast.makeText(getActivity(), R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Same flow as postBrandCategoryReq for LookupBean, filling gv_item2 through a ClothAdapter.
	 */
	protected void postLookupReq() {
		
		URLManage.lookupReq(new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("===BrandF==lookup=Request==>"
						+ responseBody.toString());
				Gson gson = new Gson();
				LookupBean res = gson.fromJson(responseBody,
						LookupBean.class);
				if (res != null) {
					DialogUtils.dismissProgressDialog(pd);
					lookup_data = res.getRows();
					if (lookup_data != null) {
						gv_adapter2 = new ClothAdapter(getActivity(),
								lookup_data);
						gv_item2.setAdapter(gv_adapter2);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				DialogUtils.dismissProgressDialog(pd);
				Toast.makeText(getActivity(), R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Each parsed response builds a new BrandListAdapter for lv. The trailing notifyDataSetChanged
	 * also runs when rows were null, on the adapter kept from an earlier response.
	 */
	private void postBrandReq() {
		URLManage.brandReq(new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					final String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				
				System.out.println("===BrandF===Request==>"
						+ responseBody.toString());
				Gson gson = new Gson();

				BrandBean res = gson.fromJson(responseBody, BrandBean.class);

				if(res != null){
					isload = true; //标记品牌列表已加载
					DialogUtils.dismissProgressDialog(pd);
					data = res.getRows();
					if (data != null) {
						adapter = new BrandListAdapter(getActivity(), data);
						lv.setAdapter(adapter);
					}
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				DialogUtils.dismissProgressDialog(pd);
				Toast.makeText(getActivity(), R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * keywords, brandId and category go straight to URLManage.brandGoodsReq, and callers pass the
	 * empty string for filters they leave unused. A parsed response with rows replaces gridView's
	 * adapter. With null rows, goods_data becomes null, the old adapter stays, and T.show is
	 * called with R.string.no_goods.
	 */
	private void postBrandGoodsReq(String keywords, String brandId, String category) {

		URLManage.brandGoodsReq(keywords, brandId, category,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("===BrandF==Goods==Request==>"
						+ responseBody.toString());
				Gson gson = new Gson();
				BrandGoodsBean res = gson.fromJson(responseBody, BrandGoodsBean.class);
				if (res != null) {
					DialogUtils.dismissProgressDialog(pd);
					goods_data = res.getRows();
					if (goods_data != null) {
						gv_adapter = new BrandGoodsAdapter(getActivity(),
								goods_data);
						gridView.setAdapter(gv_adapter);
					}else{
						T.show(getActivity(), R.string.no_goods,Toast.LENGTH_LONG);
					}
					
				}
				if (gv_adapter != null) {
					gv_adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				DialogUtils.dismissProgressDialog(pd);
				Toast.makeText(getActivity(), R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon:

			// Each opening of the panel fetches both filter lists again; closing it sends nothing.
			if (catagory_ll.isShown()) {
				catagory_ll.setVisibility(View.GONE);
			} else {
				postBrandCategoryReq();
				postLookupReq();
				catagory_ll.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btnSearch:
			String keywords = etSearch.getText().toString();
			try {
				// The text is URL-encoded as UTF-8 before sending; if encoding throws, the raw
				// text is kept.
				keywords = URLEncoder.encode(keywords, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The check runs on the encoded text. An empty box stays empty, but three spaces
			// become +++ and are sent as a search.
			if (TextUtils.isEmpty(keywords)) {
				// The warning is skipped while a filter item is highlighted, and no request is
				// made in that case either.
				if (!isnull) {
					T.show(getActivity(), R.string.input_notnull, Toast.LENGTH_LONG);
				}
			} else {
				fl.setVisibility(View.GONE);
				// A search sends empty brand and category ids. It leaves brandId, categoryId and
				// the highlights as they were.
				postBrandGoodsReq(keywords,"","");
			}
			break;
		}
	}

	/**
	 * Reads from the brand list adapter, so a brand list response must have arrived before a row
	 * tap. The brand goods id travels under the key "userId", which GoodsDetail2A has to read by
	 * that name.
	 */
	private void toGoodsDetailSubA(int position) {
		BrandBean.Rows rows = (BrandBean.Rows) adapter.getItem(position);
		// The id and name come from the row's nested brand goods object, not from the row itself.
		int id = rows.getBrandGoods().getId();
		String brandName = rows.getBrandGoods().getBrandName();
		
		Intent intent = new Intent(getActivity(), GoodsDetail2A.class);
		intent.putExtra("userId", id);
		intent.putExtra("brandName", brandName);
		startActivity(intent);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// 品牌列表尚未加载成功时重新请求
		if(!isload){
			postBrandReq();
		}
		
	}
}
