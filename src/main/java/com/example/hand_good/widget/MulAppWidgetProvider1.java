/*
 * Renders the saved DesktopWidgetBean into every instance of this widget. It does so on the
 * system's update broadcasts and on the custom com.example.data action. That action looks up all
 * its widget ids and calls onUpdate.
 */
package com.example.hand_good.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.example.hand_good.R;
import com.example.hand_good.bean.DesktopWidgetBean;
import com.example.hand_good.utils.Constants;
import com.example.hand_good.utils.PreferencesUtils;

/** The desktop widget: shows the DesktopWidgetBean that the home page saved, on the "com.example.data" broadcast. */
public class MulAppWidgetProvider1 extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling super first keeps the standard widget broadcasts routed to onUpdate and the
		// other callbacks.
		super.onReceive(context, intent);
		if ("com.example.data".equals(intent.getAction())) {
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, MulAppWidgetProvider1.class)));
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		DesktopWidgetBean bean = PreferencesUtils.getBean(Constants.DesktopWidgetBean, DesktopWidgetBean.class);
		// Before the home page has saved a bean, nothing is drawn and the widgets keep their
		// current views.
		if (bean == null) {
			return;
		}
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		views.setTextViewText(R.id.widget_jy_title, bean.getJy_title());
		views.setTextViewText(R.id.widget_jy, bean.getJy());
		views.setTextViewText(R.id.widget_zc, bean.getZc());
		views.setTextViewText(R.id.widget_sr, bean.getSr());
		views.setViewVisibility(R.id.widget_today, bean.isShow() ? View.VISIBLE : View.GONE);
		// One RemoteViews goes to all ids, so every instance shows the same values.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}
