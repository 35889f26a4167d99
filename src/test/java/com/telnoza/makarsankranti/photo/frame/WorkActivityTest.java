/*
 * Checks under Robolectric WorkActivity's menu panels, back handling, frame opacity bar and the
 * gestures that place the photo under the frame. Each test starts from openEditor() and drives the
 * activity with clicks, seek bar progress or events built by touch(). highlighted() counts a menu
 * item as chosen when its background colour is black_555555, and the gestures are read back from
 * the photo ImageView's matrix.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkActivityTest extends EditorTestBase {

    /**
     * The cast means an item whose background is another kind of drawable, or none, fails with an
     * exception instead of reading as false.
     */
    private static boolean highlighted(WorkActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor()
                == activity.getResources().getColor(R.color.black_555555);
    }

    private static boolean shown(WorkActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void menuOpensPanelsAndBackClosesThemBeforeLeaving() {
        WorkActivity activity = openEditor();
        assertTrue(shown(activity, R.id.layViewPen));
        assertTrue(highlighted(activity, R.id.lay_frame));

        activity.findViewById(R.id.lay_adjust).performClick();
        assertTrue(shown(activity, R.id.layViewAdjust));
        assertFalse(shown(activity, R.id.layViewPen));
        assertTrue(highlighted(activity, R.id.lay_adjust));
        assertFalse(highlighted(activity, R.id.lay_frame));
        activity.onBackPressed();
        assertFalse(shown(activity, R.id.layViewAdjust));
        assertFalse(highlighted(activity, R.id.lay_adjust));

        activity.findViewById(R.id.lay_sticker).performClick();
        assertTrue(shown(activity, R.id.sticker_container));
        assertTrue(highlighted(activity, R.id.lay_sticker));
        activity.onBackPressed();
        assertFalse(shown(activity, R.id.sticker_container));
        assertFalse(highlighted(activity, R.id.lay_sticker));

        // With no panel open, two back presses 1.1 s apart start nothing and do not finish the
        // activity; only btn_back leaves, going to MainActivity.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void penBarSetsTheFrameOpacity() {
        WorkActivity activity = openEditor();
        ((SeekBar) activity.findViewById(R.id.seek_pen)).setProgress(51);
        // Expects alpha = progress / 255, so 51 / 255 = 0.2.
        assertEquals(0.2f, activity.findViewById(R.id.imageFrame).getAlpha(), 1e-5);
    }

    /**
     * One event with a pointer at each (x, y) pair.
     */
    private static void touch(View view, int action, float... xy) {
        // Down time and event time are both set to now. Pointer ids equal their index, and an odd
        // number of values drops the last one.
        long now = SystemClock.uptimeMillis();
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void gesturesOnTheFrameMoveZoomAndRotateThePhoto() {
        WorkActivity activity = openEditor();
        View frame = activity.findViewById(R.id.imageFrame);
        ImageView image = activity.findViewById(R.id.image);
        float[] values = new float[9];

        // Expects the 30 px drag to carry over one to one onto a photo with no starting x
        // translation.
        touch(frame, MotionEvent.ACTION_DOWN, 50, 100);
        touch(frame, MotionEvent.ACTION_MOVE, 80, 100);
        touch(frame, MotionEvent.ACTION_UP, 80, 100);
        image.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 1e-3);

        touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down as pointer index 1, shifted into the action, 100 px from the
        // first.
        touch(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(frame, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        image.getImageMatrix().getValues(values);
        // Spreading the fingers from 100 to 200 px takes the scale from the expected start of 1 to
        // 2; both fingers stay on y = 100, so nothing turns.
        assertEquals(2f, values[Matrix.MSCALE_X], 1e-3);
        assertEquals(0f, values[Matrix.MSKEW_X], 1e-3);

        // The spacing is back to 100 px, as at the second finger's down, so the overall scale is 1
        // again. The line between the fingers has turned a quarter, giving cos = 0 on the diagonal
        // and sin = ±1 off it, with the sign set by the direction of the turn.
        touch(frame, MotionEvent.ACTION_MOVE, 150, 50, 150, 150);   // same spacing, turned a quarter
        image.getImageMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MSCALE_X], 1e-3);
        assertEquals(1f, Math.abs(values[Matrix.MSKEW_X]), 1e-3);
    }
}
