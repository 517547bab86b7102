/*
 * Static shortcuts for drawing the next value of a named counter. Each call looks up the Spring
 * bean "keyGenerator", casts it to KeyGeneratorImpl and delegates to it, so the Spring context
 * must already be started.
 */
package com.almeren.component.counter;

import com.almeren.component.counter.app.generator.impl.KeyGeneratorImpl;
import com.almeren.framework.spring.SpringUtil;

/**********************************************************************
 * 主键生成工具类
  <p>TITLE:CounterUtil</p>
  <p>DESCRIPTION:CounterUtil</p>
 ********************************************************************/
public class CounterUtil {

	public static long nextKeyByName(String name,int increment){
		KeyGeneratorImpl keyGenImpl = (KeyGeneratorImpl)SpringUtil.getContext().getBean("keyGenerator");
		return keyGenImpl.nextKey(name, increment);
	}
	
	public static long nextKeyByName(String name){
		KeyGeneratorImpl keyGenImpl = (KeyGeneratorImpl)SpringUtil.getContext().getBean("keyGenerator");
		return keyGenImpl.nextKey(name);
	}
	
	public static String nextKeyByNameForString(String name){
		KeyGeneratorImpl keyGenImpl = (KeyGeneratorImpl)SpringUtil.getContext().getBean("keyGenerator");
		// Same as the one-argument long form, but the value comes back as decimal text, so 42
		// becomes "42".
		return String.valueOf(keyGenImpl.nextKey(name));
	}
}
