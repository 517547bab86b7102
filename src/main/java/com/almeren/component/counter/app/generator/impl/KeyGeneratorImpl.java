/*
 * Implements key generation by handing every request to the Spring bean "counterService", which is
 * fetched again on each call.
 */
package com.almeren.component.counter.app.generator.impl;

import com.almeren.component.counter.app.generator.IKeyGenerator;
import com.almeren.component.counter.app.service.ICounterService;
import com.almeren.framework.spring.SpringUtil;

/**********************************************************************
 * 主键生成工具
  <p>TITLE:KeyGeneratorImpl</p>
  <p>DESCRIPTION:根据指定主键类型生成当前主键值</p>
 ********************************************************************/
public class KeyGeneratorImpl implements IKeyGenerator{
	
	/* 主键生成Service */
	public ICounterService getCounterService() {	   
		return (ICounterService)SpringUtil.getContext().getBean("counterService");
	}

	/**
	 * 根据主键类型名称typeName，获取增长值为increment的下一个主键
	 */
	public long nextKey(String typeName, int increment) {
		return this.getCounterService().increment(typeName, increment);
	}
	
	/**
	 * 根据主键类型名称typeName，获取下一个主键（主键增长为1）
	 */
	public long nextKey(String typeName) {
		return this.getCounterService().increment(typeName);
	}
	
	/**
	 * 重置某一主键类型的下一主键值为零
	 */
	public void restKeyByName(String typeName) {
		// Only the count is reset, not the row, so the next one-argument nextKey for typeName
		// returns 1.
		this.getCounterService().reset(typeName);
	}
	
}
