/*
 * HomePageActivity appends ℃ to low and high for the two temperature views.
 */
package com.example.hand_good.bean;

/** A city's low and high temperature, in ℃. */
public class WeatherBean {

	private int low;
	private int high;

	public int getLow() {
		return low;
	}

	public int getHigh() {
		return high;
	}
}
