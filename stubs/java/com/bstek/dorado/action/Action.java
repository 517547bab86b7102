/*
 * Stand-in for the Dorado web framework's Action (not served by any registry here): the action a
 * request names, handed to the controller method.
 */
package com.bstek.dorado.action;

public class Action {

	private String name;

	public Action(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
