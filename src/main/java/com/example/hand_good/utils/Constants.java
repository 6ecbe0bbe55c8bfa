/*
 * Holds the preference keys shared by the home page, the widget and the tests; each value equals
 * its constant's name.
 */
package com.example.hand_good.utils;

/** Preference keys. */
public class Constants {
	public static final String THEMECOLOR = "THEMECOLOR";
	/** false hides the home page's amounts. */
	public static final String IsShowTop = "IsShowTop";
	/** 1: the balance of the month alone; another value: the cumulative balance. */
	public static final String SurplusType = "SurplusType";
	public static final String DesktopWidgetBean = "DesktopWidgetBean";
}
