/*
 * Home-screen widget provider. Each update wires the widget button to a broadcast for the
 * flashlight receiver, which does the toggling. Enabling or disabling the widget clears its stored
 * preferences and switches a component's enabled state, printing any exception instead of throwing
 * it.
 */
package com.renretec.mytorch.mytorch;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import com.renretec.mytorch.widgetmodel.MyTorchWidgetModel;

public class MyTorchWidgetProvider extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {

		}
	}

	@Override
	public void onDisabled(Context context) {
		try {
			MyTorchWidgetModel.clearWidgetPrefs(context);
			ComponentName cn =
					new ComponentName("com.renretec.mytorch.widget",
							".MyTorchWidgetProvider");
			context.getPackageManager().setComponentEnabledSetting(cn,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onEnabled(Context context) {
		try {
			MyTorchWidgetModel.clearWidgetPrefs(context);
			ComponentName cn =
					new ComponentName("com.renretec.mytorch.widget",
							".MyTorchWidgetProvider");
			context.getPackageManager().setComponentEnabledSetting(cn,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Intent intent = new Intent(context, FlashlightWidgetReceiver.class);
		intent.setAction("com.renretec.mytorch.flashlightwidget");
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		// Request code 0 and no flags: an existing matching PendingIntent is returned as is, so
		// the extras from its first creation stay.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		RemoteViews remoteViews =
				new RemoteViews(context.getPackageName(), R.layout.widget_mytorch);
		remoteViews.setOnClickPendingIntent(R.id.widgetImageButton, pendingIntent);
		// Push update for this widget to the home screen
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}
}
