/*
 * A plain holder of display strings for one review row; every field starts null and is set only by
 * the code that builds the list.
 */
package com.evvalio.bean;

/**
 * One row of the comment list shown after writing a comment (CommentItemAdapter).
 */
public class CommentItemBean {
	/**
	 * Either a path or a full url; CommentItemAdapter.showLogo decides which.
	 */
	private String userLogo;
	/**
	 * MyCommentA stores the reviewed AR item's name here, not a person's.
	 */
	private String userName;
	private String content;
	private String creatDate;
	/**
	 * Filled from the reply's clientEquipment value by CommentAdapter.
	 */
	private String phoneType;
	private String addr;

	public String getUserLogo() {
		return userLogo;
	}
	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatDate() {
		return creatDate;
	}
	public void setCreatDate(String creatDate) {
		this.creatDate = creatDate;
	}
	public String getPhoneType() {
		return phoneType;
	}
	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
}
