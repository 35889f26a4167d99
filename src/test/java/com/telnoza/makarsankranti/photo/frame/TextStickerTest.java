/*
 * Checks under Robolectric how text stickers work on WorkActivity: text returned from TextActivity
 * becomes a TextStickerLayout on the txt_stkr_rel layer, and a double tap on a sticker starts the
 * editor again with that sticker's text, colour and X as extras. The helpers drive that round trip
 * by hand, and always in the same order: open the editor, finish it, then read the layer. Edits,
 * the palette, the colour dialog and the alpha bar must change only the sticker they target.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnoza.makarsankranti.photo.frame.msl.TextStickerView.TextActivity;
import com.telnoza.makarsankranti.photo.frame.msl.TextStickerView.TextStickerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TextStickerTest extends EditorTestBase {

    /**
     * Presses OK, then hands the editor's result to WorkActivity by hand, because Robolectric does
     * not pass results between activities on its own; passing the editor's own starting intent
     * lets the shadow find the request code WorkActivity used.
     */
    private static void finishEditor(WorkActivity work, TextActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.auto_fit_edit_text)).setText(text);
        editor.findViewById(R.id.btn_ok).performClick();
        shadowOf(work).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
    }

    /**
     * Takes the layer's last child, which is expected to be the sticker just made. An edited
     * sticker comes back only if it is still last, so the second test keeps its own reference
     * instead.
     */
    private static TextStickerLayout returnFromEditor(WorkActivity work, TextActivity editor, String text) {
        finishEditor(work, editor, text);
        ViewGroup layer = work.findViewById(R.id.txt_stkr_rel);
        return (TextStickerLayout) layer.getChildAt(layer.getChildCount() - 1);
    }

    /**
     * Reads child 1 as the sticker's text, so every text, colour and alpha check here depends on
     * that child order.
     */
    private static TextView shownText(TextStickerLayout sticker) {
        return (TextView) sticker.getChildAt(1);
    }

    @Test
    public void editorResultBecomesASelectedStickerThatADoubleTapEdits() {
        WorkActivity work = openEditor();
        TextActivity editor = TextEditorTest.openTextEditor(work);
        TextEditorTest.tap(editor, R.id.lay_txtcolor, R.id.color_listview1, 2);
        TextStickerLayout sticker = returnFromEditor(work, editor, "Hello");
        assertTrue(sticker.getBorderVisibility());
        assertEquals("Hello", shownText(sticker).getText().toString());
        assertEquals(Color.parseColor("#7641b6"), shownText(sticker).getCurrentTextColor());

        // The sticker is dragged first, so the X that is sent and then restored is the sticker's
        // place after a move.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 10);
        touch(sticker, MotionEvent.ACTION_UP, 40, 10);
        float x = sticker.getX();
        doubleTap(sticker);

        Intent edit = shadowOf(work).getNextStartedActivityForResult().intent;
        assertEquals("Hello", edit.getStringExtra("text"));
        assertEquals(Color.parseColor("#7641b6"), edit.getIntExtra("tColor", 0));
        // X travels as an int extra, which is why the position is cast here and why the restored
        // position is checked to within 1 px.
        assertEquals((int) x, edit.getIntExtra("X", 0));
        TextActivity reopened = TextEditorTest.openTextEditor(edit);
        assertEquals("Hello", ((EditText) reopened.findViewById(R.id.auto_fit_edit_text)).getText().toString());
        assertSame(sticker, returnFromEditor(work, reopened, "Bye"));
        assertEquals("Bye", shownText(sticker).getText().toString());
        assertEquals(x, sticker.getX(), 1);
    }

    private static void doubleTap(View sticker) {
        // Fixed event times give a double tap without waiting: the first down is at 0, its up at
        // 10, and the second down at 60, leaving a 50 ms gap after the first up.
        long time = SystemClock.uptimeMillis();
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10, time);
        touch(sticker, MotionEvent.ACTION_UP, 10, 10, time + 10);
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10, time + 60);
        touch(sticker, MotionEvent.ACTION_UP, 10, 10, time + 70);
    }

    @Test
    public void doubleTapEditsTheTappedStickerUnderOthers() throws Exception {
        WorkActivity work = openEditor();
        TextStickerLayout first = returnFromEditor(work, TextEditorTest.openTextEditor(work), "One");
        TextStickerLayout second = returnFromEditor(work, TextEditorTest.openTextEditor(work), "Two");
        work.findViewById(R.id.lay_sticker).performClick();
        RecyclerView list = work.findViewById(R.id.sticker_recyclerview);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();

        doubleTap(first);
        Intent edit = shadowOf(work).getNextStartedActivityForResult().intent;
        assertEquals("One", edit.getStringExtra("text"));
        finishEditor(work, TextEditorTest.openTextEditor(edit), "Bye");
        assertEquals("Bye", shownText(first).getText().toString());
        assertEquals("Two", shownText(second).getText().toString());
    }

    @Test
    public void paletteDialogAndAlphaBarChangeOnlyTheSelectedSticker() {
        WorkActivity work = openEditor();
        TextStickerLayout first = returnFromEditor(work, TextEditorTest.openTextEditor(work), "One");
        TextStickerLayout second = returnFromEditor(work, TextEditorTest.openTextEditor(work), "Two");
        assertFalse(first.getBorderVisibility());
        int firstColor = shownText(first).getCurrentTextColor();

        View picker = work.findViewById(R.id.picker);
        // Hits the middle of palette slot 7 when the picker splits its width evenly: a width of
        // 400 with 10 colours gives x = 400 * 7.5 / 10 = 300, halfway across the slot from 280 to
        // 320.
        float x = picker.getWidth() * 7.5f / work.colorPalette.length;
        touch(picker, MotionEvent.ACTION_DOWN, x, 5);
        touch(picker, MotionEvent.ACTION_UP, x, 5);
        assertEquals(Color.parseColor(work.colorPalette[7]), shownText(second).getCurrentTextColor());

        work.findViewById(R.id.btn_txtColor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        idle();
        assertEquals(Color.BLACK, shownText(second).getCurrentTextColor());
        assertEquals(firstColor, shownText(first).getCurrentTextColor());

        ((SeekBar) work.findViewById(R.id.alpha_seekBar)).setProgress(51);
        // Progress 51 gives the selected sticker an alpha of 51 / 255 = 0.2, while the other
        // sticker stays at 200 / 255.
        assertEquals(0.2f, shownText(second).getAlpha(), 1e-5);
        assertEquals(200 / 255f, shownText(first).getAlpha(), 1e-5);
    }
}
