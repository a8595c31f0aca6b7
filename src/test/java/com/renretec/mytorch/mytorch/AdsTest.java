/*
 * Builds the main, Morse and strobe screens in turn, runs an ad load directly on each screen's
 * banner, and checks that the resulting request names the emulator as a test device.
 */
package com.renretec.mytorch.mytorch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renretec.mytorch.ads.AdLoadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void mainMorseAndStrobeScreensLoadAnAdRequest() {
        Class<?>[] screens = {MainActivity.class, MorseActivity.class, StrobeActivity.class};
        for (Class<?> screen : screens) {
            Activity activity =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            AdView adView = activity.findViewById(R.id.adView);

            // what the screen's Timer runs after its delay
            new AdLoadTask(adView, activity).run();
            // Drains the main looper so work the load queued has run before the request is read.
            ShadowLooper.idleMainLooper();

            assertTrue(adView.request.testDevices.contains(AdRequest.DEVICE_ID_EMULATOR));
        }
    }
}
