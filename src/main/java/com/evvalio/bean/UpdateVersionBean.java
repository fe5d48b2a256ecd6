/*
 * Holds an app version record as public fields: number, description, type, download link, system
 * type and flags. Getters read the fields, and toString lists them by reflection in the same
 * format as TakePicShowDetailBean.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class UpdateVersionBean implements Serializable{

	/** 版本号*/
	public  String versionNumber ;
	/** 版本描述 */
	public  String versionDesc ;
	/** 版本类型 */
	public 	String versionType ;
	/** 下载地址 */
	public 	String downloadUrl ;
	/** 系统类型*/
	public 	int systemType ;
	/** 备注*/
	public 	String memo ;
	
	public  int id;
	/** 最后更新日期 */
	public 	String lastUpdateDate ;
	
	public 	String token ;
	/** 是否可用*/
	public 	String enabledFlag ;
	public String getMemo() {
		return memo;
	}
	/**
	 * systemType and id are primitives, so an unset value reads as 0, never null.
	 */
	public int getSystemType() {
		return systemType;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
	public int getId() {
		return id;
	}
	public String getToken() {
		return token;
	}
	public String getVersionDesc() {
		return versionDesc;
	}
	public String getVersionType() {
		return versionType;
	}
	public String getEnabledFlag() {
		return enabledFlag;
	}
	public String getVersionNumber() {
		return versionNumber;
	}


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
		
		// Drops only the trailing comma, so each entry still ends in a newline.
		return this.getClass().getSimpleName() + "["
				+ (fields.length == 0 ? result : result.substring(0, result.length() -1 ))+ "]";
	}
}
