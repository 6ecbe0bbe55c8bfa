/*
 * Converts dp to pixels with rounding: 7 dp at density 1.5 is 10.5, giving 11.
 */
package com.example.hand_good.utils;

import com.example.hand_good.App;

public class DensityUtil {

	public static int dip2px(float dpValue) {
		return (int) (dpValue * App.getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
