/*
 * Converts between JSON text, json-lib JSONObject and JSONArray values, JavaBeans, Maps and XML
 * through static json-lib calls. Each method creates its own JSONObject, JSONArray or
 * XMLSerializer, so the methods share no state and can be called in any order. Conversions to
 * beans depend on JSONObject.toBean mapping JSON keys onto the properties of the given class.
 */
package com.almeren.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSON;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.util.WebUtils;
import net.sf.json.xml.XMLSerializer;

public class JSONUtil {

	// 把json字符串转换成json对象
	public static JSONObject getJSONObject(String jsonString) {
		return JSONObject.fromObject(jsonString);
	}

	// 把json字符串转换成json数组
	@SuppressWarnings("unchecked")
	public static JSONArray getJSONArray(String jsonString) {
		return JSONArray.fromObject(jsonString);
	}

	// 把json对象或者json数组转换成字符串
	public static String getJSONString(JSON json) {
		return json.toString();
	}

	// 把json字符串转换成相应的JavaBean对象
	@SuppressWarnings("unchecked")
	public static Object transformJsonToObject(String jsonString, Class pojoClass) {

		// JSONObject.fromObject throws for text that is not a JSON object, such as an array, so
		// toBean is never reached in that case.
		JSONObject jsonObject = JSONObject.fromObject(jsonString);

		return JSONObject.toBean(jsonObject, pojoClass);

	}

	// 把Bean转换为json
	public static String transformObjectToJson(Object object) {
		JSONObject json = JSONObject.fromObject(object);
		return json.toString();
	}

	// 把json字符串转换为Map对象
	@SuppressWarnings("unchecked")
	public static Map transformJsonToMap(String jsonString) {
		JSONObject jsonObject = JSONObject.fromObject(jsonString);

		// Each top-level entry is copied as-is, so nested objects and arrays stay json-lib
		// JSONObject and JSONArray values rather than becoming Maps or Lists.
		Iterator keyIter = jsonObject.keys();
		String key;
		Object value;

		Map objectMap = new HashMap();

		while (keyIter.hasNext()) {
			key = (String) keyIter.next();
			value = jsonObject.get(key);
			objectMap.put(key, value);
		}

		return objectMap;
	}

	// 把Map转换为json字符串
	public static String transformMapToJson(Map map) {
		JSONObject json = JSONObject.fromObject(map);
		return json.toString();
	}

	// 把对象转换为json数组字符串
	public static String transformObjectToJsonArray(Object o) {

		JSONArray jsonArray = JSONArray.fromObject(o);

		return WebUtils.toString(jsonArray);

	}

	// 把json数组字符串转换成相应的JavaBean对象列表
	@SuppressWarnings("unchecked")
	public static List transformJsonArrayToObjectList(String jsonString, Class pojoClass) {

		JSONObject jsonObject;

		Object pojo;

		List objectList = new ArrayList();

		JSONArray jsonArray = JSONArray.fromObject(jsonString);

		// An empty array gives an empty list. Every element must be a JSON object: a number, a
		// string or a nested array fails with ClassCastException at the cast below.
		Object[] obj = jsonArray.toArray();

		for (int i = 0; i < obj.length; i++) {
			jsonObject = (JSONObject) obj[i];
			pojo = JSONObject.toBean(jsonObject, pojoClass);
			objectList.add(pojo);
		}

		return objectList;
	}

	/**
	 * 把 josn对象 转换成xml
	 * 
	 * @param json
	 */
	public static String transformJSONObjectToXml(final JSON json) {
		XMLSerializer xmlSerializer = new XMLSerializer();
		return xmlSerializer.write(json, "UTF-8");
	}

	/**
	 * 从xml转换到josn对象
	 * 
	 * @param xml
	 */
	public static JSON transformXmlToJSONObject(final String xml) {
		// Each call builds a serializer with default settings, so no configuration carries over
		// between calls.
		XMLSerializer xmlSerializer = new XMLSerializer();
		return xmlSerializer.read(xml);
	}

	public static void main(String[] args) {
	}
}
