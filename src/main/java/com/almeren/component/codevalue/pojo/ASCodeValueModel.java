/*
 * Serializable bean holding one code value as plain fields with getters and setters. It computes
 * nothing itself; in the tests the service's add fills codevalueID on the model passed to it.
 */
package com.almeren.component.codevalue.pojo;

import java.io.Serializable;

/**
 * A code value; its id is parentID followed by value.
 */
public class ASCodeValueModel implements Serializable {

	/**
	 * Lookups and deletes by id use this value; parent COLOR with value 01 gives COLOR01 in the
	 * tests.
	 */
	private String codevalueID;
	private String parentID;
	private String value;
	private String codeID;
	private String codevalueDesc;
	private String flag;
	/**
	 * Boxed, so an unset order stays null rather than 0.
	 */
	private Integer orderID;

	public String getCodevalueID() {
		return codevalueID;
	}

	public void setCodevalueID(String codevalueID) {
		this.codevalueID = codevalueID;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCodeID() {
		return codeID;
	}

	public void setCodeID(String codeID) {
		this.codeID = codeID;
	}

	public String getCodevalueDesc() {
		return codevalueDesc;
	}

	public void setCodevalueDesc(String codevalueDesc) {
		this.codevalueDesc = codevalueDesc;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Integer getOrderID() {
		return orderID;
	}

	public void setOrderID(Integer orderID) {
		this.orderID = orderID;
	}
}
