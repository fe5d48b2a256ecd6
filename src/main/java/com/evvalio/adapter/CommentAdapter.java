/*
 * Converts a reply's CommentBean rows into CommentItemBean items before the superclass constructor
 * runs, so all row binding and logo handling is inherited.
 */
package com.evvalio.adapter;

import android.content.Context;

import com.evvalio.bean.CommentBean;
import com.evvalio.bean.CommentItemBean;

import java.util.LinkedList;
import java.util.List;

/**
 * Lists the reviews of an AR item with the reviewer's logo and name, date, phone model, text and
 * address: the rows of comment_item, as CommentItemAdapter shows them.
 */
public class CommentAdapter extends CommentItemAdapter {

	public CommentAdapter(Context context, List<CommentBean.Rows> data) {
		// A static helper is needed because super() must come first and no instance member can be
		// used before it.
		super(context, items(data));
	}

	/**
	 * Keeps the rows' order; data must not be null, since the for-each dereferences it.
	 */
	private static LinkedList<CommentItemBean> items(List<CommentBean.Rows> data) {
		LinkedList<CommentItemBean> items = new LinkedList<CommentItemBean>();
		for (CommentBean.Rows rows : data) {
			CommentItemBean item = new CommentItemBean();
			item.setUserLogo(rows.getUserLogo());
			item.setUserName(rows.getUserName());
			item.setCreatDate(rows.getCreationDate());
			item.setPhoneType(rows.getClientEquipment());
			item.setContent(rows.getReviewContent());
			item.setAddr(rows.getReviewAddress());
			items.add(item);
		}
		return items;
	}
}
