/*
 * Toggles the camera torch on each widget broadcast and mirrors the result on the widget button
 * and in a notification. The light state and the controller are static, so they outlive each
 * receiver instance within the process. Switching on creates and starts a controller if there is
 * none. Switching off turns it off, cancels the notification, releases the camera and drops the
 * controller.
 */
package com.renretec.mytorch.mytorch;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class FlashlightWidgetReceiver extends BroadcastReceiver {
	private static boolean lightOn = false;
	private static TorchController torch;
	/**
	 * The same id is used to post and to cancel, so each show replaces the one notification.
	 */
	int notificationId = 1;

	private void cancelNotification(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notificationId);
	}
	
	public void showNotification(Context context, Intent intent) {
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context).setSmallIcon(R.drawable.onbutton48)
						.setContentTitle("MyTorch Flashlight").setContentText("...")
						.setNumber(1).setTicker("MyTorch Flashlight");
		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted only on Honeycomb or later; on older versions no notification appears.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mNotificationManager.notify(notificationId, mBuilder.build());
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		RemoteViews remoteViews =
				new RemoteViews(context.getPackageName(), R.layout.widget_mytorch);
		// The image is picked from the state before this tap, so it shows the state the tap is
		// meant to produce.
		if (lightOn) {
			remoteViews.setImageViewResource(R.id.widgetImageButton, R.drawable.offbutton2);
		} else {
			remoteViews.setImageViewResource(R.id.widgetImageButton, R.drawable.onbutton2);
		}

		ComponentName myComponentName =
				new ComponentName(context, MyTorchWidgetProvider.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(myComponentName, remoteViews);
		if (lightOn) {
			if (torch != null) {
				torch.turnOff();
				lightOn = false;
				cancelNotification(context, intent);
				torch.releaseCamera(true);
				torch = null;
			}
		} else {
			if (torch == null) {
				torch = new TorchController();
				torch.start();
			}
			torch.toggle(context);
			// Read back from the controller, so a switch-on that fails leaves lightOn false and
			// posts no notification.
			lightOn = torch.isTorchOn();
			if (lightOn && (!torch.isFlashUnsupported())) {
				showNotification(context, intent);
			}
		}
	}
}
