/*
 * Turns raw query parameters into a filter map and a matching operator map for the map-based
 * searches. Empty values are dropped and Date values become yyyy-MM-dd strings first. Then each
 * key's suffix picks the operator: _l like, _i in, and _b and _e ge, le or between. Keys ending in
 * CN are skipped and any other key means equals. A shared INTANCE and one synchronized date
 * formatter serve all callers, and keyToLower separately lowercases the keys of result rows.
 */
package com.almeren.component.codevalue.view;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class InquiryUtils
{
	public static InquiryUtils INTANCE = new InquiryUtils();
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 


	/*
	 * step1: 去掉所谓的“空”
	 * step2：date转字符串
	 * step3：转后缀
	 * 
	 */
	public void sutupFilters(Map parms, Map filterMap, Map operators) throws Exception{

		Map parmsInfo = removeEmptyAndFormatDate(parms);

		Iterator<Map.Entry<String, Object>> it = parmsInfo.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, Object> entry = it.next();
			Object value = entry.getValue();
			String key = entry.getKey();

			if(key.endsWith("_l")){
				//like
				key = removeSuffix(key, "_l");
				// For example, name_l = "ab" becomes name mapped to "%ab%" with operator like.
				filterMap.put(key, "%"+value+"%");
				operators.put(key, "like");
			}else if(key.endsWith("_i") && value.getClass() == String.class){
				//in
				key = removeSuffix(key, "_i");
				Collection c = toCollection((String)value);
				filterMap.put(key, c);
				operators.put(key, "in");
			}else if(key.endsWith("_b")){
				//_b处理
				key = removeSuffix(key, "_b");
				// The containsKey guard stops a range already built from the matching _e key from
				// being rebuilt, whichever key is iterated first. For example, price_b 5 and
				// price_e 9 yield price mapped to [5, 9] with between.
				if(!filterMap.containsKey(key)){
					if(parmsInfo.containsKey(key+"_e")){
						/**
						 * 如果_b、 _e形式出现，定义为between
						 */
						Object vs[] = new Object[2];
						vs[0] = tryformat(value);
						vs[1] = tryformat(parmsInfo.get(key+"_e"));
						filterMap.put(key, vs);
						operators.put(key, "between");
					}else{
						filterMap.put(key, tryformat(value));
						operators.put(key, "ge");
					}
				}
			}else if(key.endsWith("_e")){
				//_e处理
				key = removeSuffix(key, "_e");
				/**
				 * 如果_b、 _e形式出现，定义为between
				 */
				if(!filterMap.containsKey(key)){
					if(parmsInfo.containsKey(key+"_b")){
						Object vs[] = new Object[2];
						vs[1] = tryformat(value);
						vs[0] = tryformat(parmsInfo.get(key+"_b"));
						filterMap.put(key, vs);
						operators.put(key, "between");
					}else{
						filterMap.put(key, tryformat(value));
						operators.put(key, "le");
					}
				}
			}else if(key.endsWith("CN")){
				//CN处理
				filterMap.remove(key);
			}else{
				filterMap.put(key, tryformat(value));
				operators.put(key, "=");
			}
		}

	}

	private Object tryformat(Object value){
		// Values pass through unchanged; dates were already turned into strings in
		// removeEmptyAndFormatDate.
		return value;
	}

	//去掉所谓的“空”
	private Map removeEmptyAndFormatDate(Map parms){
		Map infos = new HashMap();

		Iterator<Map.Entry<Object, Object>> it =parms.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<Object, Object> e = it.next();
			Object value = e.getValue();

			if(containsInfo(value)){
				if(e.getValue().getClass() == Date.class)
					synchronized(format){
						value = format.format(value);
					}
				infos.put(e.getKey(), value);
			}
		}

		return infos;
	}

	private boolean containsInfo(Object value){
		if(value == null)
			return false;

		// Only null and empty strings count as empty; a string of spaces is kept as a value.
		if(value.getClass() == String.class && StringUtils.isEmpty(value.toString()))
			return false;

		return true;
	}

	public void keyToLower( List<Map<String, Object>> datas){
		for(int i=0; i<datas.size(); i++){						
			Map map = datas.get(i);

			Map newMap = new HashMap();
			Iterator it = map.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry e = (Map.Entry)it.next();

				String key = e.getKey().toString().toLowerCase();
				newMap.put(key, e.getValue());
			}
			// Each row is replaced in the list by a new map and the old map is cleared, so other
			// references to it see it empty.
			datas.set(i, newMap);
			map.clear();
		}
	}

	/**
	 * 按逗号拆分
	 */
	private Collection toCollection(String value){
		// For example, "a,b" gives [a, b]; parts are not trimmed, and the fixed-size list from
		// Arrays.asList rejects add or remove.
		String split[] = value.split(",");
		return Arrays.asList(split);
	}

	private String removeSuffix(String key, String suffix){
		// Assumes the key ends with the suffix, as every caller checks with endsWith first.
		int index = key.length() - suffix.length();
		return key.substring(0, index);
	}
	public static String noNullTrim(String str)
	{
		// Both null and "" give "", otherwise the string is returned with its surrounding
		// whitespace removed.
		if (StringUtils.isEmpty(str))
		{
			return "";
		}
		return str.trim();
	}
}
