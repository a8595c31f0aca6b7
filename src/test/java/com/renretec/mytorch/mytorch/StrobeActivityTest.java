/*
 * Tests the strobe against the wall clock: each test sets up the strobe screen on the shared
 * camera and polls the flash mode between short sleeps, draining the main looper, to time the
 * blinks and to check that leaving turns the flash off and coming back starts it again.
 */
package com.renretec.mytorch.mytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera.Parameters;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StrobeActivityTest {

    private static void letGo(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, so it is called here as if a finger had
        // let go of the bar.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void strobeBlinksWithTheBarsTimesUntilPaused() throws InterruptedException {
        Cameras.offer(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_TORCH);
        Parameters camera = Cameras.parameters();
        ActivityController<StrobeActivity> controller =
                Robolectric.buildActivity(StrobeActivity.class).setup();
        StrobeActivity activity = controller.get();
        // on: 50 + 20 * 20 = 450 ms; off: 50 + 5 * 20 = 150 ms
        letGo(activity.onSeekBar, 20);
        letGo(activity.offSeekBar, 5);

        List<Long> changes = new ArrayList<Long>();
        boolean lit = false;
        long start = System.nanoTime();
        // Ten changes give five whole blinks, enough to measure the middle ones.
        while (changes.size() < 10) {
            // An eight second cap fails the test instead of hanging if blinking stalls.
            assertTrue("the strobe stalled", System.nanoTime() - start < 8000000000L);
            ShadowLooper.idleMainLooper();
            if (lit != Parameters.FLASH_MODE_TORCH.equals(camera.getFlashMode())) {
                lit = !lit;
                changes.add((System.nanoTime() - start) / 1000000);
            }
            Thread.sleep(2);
        }
        controller.pause();

        // skip the first blinks, which may still use the times from before the bars were let go
        long litTime = changes.get(5) - changes.get(4) + changes.get(7) - changes.get(6);
        // Two lit and two dark stretches are summed so one late poll skews the ratio less; the
        // bars ask for 450 / 150 = 3.
        long darkTime = changes.get(6) - changes.get(5) + changes.get(8) - changes.get(7);
        double ratio = (double) litTime / darkTime;
        // The band of 2.4 to 3.6 leaves room for polling and scheduling delay.
        assertTrue("lit/dark " + litTime + "/" + darkTime, ratio > 2.4 && ratio < 3.6);

        assertEquals(Parameters.FLASH_MODE_OFF, camera.getFlashMode());
        // Longer than one 450 ms lit phase, so a blink still queued after pause would have shown.
        Thread.sleep(600);
        assertEquals(Parameters.FLASH_MODE_OFF, camera.getFlashMode());
    }

    @Test
    public void leavingWithABlinkQueuedAndComingBackBlinksAgain() throws InterruptedException {
        Cameras.offer(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_TORCH);
        ActivityController<StrobeActivity> controller =
                Robolectric.buildActivity(StrobeActivity.class).setup();
        // the first blink lights the flash and queues its light state for the UI thread
        long start = System.nanoTime();
        while (!Parameters.FLASH_MODE_TORCH.equals(Cameras.flashMode())) {
            assertTrue("the strobe never lit", System.nanoTime() - start < 3000000000L);
            Thread.sleep(2);
        }

        controller.pause().stop();
        // Delivers the queued light state to the stopped screen, then 300 ms more lets any blink
        // in progress end.
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertEquals(Parameters.FLASH_MODE_OFF, Cameras.flashMode());

        // Blinking must start again from the stopped state once the screen restarts and resumes.
        controller.restart().resume();
        start = System.nanoTime();
        while (!Parameters.FLASH_MODE_TORCH.equals(Cameras.flashMode())) {
            assertTrue("the strobe did not start again", System.nanoTime() - start < 3000000000L);
            ShadowLooper.idleMainLooper();
            Thread.sleep(2);
        }
        controller.pause();
    }
}
