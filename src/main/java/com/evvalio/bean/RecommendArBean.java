/*
 * Holds one page of review records: the counters currPage, total and totalPage, plus a list of
 * Rows. Each Rows carries review text, author and date strings, int identifiers and a list of
 * ReviewPicUrl. Rows and ReviewPicUrl are non-static inner classes, so each instance keeps a
 * reference to the object that created it. All three levels print through the same reflective
 * toString, which lists public fields as name=value pairs.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding or
 * renaming a field changes that value, and older serialized copies then fail to load.
 */
public class RecommendArBean implements Serializable {
	public int currPage;
	/**
	 * Null until set. getRows hands out this same list reference, so a caller that modifies the
	 * list modifies this bean.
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
		// Only the trailing comma is cut. For currPage=1, rows=null, total=0 and totalPage=0 the
		// result is RecommendArBean[currPage=1\n,rows=null\n,total=0\n,totalPage=0\n], with the
		// pairs in getFields order.
		text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
		return text;
	}
	
	public class Rows implements Serializable {
		public int arId;
		public String clientEquipment;
		public String clientType;
		public int creationBy;
		public String creationDate;
		public String creationDateEnd;
		public String creationDateStart;
		public String enabledFlag;
		public int id;
		public String isPointPraise;
		public String lastUpdateDate;
		public String memo;
		public String reviewAddress;
		public String reviewContent;
		public String reviewDate;
		public String reviewOrder;
		/**
		 * reviewParentId, reviewType and reviewUserId are ints, so a missing value reads as 0
		 * rather than null.
		 */
		public int reviewParentId;
		/**
		 * Elements are of the fieldless ReviewPicUrl type, so each one prints only as
		 * ReviewPicUrl[].
		 */
		public List<ReviewPicUrl> reviewPicUrl;
		public String reviewTargetName;
		public int reviewType;
		public int reviewUserId;
		public String token;
		public String userLogo;
		public String userName;
		
		public String getMemo() {
			return memo;
		}
		public String getReviewContent() {
			return reviewContent;
		}
		public String getCreationDateEnd() {
			return creationDateEnd;
		}
		public int getReviewParentId() {
			return reviewParentId;
		}
		public String getReviewAddress() {
			return reviewAddress;
		}
		public int getId() {
			return id;
		}
		public int getArId() {
			return arId;
		}
		public int getCreationBy() {
			return creationBy;
		}
		public String getReviewTargetName() {
			return reviewTargetName;
		}
		public String getToken() {
			return token;
		}
		public String getUserLogo() {
			return userLogo;
		}
		public String getCreationDateStart() {
			return creationDateStart;
		}
		public String getIsPointPraise() {
			return isPointPraise;
		}
		public String getUserName() {
			return userName;
		}
		public String getEnabledFlag() {
			return enabledFlag;
		}
		public String getReviewOrder() {
			return reviewOrder;
		}
		public String getClientEquipment() {
			return clientEquipment;
		}
		public int getReviewType() {
			return reviewType;
		}
		public String getReviewDate() {
			return reviewDate;
		}
		public String getLastUpdateDate() {
			return lastUpdateDate;
		}
		public String getCreationDate() {
			return creationDate;
		}
		public int getReviewUserId() {
			return reviewUserId;
		}

		public String getClientType() {
			return clientType;
		}

		public List<ReviewPicUrl> getReviewPicUrl() {
			return reviewPicUrl;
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
			text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
			return text;
		}
		
		/**
		 * Has no fields of its own. Creating one needs a Rows instance, as in rows.new
		 * ReviewPicUrl().
		 */
		public class ReviewPicUrl implements Serializable{
			@Override
			public String toString(){
				String text = "";
				Field[] fields = this.getClass().getFields();
				for(Field field : this.getClass().getFields()){
					try {
						text += field.getName() + "=" + field.get(this) + "\n,";
					} catch (Exception e) {}
				}
				// getFields returns an empty array here, so the empty branch returns
				// ReviewPicUrl[] and never reaches substring(0, -1), which would throw.
				text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
				return text;
			}
		}
	}
}
