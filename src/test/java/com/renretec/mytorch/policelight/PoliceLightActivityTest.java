/*
 * Opens the police light from the options screen and checks that its view's background colour
 * alternates red and blue every 500 ms. Once the activity is paused, the colour stops changing.
 * The main looper is advanced by hand, so each colour change happens only when the test idles it.
 */
package com.renretec.mytorch.policelight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.renretec.mytorch.mytorch.MoreOptionsActivity;
import com.renretec.mytorch.mytorch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PoliceLightActivityTest {

    @Test
    public void policeLightAlternatesRedAndBlueUntilPaused() {
        MoreOptionsActivity options = Robolectric.setupActivity(MoreOptionsActivity.class);
        options.findViewById(R.id.policeLightButton).performClick();
        // Robolectric only records the intent started by the click, so the activity is built and
        // set up from that intent.
        ActivityController<PoliceLightActivity> controller = Robolectric.buildActivity(
                PoliceLightActivity.class, shadowOf(options).getNextStartedActivity()).setup();
        View light = controller.get().findViewById(R.id.policeLightView);
        int red = options.getResources().getColor(R.color.police_red);
        int blue = options.getResources().getColor(R.color.police_blue);

        int[] expected = {red, blue, red, blue};
        for (int color : expected) {
            assertEquals(color, ((ColorDrawable) light.getBackground()).getColor());
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }

        controller.pause();
        // The loop's last idle left the view red. If the timer were still running, 1500 ms would
        // bring three more swaps and leave it blue.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(red, ((ColorDrawable) light.getBackground()).getColor());
    }
}
