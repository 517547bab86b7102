package com.almeren.framework.exception;

/**
 * Unchecked base exception of the framework and its components.
 */
public class FrameworkRuntimeException extends RuntimeException {

	public FrameworkRuntimeException() {
		super();
	}

	public FrameworkRuntimeException(String message) {
		super(message);
	}
}
