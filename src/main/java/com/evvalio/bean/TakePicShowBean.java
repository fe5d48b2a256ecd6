/*
 * Holds one page of user show records: the counters currPage, total and totalPage, plus a list of
 * Rows. Each Rows has user, image-URL and location fields and praise and review counters. Rows is
 * a non-static inner class, so each row is bound to the TakePicShowBean that created it. Both
 * levels print their public fields through the same reflective toString.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class TakePicShowBean implements Serializable{
	public int currPage;
	/**
	 * May be null. Each element is a TakePicShowBean.Rows tied to this page object.
	 */
	public List<Rows> rows;
	public int total;
	public int totalPage;
	public int getTotal() {
		return total;
	}
	public int getCurrPage() {
		return currPage;
	}
	public int getTotalPage() {
		return totalPage;
	}
	
	public List<Rows> getRows() {
		return rows;
	}
	@Override
	public String toString(){
		String text = "";
		Field[] fields = this.getClass().getFields();
		for(Field field : this.getClass().getFields()){
			try {
				text += field.getName() + "=" + field.get(this) + "\n,";
			} catch (Exception e) {}
		}
		// Trims only the final comma. For currPage=2 and rows=null, the pairs currPage=2\n and
		// rows=null\n appear in getFields order, followed by the closing bracket.
		text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
		return text;
	}
	
	public class Rows implements Serializable {
		public String attribute1;
		public String attribute2;
		public String attribute3;
		public String attribute4;
		public String attribute5;
		public String bigImgUrl;
		public int creationBy;
		public String creationDate;
		public String enabledFlag;
		public int id;
		public String lastUpdateDate;
		/**
		 * latitude and longitude are boxed Doubles, so an unset value is null rather than 0.0, and
		 * auto-unboxing it into a double throws NullPointerException.
		 */
		public Double latitude;
		public Double longitude;
		public String memo;
		public String smallImgUrl;
		
		public String token;
		
		public String userLogo;
		public String userName;
		/**
		 * A boxed Long that can be null, so unboxing getUserShowDate into a long needs a null
		 * check first.
		 */
		public Long userShowDate;
		public String userShowDesc;
		/**
		 * Primitive counters read 0 when unset, unlike the boxed location and date fields.
		 */
		public int userShowPraiseNum;
		public int userShowReviewNum;
		public String userShowType;
		public String userShowUrl;
		
		public String getUserShowDesc() {
			return userShowDesc;
		}
		public String getMemo() {
			return memo;
		}
		public String getLastUpdateDate() {
			return lastUpdateDate;
		}
		public String getUserShowUrl() {
			return userShowUrl;
		}
		public String getBigImgUrl() {
			return bigImgUrl;
		}
		public String getSmallImgUrl() {
			return smallImgUrl;
		}
		public int getId() {
			return id;
		}
		public String getAttribute4() {
			return attribute4;
		}
		public String getCreationDate() {
			return creationDate;
		}
		public String getUserShowType() {
			return userShowType;
		}
		public String getAttribute5() {
			return attribute5;
		}
		public int getUserShowReviewNum() {
			return userShowReviewNum;
		}
		public int getCreationBy() {
			return creationBy;
		}
		public String getToken() {
			return token;
		}
		public String getUserName() {
			return userName;
		}
		public Long getUserShowDate() {
			return userShowDate;
		}
		public Double getLongitude() {
			return longitude;
		}
		public String getUserLogo() {
			return userLogo;
		}
		public Double getLatitude() {
			return latitude;
		}
		public String getEnabledFlag() {
			return enabledFlag;
		}
		public int getUserShowPraiseNum() {
			return userShowPraiseNum;
		}
		public String getAttribute1() {
			return attribute1;
		}
		public String getAttribute2() {
			return attribute2;
		}
		public String getAttribute3() {
			return attribute3;
		}
		@Override
		public String toString(){
			String text = "";
			Field[] fields = this.getClass().getFields();
			for(Field field : this.getClass().getFields()){
				try {
					text += field.getName() + "=" + field.get(this) + "\n,";
				} catch (Exception e) {}
			}
			// The Double and Long values print through their own toString, so a set latitude
			// appears as its decimal text and an unset one as latitude=null.
			text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
			return text;
		}
	}
	
}
