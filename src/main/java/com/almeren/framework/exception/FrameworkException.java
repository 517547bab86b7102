package com.almeren.framework.exception;

/**
 * Checked base exception of the framework and its components.
 */
public class FrameworkException extends Exception {

	public FrameworkException(String message) {
		super(message);
	}
}
