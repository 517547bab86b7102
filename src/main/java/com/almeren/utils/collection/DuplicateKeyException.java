/*
 * Error for adding an entry under a key already present; a null key shows as null in the message.
 */
package com.almeren.utils.collection;

import com.almeren.framework.exception.FrameworkRuntimeException;

/**
 * @title DuplicateKeyException
 */
public class DuplicateKeyException extends FrameworkRuntimeException
{
	public DuplicateKeyException(Object key)
	{
		super("Can not add a object with the duplicate key \"" + key + "\"!");
	}
}
