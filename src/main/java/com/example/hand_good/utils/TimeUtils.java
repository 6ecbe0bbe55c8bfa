/*
 * Formats the current date in the default locale and time zone; monthFormat gives 3月 for March,
 * and monthFormat2 gives 03. A new formatter is built on each call, so no instance is shared
 * between threads.
 */
package com.example.hand_good.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public static final String yyyyMMddFormatter = "yyyy-MM-dd";
	public static final String yyyyFormatter = "yyyy";
	public static final String yearFormat = "yyyy年";
	public static final String monthFormat = "M月";
	public static final String monthFormat2 = "MM";

	/** Today in the given pattern. */
	public static String getNowDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
