/*
 * Holds one page of review records: a total and page numbers, plus a list of Rows, where each Rows
 * may carry a list of ReviewPicUrl pictures. Fields are public, and getters cover the Rows fields.
 * setReviewContent and setReviewDate are the only setters, which lets callers rewrite those two
 * values after the object is filled. Rows and ReviewPicUrl are inner classes, so each is tied to
 * an enclosing instance, and serializing one also writes the objects that enclose it. toString at
 * every level lists the public fields by reflection.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class CommentBean implements Serializable{
	public int total;
	public List<Rows> rows;
	public int currPage;
	public int totalPage;
	public class Rows implements Serializable{
		public int creationBy;
		public String token;
		public String memo;
		public String reviewDate;
		public String creationDateStart;
		/**
		 * An int, so an unset parent reads as 0, not null.
		 */
		public int reviewParentId;
		public String creationDateEnd;
		public int id;
		public int reviewType;
		public String userName;
		public String enabledFlag;
		public String userLogo;
		public String lastUpdateDate;
		public String attribute4;
		public String creationDate;
		public String attribute5;
		public String attribute1;
		public String attribute2;
		public String attribute3;
		public int reviewUserId;
		public String reviewOrder;
		public String reviewContent;
		public String clientType;
		public String clientEquipment;
		public int arId;
		public String reviewAddress;
		/**
		 * Null until set. getReviewPicUrl returns this same list, not a copy.
		 */
		public List<ReviewPicUrl> reviewPicUrl;
		public String reviewTargetName;
		/**
		 * Kept as a String rather than a boolean, so callers must compare its text.
		 */
		public String isPointPraise;
		
		public String getMemo() {
			return memo;
		}
		public String getReviewContent() {
			return reviewContent;
		}
		public int getReviewParentId() {
			return reviewParentId;
		}
		public String getCreationDateEnd() {
			return creationDateEnd;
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
		public String getCreationDateStart() {
			return creationDateStart;
		}
		public String getIsPointPraise() {
			return isPointPraise;
		}
		public String getUserLogo() {
			return userLogo;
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
		public String getReviewAddress() {
			return reviewAddress;
		}
		public int getReviewType() {
			return reviewType;
		}
		public String getReviewDate() {
			return reviewDate;
		}
		/**
		 * Plain assignments with no checks. The field is public as well, so this setter is not the
		 * only way to change it.
		 */
		public void setReviewContent(String reviewContent) {
			this.reviewContent = reviewContent;
		}
		public void setReviewDate(String reviewDate) {
			this.reviewDate = reviewDate;
		}
		public String getLastUpdateDate() {
			return lastUpdateDate;
		}

		public String getAttribute4() {
			return attribute4;
		}

		public String getCreationDate() {
			return creationDate;
		}
		public int getReviewUserId() {
			return reviewUserId;
		}
		
		public String getAttribute5() {
			return attribute5;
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

		public String getClientType() {
			return clientType;
		}
		
		public List<ReviewPicUrl> getReviewPicUrl() {
			return reviewPicUrl;
		}



		/**
		 * Has public fields but no getters, so its values are read from the fields directly.
		 * toString is its only method.
		 */
		public class ReviewPicUrl implements Serializable  {
			public String token;
			public String attachCode;
			public int id;
			public int attachOrder;
			public String attachUrl;
			public int creationBy;
			public String memo;
			public String attachName;
			public String enabledFlag;
			public String lastUpdateDate;
			public String attachModel;
			public String attachDesc;
			public String attribute4;
			public String creationDate;
			public String attachType;
			public String attribute5;
			public String attribute1;
			public String attribute2;
			public String attribute3;
			@Override
			public String toString() {
				String content = "";
				Field[] fields = this.getClass().getFields();
				for (Field f : this.getClass().getFields()) {
					try {
						content += f.getName() + "=" + f.get(this) + "\n,";
					} catch (Exception e) {
					}
				}
				// Strips the final comma. For a shortened example with only id=5 and attachUrl=x,
				// the text is ReviewPicUrl[id=5\n,attachUrl=x\n], in whatever order getFields
				// gives.
				content = this.getClass().getSimpleName() + "[" + (fields.length==0?content:content.substring(0,content.length()-1)) + "]";
				return content;
			}
		}
		@Override
		public String toString() {
			String content = "";
			Field[] fields = this.getClass().getFields();
			for (Field f : this.getClass().getFields()) {
				try {
					content += f.getName() + "=" + f.get(this) + "\n,";
				} catch (Exception e) {
				}
			}
			// reviewPicUrl prints through List.toString, which calls each ReviewPicUrl.toString,
			// so a row's pictures appear inline in its text.
			content = this.getClass().getSimpleName() + "[" + (fields.length==0?content:content.substring(0,content.length()-1)) + "]";
			return content;
		}
	}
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
	public String toString() {
		String content = "";
		Field[] fields = this.getClass().getFields();
		for (Field f : this.getClass().getFields()) {
			try {
				content += f.getName() + "=" + f.get(this) + "\n,";
			} catch (Exception e) {
			}
		}
		// Each element of rows contributes its full multi-line text, so the size of the output
		// grows with the page.
		content = this.getClass().getSimpleName() + "[" + (fields.length==0?content:content.substring(0,content.length()-1)) + "]";
		return content;
	}
}
