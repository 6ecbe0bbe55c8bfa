/*
 * Formats money strings with BigDecimal at two decimals, rounding halves away from zero, and
 * splits the result at its point for display. setScale(2) always leaves a point in toPlainString,
 * so the splits always find it. A non-numeric string throws NumberFormatException.
 */
package com.example.hand_good.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

	/** The amount with two decimals: "1234.5" gives "1234.50". */
	public static String dealMoney(String money) {
		return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** The whole part of dealMoney: "1234.5" gives "1234". */
	public static String dealMoney_home(String money) {
		String value = dealMoney(money);
		return value.substring(0, value.indexOf('.'));
	}

	/** The point and decimals of dealMoney: "1234.5" gives ".50", so that home + home2 is the amount. */
	public static String dealMoney_home2(String money) {
		String value = dealMoney(money);
		return value.substring(value.indexOf('.'));
	}
}
