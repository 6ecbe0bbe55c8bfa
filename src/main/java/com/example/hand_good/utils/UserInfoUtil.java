/*
 * Shows an alert dialog on the given activity; the positive button has no listener, so pressing it
 * only dismisses the dialog.
 */
package com.example.hand_good.utils;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.example.hand_good.R;

public class UserInfoUtil {

	/** Introduces membership to a user who has none; it buys nothing. */
	public static void showVipIntroduceDialog(FragmentActivity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.vip_title)
				.setMessage(R.string.vip_text)
				.setPositiveButton(R.string.vip_close, null)
				.show();
	}
}
