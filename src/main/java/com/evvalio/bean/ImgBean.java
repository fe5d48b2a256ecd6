/*
 * Carries two public strings, resCode and imgUrl0, with no getters or setters; toString lists them
 * by reflection, e.g. ImgBean[resCode=0\n,imgUrl0=null\n].
 */
package com.evvalio.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 名称：ImgBean.java
 */
public class ImgBean implements Serializable{
   public String resCode;
   public String imgUrl0;
	
   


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
