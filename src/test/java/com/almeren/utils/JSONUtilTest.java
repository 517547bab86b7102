/*
 * Checks JSONUtil's conversions in both directions between JSON text, json-lib objects, a Param
 * bean, maps, lists and XML.
 */
package com.almeren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almeren.component.parammanagement.app.pojo.Param;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

public class JSONUtilTest {

	private static final String PARAM = "{\"id\":\"p1\",\"order\":2}";

	@Test
	public void jsonTextBecomesObjectArrayBeanMapAndBeanList() {
		assertEquals("p1", JSONUtil.getJSONObject(PARAM).getString("id"));
		JSONArray array = JSONUtil.getJSONArray("[1,\"b\"]");
		assertEquals("b", array.getString(1));
		assertEquals("[1,\"b\"]", JSONUtil.getJSONString(array));

		Param param = (Param) JSONUtil.transformJsonToObject(PARAM, Param.class);
		assertEquals("p1", param.getId());
		assertEquals(2, param.getOrder());

		Map map = JSONUtil.transformJsonToMap(PARAM);
		assertEquals(2, map.size());
		// A JSON number read into a map comes back as an Integer, so it equals 2.
		assertEquals(2, map.get("order"));

		// The second element has no order field and still converts.
		List params = JSONUtil.transformJsonArrayToObjectList("[" + PARAM + ",{\"id\":\"p2\"}]", Param.class);
		assertEquals("p1", ((Param) params.get(0)).getId());
		assertEquals("p2", ((Param) params.get(1)).getId());
	}

	@Test
	public void beanMapAndObjectBecomeJsonText() {
		Param param = new Param();
		param.setId("p1");
		param.setOrder(2);
		// The bean's JSON is parsed back so that its fields are checked without depending on key
		// order.
		JSONObject json = JSONObject.fromObject(JSONUtil.transformObjectToJson(param));
		assertEquals("p1", json.getString("id"));
		assertEquals(2, json.getInt("order"));

		Map map = Collections.singletonMap("id", "p1");
		// A single map keeps quoted keys, unlike the list form below.
		assertEquals("{\"id\":\"p1\"}", JSONUtil.transformMapToJson(map));
		// keys unquoted, as the upload controller sends its rows
		assertEquals("[{id:\"p1\"}]", JSONUtil.transformObjectToJsonArray(Collections.singletonList(map)));
	}

	@Test
	public void jsonBecomesXmlAndBack() {
		JSONObject json = JSONUtil.getJSONObject(PARAM);
		String xml = JSONUtil.transformJSONObjectToXml(json);
		// An object becomes an "o" element whose children carry a type attribute.
		assertTrue(xml, xml.contains("<o><id type=\"string\">p1</id><order type=\"number\">2</order></o>"));
		// Reading that XML back gives an equal JSON object.
		assertEquals(json, JSONUtil.transformXmlToJSONObject(xml));
	}
}
