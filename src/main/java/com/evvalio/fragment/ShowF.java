/*
 * Fetches the photo shows each time its view is created and lists them with TakePicShowAdapter.
 * Tapping a row copies that show into a TakePicShowDetailBean and opens TakePicShowSubA with it as
 * the "detailBean" extra. The adapter and data fields are set only when a reply with rows arrives.
 * Because the click listener reads the adapter, taps reach it only after a list is shown.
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

import com.evvalio.activitysub.TakePicShowSubA;
import com.evvalio.adapter.TakePicShowAdapter;
import com.evvalio.ar.R;
import com.evvalio.bean.TakePicShowBean;
import com.evvalio.bean.TakePicShowDetailBean;
import com.evvalio.net.URLManage;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 晒单
 * 
 */
public class ShowF extends Fragment {

	private ListView lv;
	private TakePicShowAdapter adapter;
	private List<TakePicShowBean.Rows> data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fragment's own onCreateView returns null; its result is ignored.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.show_tab, container, false);
		lv = (ListView) view.findViewById(R.id.lv_show);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position comes straight from the ListView; no header is added here, so it
				// matches the adapter's index.
				toTakePicShowSubA((TakePicShowBean.Rows) adapter.getItem(position));
			}

		});
		// Posted on every view creation, so the list reloads whenever the view is rebuilt.
		postTakePicShowReq();
		return view;
	}

	private void postTakePicShowReq() {
		URLManage.takePicShowReq(new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("===ShowF===Request==>"
						+ responseBody.toString());
				Gson gson = new Gson();
				TakePicShowBean res = gson.fromJson(responseBody,
						TakePicShowBean.class);
				// Gson gives null for an empty body; a null reply or null rows leave the list
				// without an adapter and show no message.
				if (res != null) {
					data = res.getRows();
					if (data != null) {
						// Built over the reply's list with the host activity as context; replaces
						// any adapter from an earlier load.
						adapter = new TakePicShowAdapter(getActivity(), data);
						lv.setAdapter(adapter);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				// Failure only toasts; an earlier list, if any, stays on screen.
				Toast.makeText(getActivity(), R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Copies the fields TakePicShowSubA reads, and the place, from the tapped show into its detail
	 * bean; latitude and longitude are Doubles in both, null when absent.
	 */
	private void toTakePicShowSubA(TakePicShowBean.Rows rows) {
		TakePicShowDetailBean bean = new TakePicShowDetailBean();
		bean.id = rows.getId();
		bean.userName = rows.getUserName();
		bean.userLogo = rows.getUserLogo();
		// Copied as the reply's string, with no date parsing here.
		bean.creationDate = rows.getCreationDate();
		bean.userShowDesc = rows.getUserShowDesc();
		bean.userShowPraiseNum = rows.getUserShowPraiseNum();
		bean.userShowReviewNum = rows.getUserShowReviewNum();
		bean.bigImgUrl = rows.getBigImgUrl();
		// Assigned Double to Double with no unboxing, so a show without a location passes null
		// through instead of throwing.
		bean.latitude = rows.getLatitude();
		bean.longitude = rows.getLongitude();

		Intent intent = new Intent(getActivity(), TakePicShowSubA.class);
		// putExtra with an object compiles only if TakePicShowDetailBean is Serializable or
		// Parcelable.
		intent.putExtra("detailBean", bean);
		startActivity(intent);
	}
}
