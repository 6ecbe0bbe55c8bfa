/*
 * Stores the application context statically in onCreate; getContext returns null until then, so
 * callers must run after application start.
 */
package com.example.hand_good;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the utils, which are called from field initialisers. */
public class App extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
