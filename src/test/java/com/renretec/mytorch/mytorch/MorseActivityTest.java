/*
 * Tests Morse sending against the wall clock: watch polls the shared camera parameters every 5 ms
 * while draining the main looper, recording each flash change in ms since Send and each status
 * line seen. stretches turns the change times into whole 500 ms units for comparison with dot,
 * dash and gap lengths. Each test gets a fresh activity on a camera offering off and torch.
 */
package com.renretec.mytorch.mytorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera.Parameters;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MorseActivityTest {

    /**
     * One Morse unit in ms, the timing the tests expect from the activity.
     */
    private static final long UNIT = 500;

    private ActivityController<MorseActivity> controller;
    private MorseActivity activity;
    private Parameters camera;
    /** Each time the flash went on or off, in ms since the last Send; on at even indexes. */
    private final List<Long> changes = new ArrayList<Long>();
    /**
     * Insertion-ordered and duplicate-free, so each distinct status text is kept once, in the
     * order first seen.
     */
    private final Set<String> statuses = new LinkedHashSet<String>();
    private long start;
    /**
     * The flash state last seen by watch, starting dark; a mismatch with the camera marks a
     * change.
     */
    private boolean lit;

    @Before
    public void openMorse() {
        Cameras.offer(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_TORCH);
        camera = Cameras.parameters();
        controller = Robolectric.buildActivity(MorseActivity.class).setup();
        activity = controller.get();
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.morseText)).setText(text);
        // Taken just before the click, so change times count from Send.
        start = System.nanoTime();
        clickSend();
    }

    private void clickSend() {
        activity.findViewById(R.id.morseSendButton).performClick();
    }

    private String sendLabel() {
        return ((TextView) activity.findViewById(R.id.morseSendButton)).getText().toString();
    }

    /** Runs the UI thread while the sender works, noting flash changes and status lines. */
    private void watch(long limitMs, int stopAfterChanges) throws InterruptedException {
        TextView status = activity.findViewById(R.id.morseSendingText);
        // Ends when the activity stops sending or once enough changes are seen, which lets a test
        // act mid-send.
        while (activity.sending && changes.size() < stopAfterChanges) {
            long now = (System.nanoTime() - start) / 1000000;
            // Fails the test instead of looping forever if the send never ends.
            assertTrue("still sending after " + now + " ms", now < limitMs);
            ShadowLooper.idleMainLooper();
            statuses.add(status.getText().toString());
            if (lit != Parameters.FLASH_MODE_TORCH.equals(camera.getFlashMode())) {
                lit = !lit;
                changes.add(now);
            }
            Thread.sleep(5);
        }
    }

    /** The lengths, in units, of each lit and dark stretch between the first and last change. */
    private List<Long> stretches() {
        List<Long> units = new ArrayList<Long>();
        for (int i = 1; i < changes.size(); i++) {
            // Rounding absorbs timing jitter under half a unit: a gap of 1540 ms is 3.08 units,
            // rounded to 3.
            units.add(Math.round((changes.get(i) - changes.get(i - 1)) / (double) UNIT));
        }
        return units;
    }

    @Test
    public void sendFlashesTheTextInMorse() throws InterruptedException {
        // a: dot, 1 unit dark, dash; 3 units dark between letters; e: dot
        send("ae");
        assertEquals("Cancel", sendLabel());

        watch(10000, Integer.MAX_VALUE);

        // Six changes give five stretches; the dark time after the last dot ends with the send and
        // adds no change.
        assertEquals(List.of(1L, 1L, 3L, 3L, 1L), stretches());
        assertTrue(statuses.containsAll(List.of("Sending(A)...", "Sending(E)...")));
        assertEquals("Send", sendLabel());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.morseSendingText).getVisibility());
        assertEquals(View.VISIBLE, activity.screenButton.getVisibility());
    }

    @Test
    public void cancelStopsTheSend() throws InterruptedException {
        send("mm");
        // Returns once the flash first lights, so the cancel lands inside the first dash.
        watch(5000, 1);

        clickSend();
        watch(6000, Integer.MAX_VALUE);

        // the first dash of "m" runs out, nothing more is lit
        assertEquals(2, changes.size());
        assertEquals(List.of(3L), stretches());
        assertEquals("Send", sendLabel());
    }

    @Test
    public void repeatSendsTheTextAgainUntilCancelled() throws InterruptedException {
        ((CheckBox) activity.findViewById(R.id.morseRepeatCB)).setChecked(true);
        send("e");

        // The three changes are the dot going on and off and the second pass lighting, so the
        // cancel comes during the repeat.
        watch(8000, 3);
        clickSend();
        watch(10000, Integer.MAX_VALUE);

        // dot, 3 units after the letter and 4 more between passes, dot again
        assertEquals(List.of(1L, 7L, 1L), stretches());
        assertEquals("Send", sendLabel());
    }

    @Test
    public void closingTheScreenStopsTheSend() throws InterruptedException {
        // e takes 4 units (2 s), so t would be reported 3 s after Send
        send("et");
        watch(5000, 1);

        // Tears the activity down during the first letter; watch then runs until the activity
        // reports the send is over.
        controller.pause().stop().destroy();
        watch(5000, Integer.MAX_VALUE);

        assertFalse(statuses.contains("Sending(T)..."));
    }

    @Test
    public void unknownCharactersAndEmptyTextSendNothing() throws InterruptedException {
        // The first text must finish sending before the second is sent on the same activity.
        for (String text : new String[] {"?", ""}) {
            send(text);
            watch(3000, Integer.MAX_VALUE);
        }

        assertTrue(changes.isEmpty());
        // An unknown character is still announced though it lights nothing.
        assertTrue(statuses.contains("Sending(?)..."));
    }

    @Test
    public void touchKeyLightsTheFlashWhilePressed() {
        View key = activity.findViewById(R.id.morseScreenTouchBtn);
        long now = SystemClock.uptimeMillis();

        // The flash follows the touch at once, with no looper run between event and check.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(Parameters.FLASH_MODE_TORCH, camera.getFlashMode());
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(Parameters.FLASH_MODE_OFF, camera.getFlashMode());
    }
}
