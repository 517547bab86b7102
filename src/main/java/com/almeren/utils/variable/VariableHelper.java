package com.almeren.utils.variable;

import com.almeren.framework.exception.InvalidPropertyValueException;
import com.almeren.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts setting and parameter values between their stored text and Java types.
 */
public class VariableHelper {

	/**
	 * Data type codes taken by translate.
	 */
	public static final int STRING = 1;
	public static final int BOOLEAN = 2;
	public static final int DATE = 3;
	public static final int INTEGER = 4;
	public static final int LONG = 5;
	public static final int FLOAT = 6;
	public static final int DOUBLE = 7;

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * Converts a value to the type of the data type code: 1 String, 2 Boolean, 3 Date, 4 Integer,
	 * 5 Long, 6 Float, 7 Double. null stays null.
	 */
	public static Object translate(int dataType, Object value) {
		if (value == null) {
			return null;
		}
		switch (dataType) {
			case STRING:
				return parseString(value);
			case BOOLEAN:
				return Boolean.valueOf(parseBoolean(value));
			case DATE:
				return parseDate(value);
			case INTEGER:
				return Integer.valueOf(parseInt(value));
			case LONG:
				return Long.valueOf(parseLong(value));
			case FLOAT:
				return Float.valueOf(parseFloat(value));
			case DOUBLE:
				return Double.valueOf(parseDouble(value));
			default:
				throw new InvalidPropertyValueException("dataType", String.valueOf(dataType));
		}
	}

	public static String parseString(Object value) {
		return value == null ? null : value.toString();
	}

	/**
	 * false for null; otherwise true only for the text "true" in any case.
	 */
	public static boolean parseBoolean(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		return value != null && Boolean.valueOf(value.toString().trim()).booleanValue();
	}

	/**
	 * 0 for null or an empty text; a text that is not a number is refused.
	 */
	public static int parseInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		String text = textOf(value);
		return text == null ? 0 : Integer.parseInt(text);
	}

	public static long parseLong(Object value) {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		String text = textOf(value);
		return text == null ? 0L : Long.parseLong(text);
	}

	public static float parseFloat(Object value) {
		if (value instanceof Number) {
			return ((Number) value).floatValue();
		}
		String text = textOf(value);
		return text == null ? 0F : Float.parseFloat(text);
	}

	public static double parseDouble(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		String text = textOf(value);
		return text == null ? 0D : Double.parseDouble(text);
	}

	/**
	 * Takes a Date, or a text laid out as yyyy-MM-dd HH:mm:ss or yyyy-MM-dd; null for null or an
	 * empty text.
	 */
	public static Date parseDate(Object value) {
		if (value instanceof Date) {
			return (Date) value;
		}
		String text = textOf(value);
		if (text == null) {
			return null;
		}
		String pattern = text.length() > DATE_PATTERN.length() ? DateUtil.DATETIME_PATTERN : DATE_PATTERN;
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			throw new InvalidPropertyValueException(e.getMessage());
		}
	}

	private static String textOf(Object value) {
		if (value == null || value.toString().trim().length() == 0) {
			return null;
		}
		return value.toString().trim();
	}

	/**
	 * The toObject methods give the text that the parse methods read back, the form in which
	 * settings are kept and saved.
	 */
	public static Object toObject(String value) {
		return value;
	}

	public static Object toObject(boolean value) {
		return String.valueOf(value);
	}

	public static Object toObject(int value) {
		return String.valueOf(value);
	}

	public static Object toObject(long value) {
		return String.valueOf(value);
	}

	public static Object toObject(float value) {
		return String.valueOf(value);
	}

	public static Object toObject(double value) {
		return String.valueOf(value);
	}

	public static Object toObject(Date value) {
		return value == null ? null : DateUtil.formatDateTime(value);
	}
}
