/*
 * LocalTestUtil is a single instance whose Spring beans are the ones SpringUtil and
 * JdbcTemplateUtil reach, and its database answers a query on SYSTEM_FLG.
 */
package com.almeren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.almeren.framework.spring.SpringUtil;

import org.junit.Test;

public class LocalTestUtilTest {

	@Test
	public void localTestUtilStartsTheContextThatSpringUtilAndJdbcTemplateUtilReach() {
		LocalTestUtil util = LocalTestUtil.getInstance();
		assertSame(util, LocalTestUtil.getInstance());
		assertSame(util.getBean("counterService"), SpringUtil.getBean("counterService"));
		assertSame(util.getBean("jdbcTemplate"), JdbcTemplateUtil.getJdbcTemplate());
		// The flag is stored as the text "false".
		assertEquals("false", JdbcTemplateUtil.getJdbcTemplate().queryForObject("select WRITELOG_FLG from SYSTEM_FLG", String.class));
	}
}
