/*
 * Holds one page of goods records: a total, the current page and page count, and a list of Rows,
 * where each Rows may carry its own list of Attachs. All data sits in public fields that have
 * getters only, so whatever fills a bean writes the fields directly. Rows and Attachs are
 * non-static inner classes, so each instance is bound to an enclosing instance, and Java
 * serialization of a row also writes the bean it belongs to. Each of the three toString methods
 * prints its public fields by reflection, and nested lists print through their elements' own
 * toString.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class BrandGoodsBean implements Serializable{
	/**
	 * The count is stored as given; nothing here checks it against rows.size() or the page fields.
	 */
	public int total;
	public List<Rows> rows;
	public int currPage;
	public int totalPage;
	/**
	 * As an inner class, a Rows can only be created from an existing bean, as bean.new Rows(), or
	 * by code that supplies that outer instance. Its hidden link to the bean is not a public
	 * field, so toString leaves it out.
	 */
	public class Rows implements Serializable{
		public String desc;
		public String sex;
		public String memo;
		public String tag;
		/**
		 * The ...Start and ...End fields are Strings, unlike price and originalPrice, so any
		 * numeric or date comparison on them has to parse them first.
		 */
		public String goodsPriceStart;
		public int creationBy;
		public String order;
		public String token;
		public String goodsPic;
		public String shopId;
		public String creationDateStart;
		public String name;
		public int id;
		public int goodsVideoCollectionId;
		public String enabledFlag;
		public String midImgUrl;
		public String bigImgUrl;
		public String brandName;
		public String code;
		public String lastUpdateDate;
		public String size;
		public String attribute4;
		public String goodsVideo;
		public String creationDate;
		public String category;
		public String attribute5;
		/**
		 * Boxed Double, unlike the int fields, so an absent price stays null rather than 0.
		 * Unboxing the result of getPrice() on null throws a NullPointerException.
		 */
		public Double price;
		public Double originalPrice;
		public String brandId;
		public String color;
		public String shopName;
		public String goodsPriceEnd;
		public String goodsOriginalPriceStart;
		public String goodsOriginalPriceEnd;
		public String smallImgUrl;
		public String attribute1;
		public String attribute2;
		public String attribute3;
		public String creationDateEnd;
		public String getGoodsOriginalPriceEnd() {
			return goodsOriginalPriceEnd;
		}
		public String getSex() {
			return sex;
		}
		public String getDesc() {
			return desc;
		}
		public String getMemo() {
			return memo;
		}
		public String getTag() {
			return tag;
		}
		public String getCreationDateEnd() {
			return creationDateEnd;
		}
		public String getGoodsPriceStart() {
			return goodsPriceStart;
		}
		public int getGoodsVideoCollectionId() {
			return goodsVideoCollectionId;
		}
		public String getBrandId() {
			return brandId;
		}
		public String getBrandName() {
			return brandName;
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
		public String getOrder() {
			return order;
		}
		public String getToken() {
			return token;
		}
		public String getGoodsPic() {
			return goodsPic;
		}
		public String getShopId() {
			return shopId;
		}
		public String getCreationDateStart() {
			return creationDateStart;
		}
		public String getName() {
			return name;
		}
		public String getEnabledFlag() {
			return enabledFlag;
		}
		public String getMidImgUrl() {
			return midImgUrl;
		}
		public String getBigImgUrl() {
			return bigImgUrl;
		}
		public String getCode() {
			return code;
		}
		public String getLastUpdateDate() {
			return lastUpdateDate;
		}
		public String getSize() {
			return size;
		}
		public String getAttribute4() {
			return attribute4;
		}
		public String getGoodsVideo() {
			return goodsVideo;
		}
		public String getCreationDate() {
			return creationDate;
		}
		public String getAttribute5() {
			return attribute5;
		}
		public String getCategory() {
			return category;
		}
		public Double getPrice() {
			return price;
		}
		public Double getOriginalPrice() {
			return originalPrice;
		}
		public String getColor() {
			return color;
		}
		public String getShopName() {
			return shopName;
		}
		public String getGoodsOriginalPriceStart() {
			return goodsOriginalPriceStart;
		}
		public String getGoodsPriceEnd() {
			return goodsPriceEnd;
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
		 * Null until set. getAttachs hands back this same list, so changes made through it alter
		 * this row.
		 */
		public List<Attachs> attachs;
		public List<Attachs> getAttachs() {
			return attachs;
		}
		/**
		 * An inner class of Rows, so each Attachs is tied to one Rows and, through that row, to
		 * the bean.
		 */
		public class Attachs implements Serializable  {
			public String token;
			public String attachCode;
			public int id;
			public int attachOrder;
			public String attachUrl;
			public int creationBy;
			public String memo;
			public String attachName;
			public String enabledFlag;
			public String midImgUrl;
			public String bigImgUrl;
			public String lastUpdateDate;
			public String attachModel;
			public String attachDesc;
			public String attribute4;
			public String creationDate;
			public String smallImgUrl;
			public String attachType;
			public String attribute5;
			public String attribute1;
			public String attribute2;
			public String attribute3;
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
			public String getAttribute4() {
				return attribute4;
			}
			public String getCreationDate() {
				return creationDate;
			}
			public String getSmallImgUrl() {
				return smallImgUrl;
			}
			public String getAttribute5() {
				return attribute5;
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
			public String getAttribute1() {
				return attribute1;
			}
			public String getAttribute2() {
				return attribute2;
			}
			public String getAttribute3() {
				return attribute3;
			}
			@Override
			public String toString() {
				// Builds "name=value\n," for every public field, then wraps the joined text in the
				// simple class name and square brackets.
				String content = "";
				Field[] fields = this.getClass().getFields();
				// getFields is called a second time here. It covers the same public fields as the
				// array above, so the length check below matches what the loop wrote.
				for (Field f : this.getClass().getFields()) {
					try {
						// A field that cannot be read is skipped silently. A null value prints as
						// null.
						content += f.getName() + "=" + f.get(this) + "\n,";
					} catch (Exception e) {
					}
				}
				// Removes only the last character, the trailing comma, so every entry keeps its
				// newline. For a shortened example with attachOrder=1 and attachUrl=null, the
				// result is Attachs[attachOrder=1\n,attachUrl=null\n]. Entries appear in whatever
				// order getFields returns.
				content = this.getClass().getSimpleName() + "[" + (fields.length==0?content:content.substring(0,content.length()-1)) + "]";
				return content;
			}
		}
		@Override
		public String toString() {
			// Uses the same reflective format as Attachs.toString. The attachs field prints
			// through List.toString, which calls each Attachs.toString, so one row can span many
			// lines.
			String content = "";
			Field[] fields = this.getClass().getFields();
			for (Field f : this.getClass().getFields()) {
				try {
					content += f.getName() + "=" + f.get(this) + "\n,";
				} catch (Exception e) {
				}
			}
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
		// Printing rows nests the text of every Rows and Attachs inside this one, so a large page
		// yields a long string built by repeated concatenation.
		String content = "";
		Field[] fields = this.getClass().getFields();
		for (Field f : this.getClass().getFields()) {
			try {
				content += f.getName() + "=" + f.get(this) + "\n,";
			} catch (Exception e) {
			}
		}
		content = this.getClass().getSimpleName() + "[" + (fields.length==0?content:content.substring(0,content.length()-1)) + "]";
		return content;
	}
}
