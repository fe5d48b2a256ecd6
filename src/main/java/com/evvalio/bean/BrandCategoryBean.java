/*
 * Holds one page of brand categories, shaped like BrandBean: paging counts plus a rows list. Each
 * row may carry one BrandGoods item, whose pictures are Attachs entries. Unlike BrandBean, rows
 * keep brandLogoId instead of logo name and file fields and have no setter, and goods prices are
 * boxed Double values that stay null when unset. Attachs declares no fields at all. Every level
 * formats itself in toString by reflecting over its public fields.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class BrandCategoryBean implements Serializable {

	public int total;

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

	public int currPage;
	public int totalPage;
	public List<Rows> rows;


	/**
	 * Builds name=value entries, each ending in a newline and a comma, then trims the last comma.
	 * With total=3, currPage=1, totalPage=1 and rows null, the result is
	 * BrandCategoryBean[total=3\n,currPage=1\n,totalPage=1\n,rows=null\n], though getFields does
	 * not promise that order.
	 */
	@Override
	public String toString() {
		String str = "";
		// This array is used only for the emptiness test; the loop fetches the fields again.
		Field[] fields = this.getClass().getFields();
		for (Field f : this.getClass().getFields()) {
			try {
				str += f.getName() + "=" + f.get(this) + "\n,";
			} catch (Exception e) {
				// unreadable fields are skipped
			}
		}
		// The zero-length branch returns str untouched, so substring is called only when there are
		// fields.
		return this.getClass().getSimpleName()
				+ "["
				+ (fields.length == 0 ? str : str
				.substring(0, str.length() - 1)) + "]";
	}

	/**
	 * One category row; its fields are public and read through plain getters, with no setter for
	 * brandGoods.
	 */
	public class Rows implements Serializable {
		public int id;
		public String brandCode; // 代码
		public String brandName; // 品牌级别名称
		public String brandLogo;
		public String brandLogoId; // logo 图片
		public String goodsId;
		public String brandDesc; // 描述
		public String brandDate; // 发布时间
		public String brandDateStart;
		public String brandDateEnd;
		public int brandOrder;


		/**
		 * Same reflective format; the hidden reference to the enclosing bean is not public and is
		 * left out.
		 */
		@Override
		public String toString() {
			String str = "";
			Field[] fields = this.getClass().getFields();
			for (Field f : this.getClass().getFields()) {
				try {
					str += f.getName() + "=" + f.get(this) + "\n,";
				} catch (Exception e) {
					// unreadable fields are skipped
				}
			}
			return this.getClass().getSimpleName()
					+ "["
					+ (fields.length == 0 ? str : str.substring(0,
					str.length() - 1)) + "]";
		}

		public String getGoodsId() {
			return goodsId;
		}

		public String memo;
		public String token;
		public String lastUpdateDate;
		public String lastUpdateDateStart;
		public String lastUpdateDateEnd;
		public String creationDate; // 创建日期
		public String creationDateStart; // 创建日期开始时间
		public String creationDateEnd; // 创建日期结束时间
		public int creationBy; // 创建人
		public String enabledFlag; // 是否显示
		public String attribute1; // 通用属性1
		public String attribute2; // 通用属性2
		public String attribute3; // 通用属性3
		public String attribute4; // 通用属性4
		public String attribute5; // 通用属性5
		/**
		 * Null until assigned; getBrandGoods returns it without a fallback.
		 */
		public BrandGoods brandGoods;

		public int getId() {
			return id;
		}

		public String getBrandCode() {
			return brandCode;
		}

		public String getBrandName() {
			return brandName;
		}

		public String getBrandLogo() {
			return brandLogo;
		}

		public String getBrandLogoId() {
			return brandLogoId;
		}

		public String getBrandDesc() {
			return brandDesc;
		}

		public String getBrandDate() {
			return brandDate;
		}

		public String getBrandDateStart() {
			return brandDateStart;
		}

		public String getBrandDateEnd() {
			return brandDateEnd;
		}

		public int getBrandOrder() {
			return brandOrder;
		}

		public String getMemo() {
			return memo;
		}

		public String getToken() {
			return token;
		}

		public String getLastUpdateDate() {
			return lastUpdateDate;
		}

		public String getLastUpdateDateStart() {
			return lastUpdateDateStart;
		}

		public String getLastUpdateDateEnd() {
			return lastUpdateDateEnd;
		}

		public String getCreationDate() {
			return creationDate;
		}

		public String getCreationDateStart() {
			return creationDateStart;
		}

		public String getCreationDateEnd() {
			return creationDateEnd;
		}

		public int getCreationBy() {
			return creationBy;
		}

		public String getEnabledFlag() {
			return enabledFlag;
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

		public String getAttribute4() {
			return attribute4;
		}

		public String getAttribute5() {
			return attribute5;
		}

		public BrandGoods getBrandGoods() {
			return brandGoods;
		}

		/**
		 * Goods item for a category row. price and originalPrice are Double objects, so unset
		 * values are null, and unboxing one into a double would throw NullPointerException.
		 */
		public class BrandGoods implements Serializable {
			public int id;
			public String code; //代码
			public Double price; //商品价格
			public Double originalPrice; //原价
			public String goodsPriceStart;
			public String goodsPriceEnd;
			public String goodsOriginalPriceStart;
			public String goodsOriginalPriceEnd;
			public String color; //颜色
			public String category; //种类
			public String size; //尺寸
			public String goodsPic; //路径
			public String order; //排序
			public String brandId; //品牌级别ID
			public String brandName; //品牌级别
			public String name;
			public String desc; //描述
			public String token;
			/**
			 * Picture list; null when never assigned.
			 */
			public List<Attachs> attachs; //图片集合

			public String goodsVideo; //视频
			public String sex; //性别
			public String memo;
			public int goodsVideoCollectionId; //视频集合ID
			public String lastUpdateDate;
			public String creationDate; // 创建日期
			public String creationDateStart; // 创建日期开始时间
			public String creationDateEnd; // 创建日期结束时间
			public int creationBy; // 创建人
			public String enabledFlag; // 是否显示
			public String tag;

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

			public List<Attachs> getAttachs() {
				return attachs;
			}

			/**
			 * May return null, because the field is a boxed Double.
			 */
			public Double getOriginalPrice() {
				return originalPrice;
			}

			public String getColor() {
				return color;
			}

			public Double getPrice() {
				return price;
			}

			public String getCategory() {
				return category;
			}

			public String getGoodsOriginalPriceStart() {
				return goodsOriginalPriceStart;
			}

			public String getGoodsPriceEnd() {
				return goodsPriceEnd;
			}


			public int getId() {
				return id;
			}

			public String getCode() {
				return code;
			}

			public String getToken() {
				return token;
			}

			public String getGoodsPic() {
				return goodsPic;
			}

			public String getOrder() {
				return order;
			}

			public String getBrandId() {
				return brandId;
			}

			public String getBrandName() {
				return brandName;
			}

			public String getName() {
				return name;
			}

			public String getSize() {
				return size;
			}

			public String getGoodsVideo() {
				return goodsVideo;
			}

			public String getLastUpdateDate() {
				return lastUpdateDate;
			}

			public String getCreationDate() {
				return creationDate;
			}

			public String getCreationDateStart() {
				return creationDateStart;
			}

			public int getCreationBy() {
				return creationBy;
			}

			public String getEnabledFlag() {
				return enabledFlag;
			}

			/**
			 * These getters read the attribute fields declared after them, which Java allows.
			 */
			public String getAttribute1() {
				return attribute1;
			}

			public String getAttribute2() {
				return attribute2;
			}

			public String getAttribute3() {
				return attribute3;
			}

			public String getAttribute4() {
				return attribute4;
			}

			public String getAttribute5() {
				return attribute5;
			}

			public String attribute1;
			public String attribute2;
			public String attribute3;
			public String attribute4;
			public String attribute5;

			/**
			 * Lists the goods fields reflectively, including the attribute fields declared below
			 * the getters.
			 */
			@Override
			public String toString() {
				String str = "";
				Field[] fields = this.getClass().getFields();
				for (Field f : this.getClass().getFields()) {
					try {
						str += f.getName() + "=" + f.get(this) + "\n,";
					} catch (Exception e) {
						// unreadable fields are skipped
					}
				}
				return this.getClass().getSimpleName()
						+ "["
						+ (fields.length == 0 ? str : str.substring(0,
						str.length() - 1)) + "]";
			}

			/**
			 * Declares no fields, so instances carry no data of their own.
			 */
			public class Attachs implements Serializable {

				@Override
				public String toString() {
					String str = "";
					Field[] fields = this.getClass().getFields();
					for (Field f : this.getClass().getFields()) {
						try {
							str += f.getName() + "=" + f.get(this) + "\n,";
						} catch (Exception e) {
						}
					}
					// getFields is empty here, so the loop never runs and the zero-length branch
					// always yields Attachs[].
					return this.getClass().getSimpleName()
							+ "["
							+ (fields.length == 0 ? str : str.substring(0,
							str.length() - 1)) + "]";
				}
			}
		}
	}


}
