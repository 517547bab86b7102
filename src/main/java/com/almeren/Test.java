/*
 * Starts a Spring context from two XML files, fetches the file information service bean by name,
 * and prints how many file records match belongModule "aaa" and belongId "abc".
 */
package com.almeren;

import com.almeren.component.filemanagement.app.service.IFileInfoService;
import com.almeren.framework.spring.LazyClassPathAppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Test
{
	public static void main(String[] args) throws Exception{
		String[] xmls = {"META-INF/spring/bean-config-files.xml",
						"META-INF/framework-ctx.xml"};	
		LazyClassPathAppContext lapc = new LazyClassPathAppContext(xmls);
		
		// The bean is looked up by name, so the cast fails at runtime if the XML maps another type
		// to that name.
		IFileInfoService fileInfoService = (IFileInfoService)lapc.getBean("fileInfoService");
		
		Map params = new HashMap();
		params.put("belongModule", "aaa");
		params.put("belongId", "abc");
		
		List queryResult = fileInfoService.findFileInfoByRandomParam(params, new HashMap());
		System.out.println(queryResult.size());
	}
}
