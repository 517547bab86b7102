package com.almeren.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public class DateUtil {

	/**
	 * Layout of formatDateTime, the same as the database mask YYYY-MM-DD HH24:MI:SS.
	 */
	public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The date n days after the given one; a negative n goes back.
	 */
	public static Date getAfterNDay(Date date, int n) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, n);
		return calendar.getTime();
	}

	public static String formatDateTime(Date date) {
		return formatDate(DATETIME_PATTERN, date);
	}

	public static String formatDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
