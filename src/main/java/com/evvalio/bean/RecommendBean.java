/*
 * Holds one page of item records: the counters currPage, total and totalPage, plus a list of Rows.
 * Each Rows has name, description, image and play-URL strings, goods identifiers, int counters and
 * five generic attribute slots. Rows is a non-static inner class bound to the RecommendBean that
 * created it, and it is the only level here with a reflective toString.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Does not override toString, so printing a page gives the class name and hash code, not its
 * fields.
 */
public class RecommendBean implements Serializable{
	/**
	 * Checked on deserialization. Because it stays fixed when fields change, older serialized
	 * copies still load, with any new fields left at their defaults.
	 */
	private static final long serialVersionUID = 4593972890660626788L;
	public int currPage;
	/**
	 * Each element is a RecommendBean.Rows bound to this instance. The list may be null.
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
	
	public class Rows implements Serializable {
		public String arDesc;
		public String arHotFlag;
		public String arName;
		/**
		 * arNiceNum, arReviewNum, creationBy and id are ints and read 0 when unset. The String
		 * fields read null.
		 */
		public int arNiceNum;
		public String arPicUrl;
		public String arPlayUrlAndroid;
		public String arPublicDate;
		public int arReviewNum;
		public String arShortDesc;
		public String arTypeFlag;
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
		 * The getter name differs from the field. Getter-based mapping sees a property named
		 * arPlayUrl, while code reading public fields sees arPlayUrlAndroid.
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
			// Yields a shape such as Rows[arName=x\n,id=5\n,...\n], with pairs in getFields order
			// and only the final comma removed.
			text = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? text : text.substring(0, text.length() - 1)) + "]";
			return text;
		}
	}
	
}
