/*
 * Error for looking up a key that is absent; a null key appears as null in the quoted message.
 */
package com.almeren.utils.collection;

import com.almeren.framework.exception.FrameworkRuntimeException;

/**
 * @title KeyNotExistException
 */
public class KeyNotExistException extends FrameworkRuntimeException
{
	public KeyNotExistException(Object key)
	{
		super("Key \"" + key + "\" does not exist!");
	}

}
