package com.almeren.component.counter.app.pojo;

import java.io.Serializable;

/**
 * A named counter and the last value it gave.
 */
public class Counter implements Serializable {

	private String name;
	private long currentId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCurrentId() {
		return currentId;
	}

	public void setCurrentId(long currentId) {
		this.currentId = currentId;
	}
}
