/*
 * Tests the main screen and the screens it opens, with the shared camera offering off and torch
 * before every test. Launches run a full setup, touches are single DOWN or UP events sent straight
 * to a view, and each started intent is resolved through the manifest before its activity is
 * built. Battery tests send a real battery broadcast and read the colour of the icon's filler
 * layer.
 */
package com.renretec.mytorch.mytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Camera.Parameters;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.mytorch.policelight.PoliceLightActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void offerTorch() {
        // Set before any launch, since launching already lights the flash; tests wanting another
        // camera change it before calling launch.
        Cameras.offer(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_TORCH);
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void press(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up are separate calls so a test can check the flash between them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static void release(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static int imageOf(ImageView view) {
        // Identifies the image by the drawable resource it was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Starts the activity that the intent resolves to through the manifest, as Android would. */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // If no activity in the manifest handles the intent, resolveActivity returns null and this
        // line fails; a different handler fails the assertion below.
        String target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        assertEquals(expected.getName(), target);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void launchLightsTheFlashAndKeepsTheScreenOn() {
        MainActivity activity = launch();

        assertEquals(Parameters.FLASH_MODE_TORCH, Cameras.flashMode());
        assertEquals(R.drawable.new_button_on, imageOf(activity.findViewById(R.id.powerButton)));
        int flags = activity.getWindow().getAttributes().flags;
        // Masks out the one bit, since other window flags may be set too.
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void powerButtonTogglesTheFlashAndItsImage() {
        ImageButton power = launch().findViewById(R.id.powerButton);

        press(power);
        release(power);
        assertEquals(Parameters.FLASH_MODE_OFF, Cameras.flashMode());
        assertEquals(R.drawable.new_button, imageOf(power));

        press(power);
        // The flash comes back on at press, before the release, and the release leaves it on.
        assertEquals(Parameters.FLASH_MODE_TORCH, Cameras.flashMode());
        release(power);
        assertEquals(Parameters.FLASH_MODE_TORCH, Cameras.flashMode());
        assertEquals(R.drawable.new_button_on, imageOf(power));
    }

    @Test
    public void powerButtonOpensTheScreenTorchWithoutFlashModes() {
        // Applied before launch, so the main screen starts on a camera with no flash modes.
        Cameras.offerNoFlashModes();
        MainActivity activity = launch();
        ImageButton power = activity.findViewById(R.id.powerButton);
        assertEquals(R.drawable.new_button, imageOf(power));

        press(power);
        release(power);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only checks that the intent resolves to the screen torch and that the screen can start
        // from it.
        open(started, ScreenTorchActivity.class);
    }

    @Test
    public void cameraWithoutTorchModeIsLeftAlone() {
        Cameras.offer(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_AUTO);
        // Sets auto on the shared parameters, so any change made by the launch would show.
        Cameras.parameters().setFlashMode(Parameters.FLASH_MODE_AUTO);

        launch();

        assertEquals(Parameters.FLASH_MODE_AUTO, Cameras.flashMode());
    }

    private static int sendBattery(MainActivity activity, int level, int scale) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale);
        // Goes through sendBroadcast, so it reaches the activity only through a receiver it
        // registered, as a system broadcast would.
        activity.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        ImageView batteryView = activity.findViewById(R.id.batteryView);
        LayerDrawable icon = (LayerDrawable) batteryView.getDrawable();
        // Layer 1 is taken as the filler; its top-left pixel gives the colour.
        return ((BitmapDrawable) icon.getDrawable(1)).getBitmap().getPixel(0, 0);
    }

    @Test
    public void batteryChangeShowsThePercentageAndItsFiller() {
        MainActivity activity = launch();

        // 30 of 50 is 3000 / 50 = 60 percent, which should show as green.
        int filler = sendBattery(activity, 30, 50);

        TextView levelText = activity.findViewById(R.id.batteryLevel);
        assertEquals("60%", levelText.getText().toString());
        assertTrue(Color.green(filler) > 2 * Color.red(filler));
    }

    @Test
    public void batteryFillerTurnsYellowAtFiftyAndRedAtFifteen() {
        MainActivity activity = launch();
        // Probes both sides of each threshold: 51 green, 50 and 16 the same yellow, 15 red, so the
        // changes come at 50 and at 15, each inclusive.
        int green = sendBattery(activity, 51, 100);
        int yellow = sendBattery(activity, 50, 100);
        assertEquals(yellow, sendBattery(activity, 16, 100));
        int red = sendBattery(activity, 15, 100);

        assertTrue(Color.green(green) > 2 * Color.red(green));
        assertTrue(Color.red(yellow) > 200 && Color.green(yellow) > 200);
        assertTrue(Color.red(red) > 2 * Color.green(red));
    }

    @Test
    public void infoButtonOpensInfo() {
        MainActivity activity = launch();

        activity.findViewById(R.id.infoButton).performClick();

        open(shadowOf(activity).getNextStartedActivity(), InfoActivity.class);
    }

    @Test
    public void screenButtonPutsTheFlashOutAndOpensAWhiteScreenThatEitherButtonCloses() {
        MainActivity activity = launch();

        activity.findViewById(R.id.screenButton).performClick();

        // Checked before the started intent is opened, so the LED is already out once the screen
        // torch is requested.
        assertEquals(Parameters.FLASH_MODE_OFF, Cameras.flashMode());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The same intent builds a new screen for each button, so each closing button is tried on
        // a fresh activity.
        for (int button : new int[] {R.id.screen_off_btn, R.id.screen_off_btn_full}) {
            ScreenTorchActivity screen = open(started, ScreenTorchActivity.class);
            WindowManager.LayoutParams window = screen.getWindow().getAttributes();
            assertEquals(1.0f, window.screenBrightness, 0f);
            assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screen.findViewById(button).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void moreOptionsPutsTheFlashOutAndStartsEachLight() {
        MainActivity activity = launch();

        activity.findViewById(R.id.moreOptions).performClick();

        assertEquals(Parameters.FLASH_MODE_OFF, Cameras.flashMode());
        MoreOptionsActivity options =
                open(shadowOf(activity).getNextStartedActivity(), MoreOptionsActivity.class);
        // Buttons and the class each should start are paired by index.
        int[] buttons = {R.id.morseButton, R.id.strobeButton, R.id.colorLightButton,
                R.id.policeLightButton, R.id.screenTorchButton};
        String[] classes = {MorseActivity.class.getName(), StrobeActivity.class.getName(),
                ColorLightActivity.class.getName(),
                PoliceLightActivity.class.getName(),
                ScreenTorchActivity.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            options.findViewById(buttons[i]).performClick();
            assertEquals(classes[i],
                    shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        }
        // Checked last because it finishes the options screen; it starts nothing.
        options.findViewById(R.id.ledButton).performClick();
        assertNull(shadowOf(options).getNextStartedActivity());
        assertTrue(options.isFinishing());
    }
}
