/*
 * Fetches the recommended AR items each time its view is created and lists them with
 * RecommendAdapter. Tapping a row copies that row's fields into a RecommendDetailBean and opens
 * RecommandSubA with it as the "detailBean" extra. The adapter and data fields are set only when a
 * reply with rows arrives. Because the click listener reads the adapter, taps reach it only after
 * a list is shown.
 */
package com.evvalio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvalio.activitysub.RecommandSubA;
import com.evvalio.adapter.RecommendAdapter;
import com.evvalio.ar.R;
import com.evvalio.bean.RecommendBean;
import com.evvalio.bean.RecommendDetailBean;
import com.evvalio.net.URLManage;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 推荐
 * 
 */
public class RecommendF extends Fragment {

	private ListView lv;
	private RecommendAdapter adapter;
	private List<RecommendBean.Rows> data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fragment's own onCreateView returns null; its result is ignored.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.recommend_tab, container, false);
		lv = (ListView) view.findViewById(R.id.recommend_list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				toRecommandSubA((RecommendBean.Rows) adapter.getItem(position));
			}

		});
		// Posted on every view creation, so coming back after the view was destroyed reloads the
		// list.
		postRecommendReq();
		return view;
	}

	private void postRecommendReq() {
		URLManage.recommendReq(new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("===RecommendF===Request==>"
						+ responseBody.toString());
				Gson gson = new Gson();
				RecommendBean res = gson.fromJson(responseBody,
						RecommendBean.class);
				// Gson gives null for an empty body; a null reply or null rows leave the list
				// without an adapter and show no message.
				if (res != null) {
					data = res.getRows();
					if (data != null) {
						// Built over the reply's list with the host activity as context; replaces
						// any adapter from an earlier load.
						adapter = new RecommendAdapter(getActivity(), data);
						lv.setAdapter(adapter);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				// Failure only toasts; the list keeps whatever it showed before.
				Toast.makeText(getActivity(), R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Copies the fields RecommandSubA reads from the tapped row into its detail bean.
	 */
	private void toRecommandSubA(RecommendBean.Rows rows) {
		RecommendDetailBean bean = new RecommendDetailBean();
		bean.id = rows.getId();
		bean.arName = rows.getArName();
		bean.arDesc = rows.getArDesc();
		bean.arNiceNum = rows.getArNiceNum();
		bean.arReviewNum = rows.getArReviewNum();
		bean.bigImgUrl = rows.getBigImgUrl();
		// The row's arPlayUrl goes into arPlayUrlAndroid; the two beans name this field
		// differently.
		bean.arPlayUrlAndroid = rows.getArPlayUrl();

		Intent intent = new Intent(getActivity(), RecommandSubA.class);
		// putExtra with an object compiles only if RecommendDetailBean is Serializable or
		// Parcelable.
		intent.putExtra("detailBean", bean);
		startActivity(intent);
	}
}
