/*
 * Serializable base holding a response code string that only its getter exposes.
 */
package com.evvalio.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
	private String resCode;

	public String getResCode() {
		return resCode;
	}

}
