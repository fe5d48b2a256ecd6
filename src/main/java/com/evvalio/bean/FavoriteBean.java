/*
 * Holds one page of favorite records: a total, the current and total page numbers, and a list of
 * Rows, each describing a saved target and the user linked to it. Fields are public and read
 * through getters. No setters exist, so values are written to the fields directly. Rows is an
 * inner class bound to an enclosing bean, and Java serialization writes that bean along with it.
 * Both toString methods print public fields by reflection.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class FavoriteBean implements Serializable{
	public int total;
	public List<Rows> rows;
	public int currPage;
	public int totalPage;
	public class Rows implements Serializable{
		public String targetName;
		public int creationBy;
		public String token;
		public String memo;
		public String smallImgUrl;
		public String creationDateStart;
		/**
		 * targetId and targetType are ints while targetUserId is a String, so comparing these IDs
		 * needs a conversion.
		 */
		public int targetId;
		public String creationDateEnd;
		public int id;
		public String targetImg;
		public String userName;
		public String enabledFlag;
		public String targetUserName;
		public String lastUpdateDate;
		public String targetUserId;
		public String targetUserHead;
		public String creationDate;
		public String bigImgUrl;
		public String targetDesc;
		public String midImgUrl;
		public int targetType;
		/**
		 * An int, so an absent user reads as 0 rather than null.
		 */
		public int userId;
		public String getTargetName() {
			return targetName;
		}

		public String getCreationDateEnd() {
			return creationDateEnd;
		}
		public int getTargetId() {
			return targetId;
		}

		public String getLastUpdateDate() {
			return lastUpdateDate;
		}

		public String getMemo() {
			return memo;
		}


		public String getEnabledFlag() {
			return enabledFlag;
		}

		public String getTargetUserId() {
			return targetUserId;
		}
		public int getTargetType() {
			return targetType;
		}

		public String getUserName() {
			return userName;
		}

		public String getCreationDate() {
			return creationDate;
		}

		public int getUserId() {
			return userId;
		}


		public String getToken() {
			return token;
		}

		public String getTargetUserHead() {
			return targetUserHead;
		}

		public String getTargetImg() {
			return targetImg;
		}

		public String getBigImgUrl() {
			return bigImgUrl;
		}

		public String getMidImgUrl() {
			return midImgUrl;
		}

		public String getSmallImgUrl() {
			return smallImgUrl;
		}
		public String getTargetUserName() {
			return targetUserName;
		}
		public String getCreationDateStart() {
			return creationDateStart;
		}
		public int getCreationBy() {
			return creationBy;
		}
		public int getId() {
			return id;
		}
		public String getTargetDesc() {
			return targetDesc;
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
			// Removes the trailing comma only when at least one field exists, and each entry keeps
			// its newline. For example, a row reduced to id=7 and userId=3 prints as
			// Rows[id=7\n,userId=3\n], in the order getFields returns.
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
		// rows prints through each Rows.toString, so the output holds one line per public field of
		// every row.
		content = this.getClass().getSimpleName() + "[" + (fields.length==0?content:content.substring(0,content.length()-1)) + "]";
		return content;
	}
}
