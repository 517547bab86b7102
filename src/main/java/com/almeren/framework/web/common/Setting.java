/*
 * Keeps framework settings in one static Properties table shared by every caller. load reads
 * framework-setting.xml through a config file loader and fills the table; the typed getters
 * convert entries through VariableHelper, the setters store converted values in memory, and save
 * writes current values back into the property nodes the file already has. WebInitHelper calls
 * load when its servlet starts.
 */
package com.almeren.framework.web.common;

import com.almeren.component.fileloader.FileLoader;
import com.almeren.component.fileloader.FileLoaderFactory;
import com.almeren.framework.exception.FrameworkRuntimeException;
import com.almeren.utils.StringUtil;
import com.almeren.utils.variable.VariableHelper;
import com.almeren.utils.xml.LoadXmlPropertyException;
import com.almeren.utils.xml.XmlBuilder;
import com.almeren.utils.xml.XmlConfigUtil;
import com.almeren.utils.xml.XmlDocument;
import com.almeren.utils.xml.XmlFactory;
import com.almeren.utils.xml.XmlNode;
import com.almeren.utils.xml.XmlOutputter;
import com.almeren.utils.xml.XmlParseException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

/**
 * Help loads setting from xml properties file.
 *
 */
public class Setting {

	/**
	 * Name and path for setting xml file.
	 */
	private static final String CONFIG_FILE_PATH = "framework-setting.xml";

	/**
	 * Internal properties to read from framework-setting.xml.
	 */
	private static Properties properties = new Properties();

	/**
	 * Reads the file into the shared table; the table is not cleared first, so entries set before
	 * this call stay in it.
	 */
	public static void load() {
		try {
			FileLoader loader = FileLoaderFactory.createConfigFileLoader();
			loader.setFile(CONFIG_FILE_PATH);

			XmlBuilder builder = XmlFactory.createXmlBuilder();
			XmlDocument xmlDocument;
			InputStream in = loader.getInputStream();
			// The stream is closed even when parsing throws, and the parse error still reaches the
			// catch blocks below.
			try {
				xmlDocument = builder.buildDocument(in);
			} finally {
				in.close();
			}

			// The size printed next counts every entry in the table, including any that were there
			// before this call.
			XmlConfigUtil.loadProperties(xmlDocument, properties);
			Console.println(">>> Setting loading path is [" + loader.getFilePath() + "]");
			Console.println(">>> Setting loaded properties size is [" + properties.size() + "]");
		} catch (LoadXmlPropertyException ex) {
			// Every failure is printed and thrown on, so callers know the settings were not read.
			ex.printStackTrace();
			throw new FrameworkRuntimeException(ex.getMessage());
		} catch (XmlParseException ex) {
			ex.printStackTrace();
			throw new FrameworkRuntimeException(ex.getMessage());
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			throw new FrameworkRuntimeException(ex.getMessage());
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new FrameworkRuntimeException(ex.getMessage());
		} catch (Throwable ex) {
			ex.printStackTrace();
			throw new FrameworkRuntimeException(ex.getMessage());
		}
	}
	
	/**
	 * Save setting to file.
	 */
	public static void save() throws Exception {
		
		// Save re-reads the file with a plain file loader, not the config loader that load uses,
		// and edits that parsed copy.
		FileLoader loader = FileLoaderFactory.createFileLoader();
		loader.setFile(CONFIG_FILE_PATH);

		XmlBuilder builder = XmlFactory.createXmlBuilder();
		XmlDocument xmlDocument;
		InputStream in = loader.getInputStream();
		try {
			xmlDocument = builder.buildDocument(in);
		} finally {
			in.close();
		}
		
		// Only property nodes already present in the file are updated, so a key added through a
		// setter but absent from the file is not written.
		XmlNode[] propertyNodes = xmlDocument.getNodesByXPath(XmlConfigUtil.PROPERTY_XPATH);
		for (int i = 0; i < propertyNodes.length; i++) {
			XmlNode propertyNode = propertyNodes[i];
			String name = propertyNode.getAttributeString("name");
			// Properties.getProperty returns null for a missing key or a non-String value, and
			// that null is what setAttribute receives.
			String value = properties.getProperty(name);
			propertyNode.setAttribute("value", value);
		}
		XmlOutputter outputter = XmlFactory.createXmlOutputter();
		
		// The whole edited document is written through the loader's output stream, which is
		// flushed and then closed.
		OutputStream out = loader.getOutputStream();
		outputter.output(xmlDocument, out);
		out.flush();
		out.close();
	}

	/**
	 * Values here are whatever load or a setter stored, so the public getters convert them through
	 * VariableHelper.
	 */
	private static Object get(String key) {
		return properties.get(key);
	}
	
	private static void set(String key, Object value) {
		properties.put(key, value);
	}
	
	/**
	 * Get the String property with the name.
	 *
	 * @param key name to get from properties
	 * @return the value of property or null.
	 */
	public static String getString(String key) {
		// An absent key passes null to parseString, and its result is returned as it is.
		return VariableHelper.parseString(get(key));
	}
	
	/**
	 * Returns an empty array rather than null when the key is absent, so callers can loop without
	 * a check.
	 */
	public static String[] getArray(String key) {
		String value = getString(key);
		if (value == null) {
			return new String[0];
		} else {
			return StringUtil.split(value);
		}
	}
	
	/**
	 * Same as above, but splits on the given separator.
	 */
	public static String[] getArray(String key, String splitSeparator) {
		String value = getString(key);
		if (value == null) {
			return new String[0];
		} else {
			return StringUtil.split(value, splitSeparator);
		}
	}
	
	/**
	 * Get the String property with the name.
	 *
	 * @param key name to get from properties
	 * @return the value of property or defaultValue.
	 */
	public static String getString(String key, String defaultValue) {
		// The default applies only when the key is absent; a present value, even an empty one,
		// goes through parseString.
		Object o = get(key);
		if (o == null) {
			return defaultValue;
		} else {
			return VariableHelper.parseString(o);
		}
	}
	
    /**
     * Setters store the VariableHelper.toObject form of the argument and change only memory until
     * save is called.
     */
    public static void setString(String key, String value) {
    	set(key, VariableHelper.toObject(value));
    }
    
	/**
	 * With no default, an absent key passes null to parseBoolean; the other typed getters without
	 * a default follow the same rule.
	 */
	public static boolean getBoolean(String key) {
		return VariableHelper.parseBoolean(get(key));
	}
    
	/**
	 * As with getString, a present value always goes to the parser, even one that does not parse,
	 * and the default is used only for a missing key.
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		Object o = get(key);
		if (o == null) {
			return defaultValue;
		} else {
			return VariableHelper.parseBoolean(o);
		}
	}
	
    public static void setBoolean(String key, boolean value) {
    	set(key, VariableHelper.toObject(value));
    }
    
    public static int getInteger(String key) {
		return VariableHelper.parseInt(get(key));
	}
    
	/**
	 * For example, with no "timeout" entry, getInteger("timeout", 30) returns 30 without calling
	 * parseInt.
	 */
	public static int getInteger(String key, int defaultValue) {
		Object o = get(key);
		if (o == null) {
			return defaultValue;
		} else {
			return VariableHelper.parseInt(o);
		}
	}
	
    public static void setInt(String key, int value) {
    	set(key, VariableHelper.toObject(value));
    }
    
    public static long getLong(String key) {
		return VariableHelper.parseLong(get(key));
	}
    
	public static long getLong(String key, long defaultValue) {
		Object o = get(key);
		if (o == null) {
			return defaultValue;
		} else {
			return VariableHelper.parseLong(o);
		}
	}
	
    public static void setLong(String key, long value) {
    	set(key, VariableHelper.toObject(value));
    }
    
    public static float getFloat(String key) {
		return VariableHelper.parseFloat(get(key));
	}

	public static float getFloat(String key, float defaultValue) {
		Object o = get(key);
		if (o == null) {
			return defaultValue;
		} else {
			return VariableHelper.parseFloat(o);
		}
	}
	
    public static void setFloat(String key, float value) {
    	set(key, VariableHelper.toObject(value));
    }

	public static double getDouble(String key) {
		return VariableHelper.parseDouble(get(key));
	}

	public static double getDouble(String key, double defaultValue) {
		Object o = get(key);
		if (o == null) {
			return defaultValue;
		} else {
			return VariableHelper.parseDouble(o);
		}
	}
	
    public static void setDouble(String key, double value) {
    	set(key, VariableHelper.toObject(value));
    }
    
    public static Date getDate(String key) {
		return VariableHelper.parseDate(get(key));
	}
    
	public static Date getDate(String key, Date defaultValue) {
		Object o = get(key);
		if (o == null) {
			return defaultValue;
		} else {
			return VariableHelper.parseDate(o);
		}
	}
	
    public static void setDate(String key, Date value) {
    	set(key, VariableHelper.toObject(value));
    }
}
