/*
 * Declares the named-counter operations the key generator calls: advancing a counter by a given
 * step or by one, and resetting it.
 */
package com.almeren.component.counter.app.service;

/**********************************************************************
 * 主键生成Service Interface
  <p>TITLE:ICounterService</p>
 ********************************************************************/
public interface ICounterService {
	public long increment(String name,int increment);
	
	public long increment(String name);
	
	public void reset(String name);
}
