/*
 * Lazily creates one shared TemplateUtil that hands out FreeMarker Configurations loading
 * templates from a directory with a default encoding.
 */
package com.almeren.utils;

import freemarker.template.Configuration;

import java.io.File;
import java.io.IOException;

public class TemplateUtil {

	private static TemplateUtil tu;
	
	private TemplateUtil(){
		
	}
	
	public static TemplateUtil getInstance(){
		if(tu == null)
			tu = new TemplateUtil();
		return tu;
	}
	
	public Configuration getConfiguration(String templateFilePath, String encoding) throws IOException{
		// Each call builds a new Configuration, and setDirectoryForTemplateLoading throws an
		// IOException when the path is not an existing directory.
		Configuration cfg = new Configuration();
		cfg.setDirectoryForTemplateLoading(new File(templateFilePath));
		cfg.setDefaultEncoding(encoding);
		return cfg;
	}
}
