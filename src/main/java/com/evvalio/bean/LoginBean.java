/*
 * Holds one user account record as a flat set of public fields with no nested objects. Getters
 * return fields unchanged, and setHeadimgurl is the only setter, so any other field is written by
 * direct assignment. The int fields, including userSex, userLevel and userScore, default to 0 when
 * nothing sets them, so 0 cannot be told apart from a missing value. toString prints every public
 * field by reflection.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 名称：LoginBean.java
 */
public class LoginBean implements Serializable{
	
	public String qqBind;	   
	public String headimgurl;		
	public String userEmail;
	public int id;
	public String creationDate;
	public String password;
	public int userScore;
	public String attribute4;
	public String token;
	public int creationBy;
	public int userLevel; 
	public String lastUpdateDate;
	public String attribute5;
	public String userBirthday;  
	public String userLogo;
	public String userMobile;
	public int userSex;
	public String attribute1;
	public String wxBind;
	public String attribute2;
	public String memo;
	public String userName;
	public String attribute3;
	public String enabledFlag; 
	public String wbBind;
	public String userAccount;
	
	
	
	public String getHeadimgurl() {
		return headimgurl;
	}
	/**
	 * Stores the given string as-is; null is accepted and later printed as headimgurl=null.
	 */
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public String getMemo() {
		return memo;
	}
	public String getUserEmail() {
		return userEmail;
	}
	public String getQqBind() {
		return qqBind;
	}
	public String getPassword() {
		return password;
	}
	public String getUserBirthday() {
		return userBirthday;
	}
	public String getLastUpdateDate() {
		return lastUpdateDate;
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
	public String getWbBind() {
		return wbBind;
	}
	public String getAttribute5() {
		return attribute5;
	}
	public int getCreationBy() {
		return creationBy;
	}
	public String getUserLogo() {
		return userLogo;
	}
	public String getToken() {
		return token;
	}
	public int getUserScore() {
		return userScore;
	}
	public int getUserLevel() {
		return userLevel;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public int getUserSex() {
		return userSex;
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
	 * Prints Name[field=value\n,...] for every public field in reflection order, skipping any
	 * field whose read throws, then removes the trailing comma while keeping the final newline.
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
		field= clazz.getSimpleName()+"["+(fields.length==0?field:field.substring(0, field.length()-1))+"]";
		return field;
	}
}
