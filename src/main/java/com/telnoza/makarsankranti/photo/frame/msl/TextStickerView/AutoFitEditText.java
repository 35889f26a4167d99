/*
 * Keeps an EditText's text inside its box by trying sizes one pixel apart, from the size it was
 * created with downwards, and keeping the first whose wrapped layout is no taller than the space
 * within the padding. It refits whenever the view is resized or its text changes.
 */
package com.telnoza.makarsankranti.photo.frame.msl.TextStickerView;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * An EditText that shrinks its text, from the size the layout gives it, until the text fits its
 * box.
 */
public class AutoFitEditText extends EditText {
    private static final float MIN_TEXT_SIZE = 8f;
    private final float maxTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken once from the attributes; every fit starts again from here, so text can grow back
        // when it gets shorter.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Also covers calls before the first layout, including text set during construction, when
        // the view has no size yet.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A copy, so trying sizes does not touch the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Steps of 1 px: from 30 px a fit may be found anywhere down to 9, otherwise the loop ends
        // at 8, which is used even if the text still overflows. A start size of 8 or less is used
        // as is.
        for (; size > MIN_TEXT_SIZE; size--) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), true);
            if (layout.getHeight() <= height) {
                break;
            }
        }
        // Pixel unit, since the sizes tried come from getTextSize, which is in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
