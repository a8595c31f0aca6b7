/*
 * Tests the home-screen widget: before each test it stores a uimodel of 1 in the widget's
 * preferences, adds one widget for the provider and replaces the app-widget manager's service with
 * a proxy. Taps go through the widget's button, and the tests read the flash mode, the button
 * image, posted notifications and, by reflection, the camera held by the receiver's torch.
 */
package com.renretec.mytorch.mytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private Application context;
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void addWidget() throws ReflectiveOperationException {
        context = RuntimeEnvironment.getApplication();
        widgetPrefs().edit().putInt("uimodel", 1).commit();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        widgets = shadowOf(manager);
        widgetId = widgets.createWidget(MyTorchWidgetProvider.class, R.layout.widget_mytorch);
        // Robolectric's widget service drops an update sent to a provider; this one applies it to
        // the provider's widget, as the system does.
        Field service = AppWidgetManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        Class<?> type = service.getType();
        // Every call on the proxy returns null and does nothing else, except
        // updateAppWidgetProvider, whose views in the second argument are applied to the one
        // widget.
        service.set(manager, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) {
                        manager.updateAppWidget(widgetId, (RemoteViews) args[1]);
                    }
                    return null;
                }));
    }

    private SharedPreferences widgetPrefs() {
        // The preferences file the widget model is kept under, opened in private mode.
        return context.getSharedPreferences("com.renretec.mytorch.widget.MyTorchWidgetModel", 0);
    }

    private ImageView button() {
        return widgets.getViewFor(widgetId).findViewById(R.id.widgetImageButton);
    }

    private void tap() {
        button().performClick();
        // Runs what the click queued on the main thread before anything is checked.
        ShadowLooper.idleMainLooper();
    }

    private List<Notification> notifications() {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Camera widgetCamera() throws ReflectiveOperationException {
        Field torchField = FlashlightWidgetReceiver.class.getDeclaredField("torch");
        torchField.setAccessible(true);
        Field cameraField = TorchController.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        // get(null) needs torch to be a static field of the receiver; the camera is then read from
        // that torch.
        return (Camera) cameraField.get(torchField.get(null));
    }

    @Test
    public void widgetButtonTogglesTheFlashImageAndNotification() throws Exception {
        // Offered before the first tap, so the widget finds a torch mode to switch on.
        Cameras.offer(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_TORCH);

        tap();
        assertEquals(Parameters.FLASH_MODE_TORCH, Cameras.flashMode());
        assertEquals(R.drawable.onbutton2, shadowOf(button().getDrawable()).getCreatedFromResId());
        assertEquals(1, notifications().size());
        assertEquals(R.drawable.onbutton48, notifications().get(0).icon);
        // Kept from the on state so its release can be checked after the flash goes off.
        Camera camera = widgetCamera();

        tap();
        assertEquals(Parameters.FLASH_MODE_OFF, Cameras.flashMode());
        assertEquals(R.drawable.offbutton2, shadowOf(button().getDrawable()).getCreatedFromResId());
        assertTrue(notifications().isEmpty());
        // Switching off releases the camera taken while on, besides setting the flash mode.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void noNotificationWithoutFlashModes() {
        Cameras.offerNoFlashModes();

        tap();
        assertTrue(notifications().isEmpty());
        // put the receiver's shared state back to off
        tap();
    }

    @Test
    public void addingTheFirstAndRemovingTheLastWidgetClearThePreferences() {
        // Empty although the @Before stored uimodel, so adding the first widget has cleared the
        // preferences.
        assertTrue(widgetPrefs().getAll().isEmpty());

        widgetPrefs().edit().putInt("uimodel", 1).commit();
        // Calls the provider directly with the broadcast sent when the last widget is removed.
        new MyTorchWidgetProvider().onReceive(context,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertTrue(widgetPrefs().getAll().isEmpty());
    }
}
