/*
 * Checks rounding to two decimals and the split into whole part and decimals.
 */
package com.example.hand_good.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {

	/** The header and the widget show the whole part and the decimals apart: together they are the amount. */
	@Test
	public void splitsAnAmountIntoWholePartAndDecimals() {
		assertEquals("800.25", NumberUtils.dealMoney("800.250"));
		assertEquals("1234", NumberUtils.dealMoney_home("1234.5"));
		assertEquals(".50", NumberUtils.dealMoney_home2("1234.5"));
		// -12.345 rounds half up, away from zero, to -12.35, so the parts are -12 and .35.
		assertEquals("-12", NumberUtils.dealMoney_home("-12.345"));
		assertEquals(".35", NumberUtils.dealMoney_home2("-12.345"));
	}
}
