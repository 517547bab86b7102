package com.almeren.framework.spring;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Classpath XML application context for use outside a servlet container. It is handed to
 * {@link SpringUtil} before its beans are created, so every bean and Manager that looks others up
 * through SpringUtil finds this context.
 */
public class LazyClassPathAppContext extends ClassPathXmlApplicationContext {

	public LazyClassPathAppContext(String[] configLocations) {
		super(configLocations, false);
		SpringUtil.setContext(this);
		refresh();
	}
}
