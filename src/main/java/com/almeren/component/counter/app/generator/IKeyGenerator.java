package com.almeren.component.counter.app.generator;

import com.almeren.component.counter.app.service.ICounterService;

/**********************************************************************
 * 主键生成接口
  <p>TITLE:IKeyGenerator</p>
  <p>DESCRIPTION:定义获取主键的方法</p>
 ********************************************************************/
public interface IKeyGenerator {

	/**
	 * 获取下一个主键
	 * @param typeName 主键类型名称
	 * @param increment 主键递增值
	 * @return 返回下一个主键
	 */
    public long nextKey(String typeName, int increment); 
    
    /**
     * 获取下一个主键
     * @param typeName 主键类型名称
     * @return 返回下一个主键
     */
    public long nextKey(String typeName);
    
    /**
     * 重置某一主键类型的下一主键值
     * @param typeName 主键类型名
     */
    public void restKeyByName(String typeName);
    
    /**
     * Returns the service behind nextKey and restKeyByName. The implementation shown fetches it
     * from the Spring context on every call.
     */
    public ICounterService getCounterService();
}
