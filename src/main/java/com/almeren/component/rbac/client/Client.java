/*
 * Both lookups return null for every call and argument, so callers must handle null.
 */
package com.almeren.component.rbac.client;

import com.almeren.component.rbac.pojo.UserBase;

import java.util.List;

public class Client {
	public List getAllUser(){
		return null;
	}
	
	public UserBase getUserByCompanyId(String companyId){
		return null;
	}
}
