/*
 * Holds one goods-detail record as public fields. The outer object carries brand data and one
 * BrandGoods, and a BrandGoods carries two lists, of Attachs and of GoodsPicCollectionId items.
 * All four classes are non-static inner classes chained by enclosing instance, so creating one
 * with new needs an instance of the class around it. No method computes or checks anything:
 * getters and the few setters read or write fields unchanged. Each class builds its toString by
 * reflection over its public fields, so printing the outer object prints the whole tree.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Every field is public, so callers can read or assign any field directly; a getter only exists
 * for convenience and a missing one restricts nothing.
 */
public class GoodsDetailBean implements Serializable {
	
	public String goodsId;		
	public String brandDate;   
	public String lastUpdateDateStart;
	public String creationDateEnd;  
	public String brandName;
	public int id;
	public String brandDateEnd;
	public String brandDateStart;
	public int creationBy;  
	public String brandCode;
	public String token;
	public String creationDateStart;
	public String enabledFlag; 
	public String lastUpdateDateEnd;
	public String brandDesc;
	public String brandLogo;
	public int brandOrder;
	public String attachUrl;
	public String logoName;
	public String lastUpdateDate;
	public String attribute4;
	public String creationDate;
	public String attribute5;
	public String logoFileId;
	public String attribute1;
	public String attribute2;
	public String attribute3;
	/**
	 * The single nested goods record; it stays null until assigned, and toString then prints
	 * brandGoods=null instead of expanding it.
	 */
	public BrandGoods brandGoods;
	public String memo;
	
	
	
	
	/**
	 * Each getter returns its field as stored; String date fields are never parsed here, so their
	 * format is whatever was put in.
	 */
	public String getGoodsId() {
		return goodsId;
	}
	public String getMemo() {
		return memo;
	}
	public String getBrandDate() {
		return brandDate;
	}
	public String getLastUpdateDateStart() {
		return lastUpdateDateStart;
	}
	public String getCreationDateEnd() {
		return creationDateEnd;
	}
	public String getBrandName() {
		return brandName;
	}
	public int getId() {
		return id;
	}
	public String getBrandDateEnd() {
		return brandDateEnd;
	}
	public String getBrandDateStart() {
		return brandDateStart;
	}
	public int getCreationBy() {
		return creationBy;
	}
	public String getBrandCode() {
		return brandCode;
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
	public String getBrandDesc() {
		return brandDesc;
	}
	public String getBrandLogo() {
		return brandLogo;
	}
	public int getBrandOrder() {
		return brandOrder;
	}
	public String getAttachUrl() {
		return attachUrl;
	}
	public String getLogoName() {
		return logoName;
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
	public String getAttribute5() {
		return attribute5;
	}
	public String getLogoFileId() {
		return logoFileId;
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
	public BrandGoods getBrandGoods() {
		return brandGoods;
	}

	/**
	 * The only setter on the outer class; it stores the given reference as-is, including null.
	 */
	public void setBrandGoods(BrandGoods brandGoods) {
		this.brandGoods = brandGoods;
	}


	

	/**
	 * Builds Name[field=value\n,...] from every public field that reflection reports, including
	 * public fields inherited from superclasses; getFields gives no guaranteed order, so entries
	 * may not follow declaration order.
	 */
	@Override
	public String toString() {
		Class<?> clazz = this.getClass();
		String field="";
		// Used only to test whether the class has any public fields; the loop below calls
		// getFields again.
		Field[] fields = clazz.getFields();     
		for(Field f:clazz.getFields()){
			try {
				// Each entry ends in a newline then a comma; f.get boxes int and double values, a
				// null reference prints as null, and brandGoods expands through
				// BrandGoods.toString. A field whose read throws is skipped without notice.
				field+=f.getName()+"="+f.get(this)+"\n,";
			} catch (Exception e) {
				
			}
		}
		// Drops only the final comma and keeps the last newline before the bracket, e.g.
		// goodsId=7\n,memo=null\n, becomes GoodsDetailBean[goodsId=7\n,memo=null\n]. The length
		// test avoids calling substring(0, -1) on a class with no public fields.
		field= clazz.getSimpleName()+"["+(fields.length==0?field:field.substring(0, field.length()-1))+"]";
		return field;
	}




	/**
	 * As a non-static inner class, each instance holds a hidden reference to its enclosing
	 * GoodsDetailBean, and Java serialization of a BrandGoods writes that outer object as well.
	 */
	public class BrandGoods implements Serializable{
		
		public String goodsPriceStart;	
		/**
		 * originalPrice and price are doubles that default to 0.0 when unset, while the Start/End
		 * price fields beside them are kept as Strings.
		 */
		public double originalPrice;  
		public String goodsPic;
		public String goodsVideo;
		public String brandId;
		public String category;   
		public String creationDate;
		public String code;
		public String attribute4;
		public double price;   
		public String attribute5;
		public String creationDateStart;
		public String color; 
		public String enabledFlag;
		public String name;
		public String brandName;
		public int id;
		public String memo; 
		public String tag;
		public int goodsVideoCollectionId;
		public String goodsOriginalPriceEnd;
		public int creationBy;
		public String desc;
		public String lastUpdateDate;
		public String attribute1;
		public String token;
		public String attribute2;
		public String size;
		public String attribute3;
		
		public String sex;
		public String order;
		
		public String goodsOriginalPriceStart;
		public String creationDateEnd;
		public String goodsPriceEnd;
		/**
		 * Null until a list is assigned; with standard List implementations, toString prints the
		 * list in brackets and each element through its own toString.
		 */
		public List<GoodsPicCollectionId> goodsPicCollectionId;
		public List<Attachs> attachs;
		

		public List<Attachs> getAttachs() {
			return attachs;
		}
		public String getGoodsOriginalPriceEnd() {
			return goodsOriginalPriceEnd;
		}
		/**
		 * One of only three setters on BrandGoods, along with setPrice and setColor; each replaces
		 * the field with the given value unchanged.
		 */
		public void setGoodsPic(String goodsPic) {
			this.goodsPic = goodsPic;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		public void setColor(String color) {
			this.color = color;
		}
		public String getSex() {
			return sex;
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
		public int getCreationBy() {
			return creationBy;
		}
		
		public String getDesc() {
			return desc;
		}
		public String getToken() {
			return token;
		}
		public String getGoodsPic() {
			return goodsPic;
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
		public double getPrice() {
			return price;
		}
		public double getOriginalPrice() {
			return originalPrice;
		}
		public String getColor() {
			return color;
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
		public List<GoodsPicCollectionId> getGoodsPicCollectionId() {
			return goodsPicCollectionId;
		}
		
		
		/**
		 * Same reflective format as the outer toString. The hidden reference to the enclosing
		 * object is not public, so getFields leaves it out and printing never loops back into
		 * GoodsDetailBean.
		 */
		@Override
		public String toString() {
			Class<?> clazz = this.getClass();
			String field="";
			Field[] fields = clazz.getFields();     
			for(Field f:clazz.getFields()){
				try {
					// attachs and goodsPicCollectionId are printed through the list's toString,
					// which nests each element's bracketed output, with its own newlines, inside
					// this entry.
					field+=f.getName()+"="+f.get(this)+"\n,";
				} catch (Exception e) {
					
				}
			}
			field= clazz.getSimpleName()+"["+(fields.length==0?field:field.substring(0, field.length()-1))+"]";
			return field;
		}

		
		/**
		 * Inner class of BrandGoods, so new instances need an enclosing BrandGoods; the three
		 * image URL fields are plain Strings with no relation enforced between them.
		 */
		public class Attachs implements Serializable{
			
			public String attachCode;
			public String bigImgUrl;
			public String attachType;
			public String attachName;
			public String memo;
			public String attachUrl;
			public int attachOrder;
			public String attachModel;
			public String lastUpdateDate;
			public int id;
			public String attribute4;
			public String creationDate;
			public String smallImgUrl;
			public String attribute5;
			public int creationBy;
			public String token;
			public String attachDesc;
			public String enabledFlag ;
			public String midImgUrl;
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
			
			
			/**
			 * Prints only this attachment's own public fields; the hidden reference to the
			 * enclosing BrandGoods is not public, so it is not included.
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
		
		/**
		 * Has public fields and toString but no getters or setters, so all access goes through the
		 * fields directly.
		 */
		public class GoodsPicCollectionId implements Serializable{
			
			public String attachCode;
			public String memo;
			public String attachType;
			public String attachName;
			public String attachUrl;
			public int attachOrder;
			public String attachModel;
			public String lastUpdateDate;
			public int id;
			public String attribute4;
			public String creationDate;
			public String attribute5;
			public int creationBy;
			public String token;
			public String attachDesc;
			public String enabledFlag;
			public String attribute1;
			public String attribute2;
			public String attribute3;
			
			
			/**
			 * Same reflective format; an empty field list cannot occur here because the class
			 * declares public fields, so the trim branch always runs.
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
	}
	
}
