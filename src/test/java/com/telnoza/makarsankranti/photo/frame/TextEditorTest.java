/*
 * Tests TextActivity, the text editor that WorkActivity opens for a result, in both directions:
 * what it returns in its result extras after editing, and what it shows when extras are handed in.
 * openTextEditor either follows WorkActivity's text button or builds the editor from a given
 * intent. tap picks an entry in a list by touching the centre of its cell. OK with blank text must
 * leave the editor open, while the done menu item returns RESULT_OK even then.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.telnoza.makarsankranti.photo.frame.msl.TextStickerView.TextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TextEditorTest extends EditorTestBase {

    /**
     * The editor as WorkActivity's text button opens it.
     */
    static TextActivity openTextEditor(WorkActivity work) {
        work.findViewById(R.id.lay_text).performClick();
        // The editor is started for a result, so its intent is read from Robolectric's for-result
        // record.
        return openTextEditor(shadowOf(work).getNextStartedActivityForResult().intent);
    }

    static TextActivity openTextEditor(Intent intent) {
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /**
     * Opens the tab, then touches the list at the centre of the given cell, taking cells to be
     * square and as wide as the list is tall. For example, position 2 on a 60 px tall list is
     * touched at x = 150.
     */
    static void tap(TextActivity editor, int tabId, int listId, int position) {
        editor.findViewById(tabId).performClick();
        idle();
        View list = editor.findViewById(listId);
        float x = list.getHeight() * (position + 0.5f);
        touch(list, MotionEvent.ACTION_DOWN, x, 5);
        touch(list, MotionEvent.ACTION_UP, x, 5);
    }

    @Test
    public void editedTextComesBackUnderTheKeysTheEditorRestores() {
        // The leading and trailing spaces and the line break are expected back as "Hello there":
        // trimmed, with the newline turned into a space.
        TextActivity editor = openTextEditor(openEditor());
        ((EditText) editor.findViewById(R.id.auto_fit_edit_text)).setText(" Hello\nthere ");
        // Font index 1 is picked, and its name is expected back from fonts_array at that index.
        editor.findViewById(R.id.lay_txtfont).performClick();
        ((GridView) editor.findViewById(R.id.font_gridview)).performItemClick(null, 1, 1);
        tap(editor, R.id.lay_txtcolor, R.id.color_listview1, 2);
        // Shadow colour cell 4 is tapped, and shadow strength 12 is then set on seekBar2 and
        // expected back as shadowProg.
        tap(editor, R.id.lay_txtshadow, R.id.color_listview2, 4);
        ((SeekBar) editor.findViewById(R.id.seekBar2)).setProgress(12);
        // Background cell 3 is expected back as the drawable name btxts3.
        tap(editor, R.id.lay_txtbg, R.id.listview, 3);
        editor.findViewById(R.id.btn_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Bundle result = shadowOf(editor).getResultIntent().getExtras();
        assertEquals("Hello there", result.getString("text"));
        assertEquals(editor.getResources().getStringArray(R.array.fonts_array)[1], result.getString("fontName"));
        // Colour cell 2 and shadow cell 4 must map to these exact colours, so reordering the
        // palettes breaks this test.
        assertEquals(Color.parseColor("#7641b6"), result.getInt("tColor"));
        assertEquals(Color.parseColor("#c54657"), result.getInt("shadowColor"));
        assertEquals(12, result.getInt("shadowProg"));
        assertEquals("btxts3", result.getString("bgDrawable"));
        // A drawable background leaves bgColor at 0.
        assertEquals(0, result.getInt("bgColor"));
        // OK with text present sets RESULT_OK and finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void okOnBlankTextStaysButDoneReturns() {
        TextActivity editor = openTextEditor(openEditor());
        ((EditText) editor.findViewById(R.id.auto_fit_edit_text)).setText("   ");
        // Text that is blank after trimming keeps the editor open and sets no result.
        editor.findViewById(R.id.btn_ok).performClick();
        assertFalse(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());

        // The done menu item ends the editor with RESULT_OK even though the text is blank.
        shadowOf(editor).clickMenuItem(R.id.menu_done);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void extrasHandedInComeBackOnTheScreen() {
        Intent intent = new Intent();
        intent.putExtra("text", "Hi");
        intent.putExtra("tColor", Color.RED);
        // tAlpha of 50 shows as a view alpha of 0.5.
        intent.putExtra("tAlpha", 50);
        intent.putExtra("shadowProg", 7);
        intent.putExtra("bgDrawable", "btxts2");
        // bgAlpha counts out of 255: 128 gives 128/255, about 0.502.
        intent.putExtra("bgAlpha", 128);
        TextActivity editor = openTextEditor(intent);
        EditText text = editor.findViewById(R.id.auto_fit_edit_text);
        assertEquals("Hi", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(0.5f, text.getAlpha(), 1e-5);
        assertEquals(7, ((SeekBar) editor.findViewById(R.id.seekBar2)).getProgress());
        View background = editor.findViewById(R.id.lay_back_txt);
        // A bgDrawable extra makes the background view visible.
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(128 / 255f, background.getAlpha(), 1e-5);
    }
}
