/*
 * Holds one user show record as public fields, each with a getter, plus a toString that lists
 * every public field by reflection. There are no setters, so callers write the fields directly and
 * the getters only read them back.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class TakePicShowDetailBean implements Serializable{
	
	public String token;
	/** 主键ID */
	public int id;
	/** 用户ID */
	public int	userId;
	/** 用户秀标题 */
	public String	userShowDesc;
	/** 用户秀url */
	public String	userShowUrl;
	/** 用户秀地址 */
	public String memo;
	/** 大图 */
	public String bigImgUrl;
	public String smallImgUrl;
	/** 纬度 */
	public Double	latitude;
	/** 经度 */
	public Double	longitude;
	/** 用户秀发布日期 */
	public Long	userShowDate;
	/** 用户秀类型 */
	public String userShowType;
	/** 用户秀评论 数*/
	public int	userShowReviewNum;
	/** 用户秀点赞数 */
	public int	userShowPraiseNum;
	/** 创建日期 */
	public String	creationDate;
	/** 创建人 */
	public int creationBy;
	/** 最后更新日期 */
	public String	lastUpdateDate;
	/** 是否启用 */
	public String	enabledFlag;
	/** 扩展属性1 */
	public String	attribute1;
	/** 扩展属性2 */
	public  String attribute2;
	/** 扩展属性3 */
	public	String attribute3;
	/** 扩展属性4 */
	public String	attribute4;
	/** 扩展属性5 */
	public String	attribute5;
	
	public String userName;
	
	public String userLogo;

	public String getUserLogo() {
		return userLogo;
	}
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

	public int getUserId() {
		return userId;
	}

	/**
	 * userShowDate, longitude and latitude are boxed, so they stay null when never set and
	 * toString prints them as null.
	 */
	public Long getUserShowDate() {
		return userShowDate;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getEnabledFlag() {
		return enabledFlag;
	}

	public Double getLatitude() {
		return latitude;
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

	public String getUserName() {
		return userName;
	}

	@Override
	public String toString() {
		String result = "";
		// getFields returns public fields, inherited ones included, in no guaranteed order. This
		// array is used only for its length; the loop asks for the fields again.
		Field[] fields = this.getClass().getFields();
		for (Field f : this.getClass().getFields()) {
			try {
				// Each field adds name=value followed by a newline and a comma. A null value
				// prints as null, and a field whose read throws is left out without notice.
				result += f.getName() + "=" + f.get(this) + "\n,";
			} catch (Exception e) {
				
			}
		}
		
		// Cutting one character drops the final comma but keeps the last newline: fields a=1 and
		// b=x give Name[a=1\n,b=x\n]. With no public fields the empty result is used as it stands.
		return this.getClass().getSimpleName() + "["
				+ (fields.length == 0 ? result : result.substring(0, result.length() -1 ))+ "]";
	}
	
	
}
