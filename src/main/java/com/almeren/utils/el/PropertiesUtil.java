/*
 * Looks up a configured string by key, reinterprets it as GBK text, and returns an empty string
 * instead of null.
 */
package com.almeren.utils.el;

import com.almeren.utils.SystemProperties;

import java.io.UnsupportedEncodingException;

public class PropertiesUtil {
	
	public String get(String key){
		
		String content = SystemProperties.getString(key);
		
		if(content!=null){
			try {
				// Each char becomes one ISO-8859-1 byte, and those bytes are decoded as GBK; if a
				// charset is unsupported, the value stays unchanged.
				content = new String(content.getBytes("ISO8859_1"),"GBK");
			} catch (UnsupportedEncodingException e) {
			}
		}
		
		if(content == null){
			content = "";
		}
		
		return content;
	}
	
	public static PropertiesUtil getInstance(){
		return new PropertiesUtil();
	}

}
