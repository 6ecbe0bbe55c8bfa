/*
 * Static helpers built on the application context and one shared Gson: resource lookups, drawable
 * copies, JSON re-mapping and a string trim.
 */
package com.example.hand_good.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.example.hand_good.App;
import com.google.gson.Gson;

public class CommonUtils {

	private static final Gson gson = new Gson();

	/** type 1 gives the colour int of a colour resource, type 2 the Drawable of a drawable resource. */
	public static Object getDrawableOrColor(int id, int type) {
		if (type == 1) {
			return ContextCompat.getColor(App.getContext(), id);
		}
		// Any type other than 1 returns a Drawable; callers cast the Object result.
		return ContextCompat.getDrawable(App.getContext(), id);
	}

	/** A mutable copy of the drawable (type 2), so a change to it reaches no other user of the resource. */
	public static Drawable getNewDrawable(Drawable drawable, int type) {
		// newDrawable from the constant state gives a new instance; mutate then splits its state
		// off.
		return drawable.getConstantState().newDrawable().mutate();
	}

	/** Converts a parsed JSON value (maps, lists) to the given class, through Gson. */
	public static <T> T objectToclass(Object object, Class<T> clazz) {
		return gson.fromJson(gson.toJson(object), clazz);
	}

	/** Drops the last character, such as the 市 of a city's name. */
	public static String deleteStringlastone(String str) {
		// An empty string throws StringIndexOutOfBoundsException.
		return str.substring(0, str.length() - 1);
	}
}
