/*
 * Builds one LazyClassPathAppContext from two Spring XML files the first time getInstance runs,
 * then serves beans by id from it.
 */
package com.almeren.utils;

import com.almeren.framework.spring.LazyClassPathAppContext;

public class LocalTestUtil {
	private static LazyClassPathAppContext appContext;
	private static LocalTestUtil testUtil = null;

	private LocalTestUtil(){
	}
	
	private static String[] xmlPath = {"/META-INF/spring/bean-config-files.xml", "META-INF/framework-ctx.xml"};
	
	
	private void init(){
		appContext = new LazyClassPathAppContext(xmlPath);
	}

	public static LocalTestUtil getInstance() {
		// getBean only works after getInstance has run, because appContext is set only in init.
		if (testUtil == null) {
			testUtil = new LocalTestUtil();
			testUtil.init();
		}
		return testUtil;
	}

	public Object getBean(String beanId) {
		return appContext.getBean(beanId);
	}
}
