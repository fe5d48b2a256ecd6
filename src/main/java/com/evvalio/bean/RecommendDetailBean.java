/*
 * Holds the full record for a single item as public fields with getters. Its scalar fields carry
 * the same names as RecommendBean.Rows, plus a list of Attachs describing attached media with URL,
 * order and type strings. Attachs is a non-static inner class, so each attachment keeps a
 * reference to its RecommendDetailBean. Both levels print through a reflective toString, so the
 * detail's output embeds each attachment's text via the list.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * No serialVersionUID is declared. Serializing writes every field and each attachment, and each
 * attachment's hidden outer reference points back here, which serialization resolves to this same
 * object.
 */
public class RecommendDetailBean implements Serializable {
	public String arDesc;
	public String arHotFlag;
	public String arName;
	public int arNiceNum;
	public String arPicUrl;
	public String arPlayUrlAndroid;
	public String arPublicDate;
	public int arReviewNum;
	public String arShortDesc;
	public String arTypeFlag;
	/**
	 * This is the one field in the class with a setter. The other fields are public and are
	 * assigned directly.
	 */
	public List<Attachs> attachs;
	public String attribute1;
	public String attribute2;
	public String attribute3;
	public String attribute4;
	public String attribute5;
	public String bigImgUrl;
	public int creationBy;
	public String creationDate;
	public String creationDateEnd;
	public String creationDateStart;
	public String enabledFlag;
	public String goodsId;
	public String goodsName;
	public int id;
	public String lastUpdateDate;
	public String lastUpdateDateEnd;
	public String lastUpdateDateStart;
	public String memo;
	public String smallImgUrl;
	public String token;
	
	public List<Attachs> getAttachs() {
		return attachs;
	}
	/**
	 * Stores the given reference as is, and null is accepted. Later changes to the caller's list
	 * show up in this bean.
	 */
	public void setAttachs(List<Attachs> attachs) {
		this.attachs = attachs;
	}
	public String getGoodsId(){
		return goodsId;
	}
	public String getMemo() {
		return memo;
	}
	public int getArNiceNum() {
		return arNiceNum;
	}
	public String getCreationDateEnd() {
		return creationDateEnd;
	}
	public String getLastUpdateDateStart() {
		return lastUpdateDateStart;
	}
	public String getArShortDesc() {
		return arShortDesc;
	}
	public int getId() {
		return id;
	}
	public String getArPicUrl() {
		return arPicUrl;
	}
	public String getBigImgUrl() {
		return bigImgUrl;
	}
	public String getSmallImgUrl() {
		return smallImgUrl;
	}
	public int getCreationBy() {
		return creationBy;
	}
	public String getArName() {
		return arName;
	}
	public String getToken() {
		return token;
	}
	public String getCreationDateStart() {
		return creationDateStart;
	}
	public String getEnabledFlag() {
		return enabledFlag;
	}
	public String getLastUpdateDateEnd() {
		return lastUpdateDateEnd;
	}
	public String getArTypeFlag() {
		return arTypeFlag;
	}
	public String getArDesc() {
		return arDesc;
	}
	/**
	 * Exposes arPlayUrlAndroid under the property name arPlayUrl, so getter-based and field-based
	 * mapping see different names for the same value.
	 */
	public String getArPlayUrl() {
		return arPlayUrlAndroid;
	}
	public String getArHotFlag() {
		return arHotFlag;
	}
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
	public String getArPublicDate() {
		return arPublicDate;
	}
	public String getAttribute4() {
		return attribute4;
	}
	public String getCreationDate() {
		return creationDate;
	}	
	public String getAttribute5() {
		return attribute5;
	}
	public int getArReviewNum() {
		return arReviewNum;
	}
	public String getAttribute1() {
		return attribute1;
	}
	public String getAttribute2() {
		return attribute2;
	}
	public String getGoodsName() {
		return goodsName;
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
		// With thirty-one public fields the loop writes thirty-one name=value\n, pairs, and this
		// line removes just the last comma, giving RecommendDetailBean[...\n].
		text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
		return text;
	}
	
	/**
	 * Constructed through an enclosing detail, as in detail.new Attachs(). attachOrder, creationBy
	 * and id are ints, so unset values read as 0.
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
			// With sixteen public fields the empty-array branch is never taken here. The result is
			// Attachs[...] with only the last comma cut.
			text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
			return text;
		}
	}
	
}
