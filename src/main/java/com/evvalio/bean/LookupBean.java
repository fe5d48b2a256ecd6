/*
 * Holds one page of lookup entries together with paging counters. total, currPage and totalPage
 * are ints that stay 0 unless set, and rows stays null until a list is assigned. Nothing here
 * checks that rows.size() matches total or that currPage falls within totalPage. Rows is a
 * non-static inner class, so a row created with new needs an enclosing LookupBean. Both classes
 * print themselves by reflection.
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class LookupBean implements  Serializable {
   
	/**
	 * With standard List implementations, toString prints this as a bracketed list of each Rows
	 * entry's own toString output.
	 */
	public List<Rows> rows;
	public int total;
	public int currPage;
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

	
	
	/**
	 * Joins name=value\n, entries for every public field, then drops the last comma; e.g.
	 * total=2\n,currPage=1\n, ends as LookupBean[total=2\n,currPage=1\n] if those were the only
	 * fields.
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



	/**
	 * Each instance keeps a hidden reference to its enclosing LookupBean; that reference is not
	 * public, so toString never prints it.
	 */
	public class Rows implements  Serializable {
		public String lookupCode;  
		public String meaning;		
		public String description;
		public int id;
		public String token;
		public String lookupValue;
		public String creationDate;
		public int creationBy;
		public String lastUpdateDate;
		public String enabledFlag;
		public String attribute4;
		public String attribute5;
		public String attribute1;
		public String attribute2;
		public String attribute3;
		public String memo;
		
		
		
		
		
		public String getMemo() {
			return memo;
		}
		public String getMeaning() {
			return meaning;
		}
		public String getLookupValue() {
			return lookupValue;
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
		public String getAttribute5() {
			return attribute5;
		}
		public int getCreationBy() {
			return creationBy;
		}
		public String getToken() {
			return token;
		}
		public String getDescription() {
			return description;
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
		public String getLookupCode() {
			return lookupCode;
		}
		public String getAttribute3() {
			return attribute3;
		}
		
		
		
		/**
		 * Same format as the outer toString; all its fields are Strings or ints, so this output
		 * contains no further nesting.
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
