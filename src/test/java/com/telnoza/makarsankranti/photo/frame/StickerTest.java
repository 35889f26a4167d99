/*
 * Walks one sticker through its life in WorkActivity. It picks the fourth tab of the sticker
 * panel, adds that tab's second sticker to the txt_stkr_rel layer, and tints it with the alpha and
 * hue bars. It then deselects the sticker with a touch on the empty layer, drags it and deletes
 * it. getBorderVisbilty stands for the selected state throughout, and seekbar_container shows once
 * a sticker is added and hides when it is deleted.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telnoza.makarsankranti.photo.frame.msl.ImageStickerView.view.StickerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StickerTest extends EditorTestBase {

    @Test
    public void tappedStickerStandsSelectedForTheBarsMovesAndIsDeleted() throws Exception {
        WorkActivity activity = openEditor();
        activity.findViewById(R.id.lay_sticker).performClick();
        // The tab strip is the first child of tabhostsd, and its children are the tabs in order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabhostsd)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        final RecyclerView list = activity.findViewById(R.id.sticker_recyclerview);
        // That tab lists 10 stickers.
        assertEquals(10, list.getAdapter().getItemCount());
        // Waits for rows to be laid out, so child 1 exists to click.
        waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();

        ViewGroup layer = activity.findViewById(R.id.txt_stkr_rel);
        // The new sticker is the first child of the layer.
        StickerView sticker = (StickerView) layer.getChildAt(0);
        assertTrue(sticker.getBorderVisbilty());
        // Child 0 of the sticker holds the image; child 1 is the control clicked below to delete
        // it.
        ImageView image = (ImageView) sticker.getChildAt(0);
        assertEquals(Color.parseColor("#43a047"), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbar_container).getVisibility());

        ((SeekBar) activity.findViewById(R.id.alpha_seekBar)).setProgress(100);
        ((SeekBar) activity.findViewById(R.id.hue_seekBar)).setProgress(120);
        // The alpha bar's progress goes straight to the image alpha: 100 gives 100.
        assertEquals(100, image.getImageAlpha());
        assertEquals(120, sticker.getHueProg());
        // Hue 120 leaves a colour filter on the image.
        assertNotNull(image.getColorFilter());

        // Drains pending work so the touches below act on the settled layout.
        idle();
        touch(layer, MotionEvent.ACTION_DOWN, 1, 1);
        // Touching the layer away from the sticker clears the selection border.
        assertFalse(sticker.getBorderVisbilty());
        float x = sticker.getX();
        // Down at 10,10 and move to 40,10 in the sticker's coordinates: a 30 px drag to the right
        // must move it by exactly 30 px, checked within 0.001.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 10);
        touch(sticker, MotionEvent.ACTION_UP, 40, 10);
        // Touching the sticker selects it again.
        assertTrue(sticker.getBorderVisbilty());
        assertEquals(x + 30, sticker.getX(), 1e-3);

        sticker.getChildAt(1).performClick();
        assertEquals(0, layer.getChildCount());
        // The bars hide once the layer is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.seekbar_container).getVisibility());
    }
}
