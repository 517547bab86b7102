package com.almeren.component.dbtool.exception;

import com.almeren.framework.exception.FrameworkException;

/**
 * An export that would go past the row limit.
 */
public class BeyondDataLimitException extends FrameworkException {

	public BeyondDataLimitException(String message) {
		super(message);
	}
}
