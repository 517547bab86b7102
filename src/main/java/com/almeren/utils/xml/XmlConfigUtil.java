package com.almeren.utils.xml;

import java.util.Properties;

/**
 * Reads settings kept as &lt;properties&gt;&lt;property name="..." value="..."/&gt;&lt;/properties&gt;.
 */
public class XmlConfigUtil {

	public static final String PROPERTY_XPATH = "/properties/property";

	/**
	 * Puts each property's name and value into properties; a property without both is refused.
	 */
	public static void loadProperties(XmlDocument document, Properties properties) throws LoadXmlPropertyException {
		XmlNode[] nodes = document.getNodesByXPath(PROPERTY_XPATH);
		for (int i = 0; i < nodes.length; i++) {
			String name = nodes[i].getAttributeString("name");
			String value = nodes[i].getAttributeString("value");
			if (name == null || value == null) {
				throw new LoadXmlPropertyException("property " + (i + 1) + " needs a name and a value");
			}
			properties.setProperty(name, value);
		}
	}
}
