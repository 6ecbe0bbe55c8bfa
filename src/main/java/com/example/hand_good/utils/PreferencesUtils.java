/*
 * Reads and writes one private preferences file, hand_good, through the application context; beans
 * are stored as Gson JSON strings.
 */
package com.example.hand_good.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.hand_good.App;
import com.google.gson.Gson;

public class PreferencesUtils {

	private static final Gson gson = new Gson();

	private static SharedPreferences preferences() {
		return App.getContext().getSharedPreferences("hand_good", Context.MODE_PRIVATE);
	}

	public static int getInt(String key) {
		return getInt(key, 0);
	}

	public static int getInt(String key, int defValue) {
		return preferences().getInt(key, defValue);
	}

	/** A boolean that is true until it is set. */
	public static boolean getBoolean2(String key) {
		return preferences().getBoolean(key, true);
	}

	/** Saves the bean as JSON. */
	public static void putBean(String key, Object bean) {
		// apply updates memory at once and writes the disk in the background, so an immediate
		// getBean sees the new bean.
		preferences().edit().putString(key, gson.toJson(bean)).apply();
	}

	/** The bean saved by putBean, or null. */
	public static <T> T getBean(String key, Class<T> clazz) {
		// A missing key gives a null string, which Gson turns into null.
		return gson.fromJson(preferences().getString(key, null), clazz);
	}
}
