package com.renretec.mytorch.mytorch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera.Parameters;
import android.view.WindowManager;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void offerTorch() {
        Cameras.offer(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_TORCH);
    }

    @Test
    public void launchLightsTheFlashAndKeepsTheScreenOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Parameters.FLASH_MODE_TORCH, Cameras.flashMode());
        ImageButton power = activity.findViewById(R.id.powerButton);
        assertEquals(R.drawable.new_button_on, shadowOf(power.getDrawable()).getCreatedFromResId());
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
