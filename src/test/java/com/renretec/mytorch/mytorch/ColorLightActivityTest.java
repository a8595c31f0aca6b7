/*
 * Drives the colour light screen with synthetic touches and direct gallery calls, then checks the
 * shown colour, the window brightness and brightness bar, the controls' visibility and the gallery
 * position. Each test starts from a freshly set up activity, and every gesture's events share the
 * downTime of its ACTION_DOWN so the view treats them as one touch.
 */
package com.renretec.mytorch.mytorch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ColorLightActivityTest {

    private ColorLightActivity activity;
    private View colorView;

    @Before
    public void openColorLight() {
        activity = Robolectric.buildActivity(ColorLightActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        colorView = activity.findViewById(R.id.imageView1);
    }

    private int shownColor() {
        return ((ColorDrawable) colorView.getBackground()).getColor();
    }

    private int color(int index) {
        // Looks up an entry of the activity's colour resources and resolves it to the colour value
        // the view should show.
        return activity.getResources().getColor(ColorLightActivity.colorScreens[index]);
    }

    private void touch(int action, float x, float y, long downTime) {
        long now = SystemClock.uptimeMillis();
        colorView.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, fromX, fromY, down);
        // Four evenly spaced moves: a drag from 100 to 300 passes 150, 200, 250 and 300.
        for (int step = 1; step <= 4; step++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4,
                    fromY + (toY - fromY) * step / 4, down);
        }
        touch(MotionEvent.ACTION_UP, toX, toY, down);
    }

    private void tap() {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 100, 100, down);
        touch(MotionEvent.ACTION_UP, 100, 100, down);
        // Runs only tasks due at the current clock time, so delayed work such as a later hide
        // stays queued.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void galleryItemShowsItsColour() {
        // Position 33 is the second item of the middle copy starting at 32, so colour 1 is
        // expected.
        activity.gallery.performItemClick(null, 33, 33);

        assertEquals(color(1), shownColor());
    }

    @Test
    public void horizontalSwipeStepsToTheNextColour() {
        assertEquals(32, activity.gallery.getSelectedItemPosition());

        drag(100, 200, 300, 200);

        assertEquals(color(1), shownColor());
        // the gallery scrolls a frame at a time, each frame posting the next at the same moment
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The cap stops a scroll that keeps posting from hanging the test; the clock moves 16 ms
        // per frame.
        for (int frame = 0; frame < 200 && !looper.isIdle(); frame++) {
            looper.runOneTask();
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
        }
        assertEquals(33, activity.gallery.getSelectedItemPosition());
    }

    @Test
    public void verticalSwipeDimsTheWindowAndMovesTheBar() {
        drag(100, 100, 100, 160);

        // The two values sum to one: brightness 0.95 after this 60 pixel drag, and 0.05 for the
        // bar's bottom weight.
        assertEquals(0.95f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        LinearLayout.LayoutParams bottom = (LinearLayout.LayoutParams)
                activity.findViewById(R.id.brightbottom).getLayoutParams();
        assertEquals(0.05f, bottom.weight, 0.001f);
    }

    @Test
    public void tapTogglesTheControlsAndTheyHideTwoSecondsAfterATouch() {
        View gallery = activity.findViewById(R.id.gallery1);
        View bar = activity.findViewById(R.id.brightview);

        tap();
        assertEquals(View.GONE, gallery.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());

        tap();
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // Still shown 1900 ms after the second tap; 200 ms more, 2100 in all, passes the
        // two-second hide.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, gallery.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void selectionInAnOuterCopyMovesToTheMiddleCopy() {
        // Each pair is a selection and where it must end: 5 in the first copy moves up 32 to 37,
        // while 64 and 95 in the last copy move down 32 to 32 and 63.
        int[][] moves = {{5, 37}, {64, 32}, {95, 63}};
        for (int[] move : moves) {
            activity.gallery.setSelection(move[0]);
            ShadowLooper.idleMainLooper();
            assertEquals(move[1], activity.gallery.getSelectedItemPosition());
        }
    }
}
