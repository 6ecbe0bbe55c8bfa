/*
 * Shows a short toast from the application context; call it on the main thread.
 */
package com.example.hand_good.utils;

import android.widget.Toast;

import com.example.hand_good.App;

public class ToastUtil {

	public static void showToast(String message) {
		Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
