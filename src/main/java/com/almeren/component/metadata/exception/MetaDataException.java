/*
 * Exception for metadata dictionary errors that carries only a message to its framework base.
 */
package com.almeren.component.metadata.exception;

import com.almeren.framework.exception.FrameworkException;

public class MetaDataException extends FrameworkException{
	public MetaDataException(String msg){
		super(msg);
	}
}
