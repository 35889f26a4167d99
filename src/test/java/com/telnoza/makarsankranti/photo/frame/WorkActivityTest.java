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
        assertEquals(0.2f, activity.findViewById(R.id.imageFrame).getAlpha(), 1e-5);
    }

    private static void touch(View view, int action, float[] xs) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        MotionEvent event = MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void gesturesOnTheFrameMoveAndZoomThePhoto() {
        WorkActivity activity = openEditor();
        View frame = activity.findViewById(R.id.imageFrame);
        ImageView image = activity.findViewById(R.id.image);
        float[] values = new float[9];

        touch(frame, MotionEvent.ACTION_DOWN, new float[]{50});
        touch(frame, MotionEvent.ACTION_MOVE, new float[]{80});
        touch(frame, MotionEvent.ACTION_UP, new float[]{80});
        image.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 1e-3);

        touch(frame, MotionEvent.ACTION_DOWN, new float[]{100});
        touch(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{100, 200});
        touch(frame, MotionEvent.ACTION_MOVE, new float[]{50, 250});
        image.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 1e-3);
        assertEquals(0f, values[Matrix.MSKEW_X], 1e-3);
    }
}
