/*
 * Looks up the Spring bean named jdbcTemplate from the SpringUtil context on every call.
 */
package com.almeren.utils;

import com.almeren.framework.spring.SpringUtil;

import org.springframework.jdbc.core.JdbcTemplate;

public class JdbcTemplateUtil {
	
	public static JdbcTemplate getJdbcTemplate(){
		return (JdbcTemplate)SpringUtil.getContext().getBean("jdbcTemplate");
	}

}
