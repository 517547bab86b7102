package com.almeren.component.sqlconfig;

import com.almeren.utils.StringUtil;

import java.io.File;
import java.net.URL;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class SqlDefineReader{

	private static final Logger logger = Logger.getLogger(SqlDefineReader.class);
	File defFile = null;
	URL defUrl = null;
	
	public SqlDefineReader(String defFileName){
		// the file is read through its URL, in a folder or a jar; defFile gives its name
		defUrl = SqlDefineReader.class.getClassLoader().getResource(defFileName);
		defFile = new File(defFileName);
	}
	
	/**
	 * Parse the sql definition file
	 * @return
	 * @throws Exception
	 */
	private Document getFileDocument() throws Exception {
		SAXReader reader = new SAXReader();
		// external entities are not resolved
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return reader.read(defUrl);
	}

	private void documentParser(Document document) throws SqlIdExistedException{
		String fileName = defFile.getName();
		String moduleId = StringUtil.replace(fileName, ".xml", "");
		
		Element root = document.getRootElement();
		// get  sql element
		List sqlElementList = root.elements("sql");
		if(sqlElementList == null) return;
		for(int i = 0; i < sqlElementList.size(); i++){
			Element sqlElement = (Element)sqlElementList.get(i);
			String sqlId = sqlElement.attributeValue("id");
			String content = sqlElement.getText();
			SqlDefineContext.put(moduleId, sqlId, content);
		}
	}
	
	
	/**
	 * load the sql definitions of this file into the context
	 */
	public void loadContext() throws Exception {
		Document doc = getFileDocument();
		documentParser(doc);
	}
	
	
	
	

}
