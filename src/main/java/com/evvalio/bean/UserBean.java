/*
 * Holds one user account record as public fields: account, profile, contact details, bound social
 * accounts, image URLs and bookkeeping columns. Most fields have only a getter and are written
 * directly. The three image URLs also have setters, and toString lists every public field by
 * reflection in the same format as the other beans.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class UserBean implements Serializable{
	/**  主键ID*/
	public  int	id ;
	/**  用户账号*/
	public  String userAccount ;
	/**  密码*/
	public  String	password ;
	/**  用户名*/
	public  String	 userName;
	/**  用户Logo*/
	public  String	 userLogo;
	/**  用户性别*/
	public  int	 userSex;
	/**  用户生日 */
	public  String	 userBirthday;
	/**  用户移动电话*/
	public  String	 userMobile;
	/**  用户邮箱*/
	public  String	 userEmail;
	/**  用户等级 */
	public  int	 userLevel;
	/**  用户积分 */
	public  int	 userScore;
	/**  绑定QQ账号*/
	public  String	 qqBind;
	/**  绑定新浪微博账号*/
	public  String	 wbBind;
	/**  绑定微信账号 */
	public  String	 wxBind;
	/** 创建日期*/
	public  String	 creationDate ;
	/** 创建人*/
	public  int	creationBy  ;
	/** 最后更新日期*/
	public  String	lastUpdateDate  ;
	/** 是否可用*/
	public  String	enabledFlag;
	/** 扩展属性1*/
	public  String	attribute1;
	/** 扩展属性2 */
	public  String attribute2 ;
	/** 扩展属性3 */
	public  String attribute3 ;
	/** 扩展属性4*/
	public  String	attribute4;
	/** 扩展属性5 */
	public  String attribute5 ;
	/** 小图*/
	public String smallImgUrl ;
	/** 中图*/
	public String midImgUrl ;
	/** 大图*/
	public String bigImgUrl ;
	
	/**
	 * Public like the rest, so toString prints it.
	 */
	public String token ;
	/** 备注*/
	public String memo;
	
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
	public String getSmallImgUrl() {
		return smallImgUrl;
	}
	/**
	 * Only the small, mid and big image URLs have setters; every other field is assigned directly.
	 */
	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}
	public String getMidImgUrl() {
		return midImgUrl;
	}
	public void setMidImgUrl(String midImgUrl) {
		this.midImgUrl = midImgUrl;
	}
	public String getBigImgUrl() {
		return bigImgUrl;
	}
	public void setBigImgUrl(String bigImgUrl) {
		this.bigImgUrl = bigImgUrl;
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
	/**
	 * userSex, userLevel, userScore, id and creationBy are primitives and read 0 when unset.
	 */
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
	 * Walks getFields, so every public field appears in the output, password and token included,
	 * each as name=value followed by a newline and comma.
	 */
	@Override
	public String toString() {
		String result = "";
		Field[] fields = this.getClass().getFields();
		for (Field f : this.getClass().getFields()) {
			try {
				result += f.getName() + "=" + f.get(this) + "\n,";
			} catch (Exception e) {
				
			}
		}
		
		// Removes the last comma only; with no public fields the empty result is used unchanged.
		return this.getClass().getSimpleName() + "["
				+ (fields.length == 0 ? result : result.substring(0, result.length() -1 ))+ "]";
	}
	
	
	
}
