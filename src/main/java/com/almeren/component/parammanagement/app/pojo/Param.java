/*
 * Serializable bean for one stored parameter: its name, description, type labels, value and sort
 * position. The value is always held as a String whatever dataType says, and nothing here converts
 * or checks it.
 */
package com.almeren.component.parammanagement.app.pojo;

import java.io.Serializable;

/**
 * A stored parameter; its id is the parameter key.
 */
public class Param implements Serializable {

	private String id;
	// 名称
	private String name;
	// 描述
	private String description;
	// 数据类型
	private String dataType;
	// 值
	private String value;
	// 类型
	private String type;
	// 排序
	private int order;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * A primitive int, so a parameter whose order was never set reads as 0, never null.
	 */
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
