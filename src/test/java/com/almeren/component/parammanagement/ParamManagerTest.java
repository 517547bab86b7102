/*
 * Checks ParamManager. getValueByParamKey resolves a key from the stored param first, then from
 * configured properties, then from the given default, and converts the result by a data type code.
 * Saved params take consecutive order numbers, are found through the finders and a map-driven
 * query, then updated and deleted.
 */
package com.almeren.component.parammanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.almeren.component.parammanagement.app.pojo.Param;
import com.almeren.component.parammanagement.manager.ParamManager;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.LocalTestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class ParamManagerTest {

	@BeforeClass
	public static void context() {
		LocalTestUtil.getInstance();
	}

	/**
	 * The data type is a code string; in these tests "4" reads back as Integer and "1" as String.
	 */
	private static Param param(String key, String value, String dataType, String type) {
		Param param = new Param();
		param.setId(key);
		param.setName(key + " name");
		param.setDescription(key + " text");
		param.setDataType(dataType);
		param.setValue(value);
		param.setType(type);
		ParamManager.saveParam(param);
		return param;
	}

	@Test
	public void valueComesFromTheStoredParamThenSystemPropertiesThenTheDefault() {
		param("log.commit.size", "7", "4", "log");
		// The stored "7" beats the default "100", and type code 4 turns it into Integer 7.
		assertEquals(Integer.valueOf(7), ParamManager.getValueByParamKey("log.commit.size", "100", 4));
		// An unstored but configured key ignores the default "1".
		assertEquals(Integer.valueOf(365), ParamManager.getValueByParamKey("log.clear.days", "1", 4));
		assertEquals("temp", ParamManager.getValueByParamKey("file.upload.tempmodule", "x", 1));
		assertEquals("fallback", ParamManager.getValueByParamKey("no.such.key", "fallback", 1));
		// A null default yields an empty string, not null.
		assertEquals("", ParamManager.getValueByParamKey("no.such.key", null, 1));
	}

	@Test
	public void savedParamsTakeTheirOrderFromTheCounterAndAreFound() {
		Param first = param("a.key", "one", "1", "ui");
		Param second = param("b.key", "two", "1", "ui");
		// Each save draws the next number from a counter, so consecutive saves differ by one.
		assertEquals(first.getOrder() + 1, second.getOrder());

		assertEquals("one", ParamManager.getParamById("a.key").getValue());
		assertEquals("b.key", ((Param) ParamManager.findParamByValue("two").get(0)).getId());
		assertEquals("a.key", ((Param) ParamManager.findParamByDescription("a.key text").get(0)).getId());
		assertEquals(2, ParamManager.findParamByType("ui").size());
		assertEquals("b.key", ((Param) ParamManager.findParamByOrder(second.getOrder()).get(0)).getId());

		Map params = new HashMap();
		params.put("type", "ui");
		params.put("name", "key");
		params.put("order", Integer.valueOf(first.getOrder()));
		Map operators = new HashMap();
		operators.put("name", "like");
		operators.put("order", "ge");
		Map orders = new HashMap();
		orders.put("order", "desc");
		PageInfo page = new PageInfo();
		page.setPageSize(1);
		// Both "ui" params pass "order ge first"; ordered descending, the single-row page holds
		// b.key while the total stays 2.
		List found = ParamManager.findParamByRandomParam(params, operators, orders, page);
		assertEquals(2, page.getTotalRecordCount());
		assertEquals("b.key", ((Param) found.get(0)).getId());

		second.setValue("2");
		second.setDataType("7");
		ParamManager.updateParam(second);
		assertEquals(1, ParamManager.findParamByDataType("7").size());
		// The stored type is now "7", yet code 4 passed here still gives Integer 2, so conversion
		// follows the argument.
		assertEquals(Integer.valueOf(2), ParamManager.getValueByParamKey("b.key", null, 4));

		ParamManager.delParam(first);
		ParamManager.delParamById("b.key");
		assertNull(ParamManager.getParamById("a.key"));
		assertEquals(0, ParamManager.findParamByType("ui").size());
	}
}
