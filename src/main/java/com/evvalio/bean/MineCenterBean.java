/*
 * Pairs a resCode string with one nested User record. Neither class has setters, so anything that
 * fills them writes the public fields directly; getters return those fields unchanged. User is a
 * non-static inner class, so a User created with new needs an enclosing MineCenterBean and keeps a
 * reference to it. Printing the outer object expands user through User.toString, giving one nested
 * bracketed block.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 名称：MineCenterBean.java
 * 功能：个人资料实体类
 */
public class MineCenterBean implements Serializable{
    /**
     * Null until assigned; toString then prints user=null and does not expand it.
     */
    public User user;
	public String resCode;
	
	
	public String getResCode() {
		return resCode;
	}
	public User getUser() {
		return user;
	}

	
	
	/**
	 * Lists every public field by reflection as name=value\n,, then trims the last comma.
	 * getFields gives no guaranteed order, so resCode and user may appear in either order.
	 */
	@Override
	public String toString() {
		Class<?> clazz = this.getClass();
		String field="";
		Field[] fields = clazz.getFields();     
		for(Field f:clazz.getFields()){
			try {
				field+=f.getName()+"="+f.get(this)+"\n,";
			} catch (Exception e) {
				
			}
		}
		// The length check guards substring against a class with no public fields, where the built
		// string is empty and length()-1 would be -1.
		field= clazz.getSimpleName()+"["+(fields.length==0?field:field.substring(0, field.length()-1))+"]";
		return field;
	}



	/**
	 * Java serialization of a User also writes its enclosing MineCenterBean, through the hidden
	 * outer reference that the compiler adds to non-static inner classes.
	 */
	public class User implements Serializable{
		 public String lastUpdateDateStart;
		 public String creationDateEnd;
		 public String midImgUrl;
		 public String qqBind;
		 public String creationDateStart;
		 public String lastUpdateDateEnd;
		 public String userLogoId;
		 public String userBirthday;
		 public String lastUpdateDate;
		 public String bigImgUrl;
		 public String attribute4;
		 public int id;
		 public String creationDate;
		 public String smallImgUrl; 
		 public String password;
		 public String attribute5;
		 public String enabledFlag;
		 public int creationBy;
		 public int userSex;
		 public String token;
		 public int userLevel;
		 public String attribute1;
		 public int userScore;
		 public String userEmail;
		 public String attribute2;
		 public String userMobile;
		 public String attribute3;
		 public String memo;
		 public String wxBind;
		 public String userLogo;
		 public String userAccount;
		 public String userName;
		 public String wbBind;
		 
		  
		 
		public String getMemo() {
			return memo;
		}
		public String getLastUpdateDateStart() {
			return lastUpdateDateStart;
		}
		public String getCreationDateEnd() {
			return creationDateEnd;
		}
		public String getUserEmail() {
			return userEmail;
		}
		public String getPassword() {
			return password;
		}
		public String getUserBirthday() {
			return userBirthday;
		}
		public int getId() {
			return id;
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
		public String getUserLogo() {
			return userLogo;
		}
		public String getCreationDateStart() {
			return creationDateStart;
		}
		public int getUserLevel() {
			return userLevel;
		}
		public int getUserScore() {
			return userScore;
		}
		public String getWxBind() {
			return wxBind;
		}
		public String getUserName() {
			return userName;
		}
		public String getEnabledFlag() {
			return enabledFlag;
		}
		public String getMidImgUrl() {
			return midImgUrl;
		}
		public String getLastUpdateDateEnd() {
			return lastUpdateDateEnd;
		}
		public String getBigImgUrl() {
			return bigImgUrl;
		}
		public String getQqBind() {
			return qqBind;
		}
		public String getUserLogoId() {
			return userLogoId;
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
		public String getWbBind() {
			return wbBind;
		}
		public String getAttribute5() {
			return attribute5;
		}
		public int getUserSex() {
			return userSex;
		}
		public String getUserMobile() {
			return userMobile;
		}
		public String getUserAccount() {
			return userAccount;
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
		/**
		 * Reflective toString like the outer one; the hidden outer reference is not public, so
		 * printing a User does not print MineCenterBean again.
		 */
		@Override
		public String toString() {
			Class<?> clazz = this.getClass();
			String field="";
			Field[] fields = clazz.getFields();     
			for(Field f:clazz.getFields()){
				try {
					// int fields such as userSex and userLevel are boxed by f.get and print as
					// numbers, 0 when unset; null Strings print as null.
					field+=f.getName()+"="+f.get(this)+"\n,";
				} catch (Exception e) {
					
				}
			}
			field= clazz.getSimpleName()+"["+(fields.length==0?field:field.substring(0, field.length()-1))+"]";
			return field;
		}
		
		
	}
}
