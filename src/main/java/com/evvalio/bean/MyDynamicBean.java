/*
 * Models a three-level record tree as public fields with getters: a MyDynamicBean holds one Data,
 * a Data holds total and totalPage counts and a list of Rows, and each Rows holds a list of
 * Attachs. Data, Rows and Attachs are non-static inner classes, each declared inside the one above
 * it, so every instance carries a hidden reference to its enclosing instance and can only be
 * created through one. Every level overrides toString with the same reflective routine, so
 * printing the root renders nested values through their own toString.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any change
 * to the fields changes it.
 */
public class MyDynamicBean implements Serializable{
	/**
	 * Null until assigned, so callers must null-check getData before reading rows or counts.
	 */
	public Data data;
	
	public Data getData(){
		return data;
	}
	
	@Override
	public String toString(){
		String text = "";
		Field[] fields = this.getClass().getFields();
		// Each public field is appended as name=value followed by a newline and a comma. getFields
		// returns the fields in no fixed order, and any field whose read throws is left out of the
		// text.
		for(Field field : this.getClass().getFields()){
			try {
				text += field.getName() + "=" + field.get(this) + "\n,";
			} catch (Exception e) {}
		}
		// Only the final comma is dropped and the last newline stays, giving
		// MyDynamicBean[data=...\n]. The empty-array branch skips substring, because substring(0,
		// -1) would throw.
		text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
		return text;
	}
	
	/**
	 * Serializing a Data also writes the MyDynamicBean it belongs to, because the implicit outer
	 * reference is an ordinary non-transient field.
	 */
	public class Data implements Serializable {
		/**
		 * May be null. Each element is a MyDynamicBean.Data.Rows bound to one Data instance.
		 */
		public List<Rows> rows;
		public int total;
		public int totalPage;
		
		public int getTotal() {
			return total;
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
			// For rows=null, total=3 and totalPage=1, the loop builds
			// rows=null\n,total=3\n,totalPage=1\n, in getFields order, and this line yields
			// Data[rows=null\n,total=3\n,totalPage=1\n].
			text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
			return text;
		}
	
	/**
	 * Declared inside Data, so it is constructed with a Data as qualifier, as in data.new Rows().
	 */
	public class Rows implements Serializable {
		public List<Attachs> attachs;
		public String bigImgUrl;
		public String clientEquipment;
		/**
		 * creationBy, id and the two show counters are primitives, so an absent value reads as 0
		 * and cannot be told apart from a real zero. The String fields read null instead.
		 */
		public int creationBy;
		public String creationDate;
		public String creationDateEnd;
		public String creationDateStart;
		public String enabledFlag;
		public int id;
		public String lastUpdateDate;
		public String memo;
		public String midImgUrl;
		public String smallImgUrl;
		public String token;
		public String userID;
		public String userLogo;
		public String userName;
		public String userShowAddress;
		public String userShowDate;
		public String userShowDesc;
		public int userShowPraiseNum;
		public int userShowReviewNum;
		public String userShowType;
		public String userShowUrl;
		
		public String getMemo(){
			return memo;
		}
		public String getCreationDateEnd(){
			return creationDateEnd;
		}

		public int getId() {
			return id;
		}

		public String getUserShowType() {
			return userShowType;
		}
		
		public String getSmallImgUrl() {
			return smallImgUrl;
		}
		public int getCreationBy() {
			return creationBy;
		}
		public int getUserShowReviewNum() {
			return userShowReviewNum;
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
		public String getUserName() {
			return userName;
		}
		public String getEnabledFlag() {
			return enabledFlag;
		}
		public int getUserShowPraiseNum() {
			return userShowPraiseNum;
		}
		public String getMidImgUrl() {
			return midImgUrl;
		}
		public String getBigImgUrl() {
			return bigImgUrl;
		}
		public String getClientEquipment() {
			return clientEquipment;
		}
		public String getUserShowDesc() {
			return userShowDesc;
		}
		public String getLastUpdateDate() {
			return lastUpdateDate;
		}
		public String getUserShowUrl() {
			return userShowUrl;
		}
		public String getCreationDate() {
			return creationDate;
		}
		public String getUserID() {
			return userID;
		}
		public String getUserShowDate() {
			return userShowDate;
		}
		public String getUserShowAddress() {
			return userShowAddress;
		}
		
		public List<Attachs> getAttachs() {
			return attachs;
		}
		
		@Override
		public String toString(){
			String text = "";
			Field[] fields = this.getClass().getFields();
			for(Field field : this.getClass().getFields()){
				try {
					// Concatenating a null value prints null. The attachs list prints through the
					// list's own toString, which for AbstractCollection-based lists calls each
					// Attachs.toString in turn.
					text += field.getName() + "=" + field.get(this) + "\n,";
				} catch (Exception e) {}
			}
			text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
			return text;
		}
		
		/**
		 * An Attachs holds a Rows, which holds a Data, which holds a MyDynamicBean, so serializing
		 * one attachment writes that whole chain.
		 */
		public class Attachs implements Serializable {
			public String attachCode;
			public String attachDesc;
			public String attachModel;
			public String attachName;
			public int attachOrder;
			public String attachType;
			public String attachUrl;
			public String bigImgUrl;
			public int creationBy;
			public String creationDate;
			public String enabledFlag;
			public int id;
			public String lastUpdateDate;
			public String memo;
			public String midImgUrl;
			public String smallImgUrl;
			public String token;
			
			public String getBigImgUrl() {
				return bigImgUrl;
			}
			public String getAttachType() {
				return attachType;
			}
			public String getAttachName() {
				return attachName;
			}
			public String getMemo() {
				return memo;
			}
			public String getAttachUrl() {
				return attachUrl;
			}
			public int getAttachOrder() {
				return attachOrder;
			}
			public String getAttachModel() {
				return attachModel;
			}
			public String getLastUpdateDate() {
				return lastUpdateDate;
			}
			public String getAttachCode() {
				return attachCode;
			}
			public int getId() {
				return id;
			}
			public String getCreationDate() {
				return creationDate;
			}
			public String getSmallImgUrl() {
				return smallImgUrl;
			}
			public int getCreationBy() {
				return creationBy;
			}
			public String getToken() {
				return token;
			}
			public String getAttachDesc() {
				return attachDesc;
			}
			public String getEnabledFlag() {
				return enabledFlag;
			}
			public String getMidImgUrl() {
				return midImgUrl;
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
				// Same trimming as the outer levels: only the last comma goes, so the output ends
				// with a newline before the closing bracket.
				text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
				return text;
			}
		}
	}
	}
}
