/*
 * Stand-in for the LineColorPicker library, which no registry serves: a line of colour cells,
 * one of them selected. A tap selects the cell under it and reports its colour.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import uz.shift.colorpicker.ColorPickerResources.LineColorPickerStyleable;

public class LineColorPicker extends View {
    private static final int HORIZONTAL = 0;
    private final Paint paint = new Paint();
    private int[] colors = {Color.WHITE};
    private int selectedIndex;
    private final boolean vertical;
    private a listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styled = context.obtainStyledAttributes(attrs, LineColorPickerStyleable.LineColorPicker);
        int colorsId = styled.getResourceId(LineColorPickerStyleable.LineColorPicker_colors, 0);
        if (colorsId != 0) {
            colors = getResources().getIntArray(colorsId);
        }
        vertical = styled.getInt(LineColorPickerStyleable.LineColorPicker_orientation, HORIZONTAL) != HORIZONTAL;
        selectedIndex = styled.getInt(LineColorPickerStyleable.LineColorPicker_selectedColorIndex, 0);
        styled.recycle();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        selectedIndex = 0;
        invalidate();
    }

    /**
     * Selects the cell of this colour; a colour that no cell has changes nothing.
     */
    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selectedIndex = i;
                invalidate();
                return;
            }
        }
    }

    public int getColor() {
        return colors[selectedIndex];
    }

    public void setOnColorChangedListener(a listener) {
        this.listener = listener;
    }

    private float cellSize() {
        return (float) (vertical ? getHeight() : getWidth()) / colors.length;
    }

    /**
     * The selected cell fills the line's whole depth, the others only its middle half.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        float depth = vertical ? getWidth() : getHeight();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float inset = i == selectedIndex ? 0 : depth / 4;
            if (vertical) {
                canvas.drawRect(inset, i * cell, depth - inset, (i + 1) * cell, paint);
            } else {
                canvas.drawRect(i * cell, inset, (i + 1) * cell, depth - inset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) ((vertical ? event.getY() : event.getX()) / cellSize());
            selectedIndex = Math.max(0, Math.min(colors.length - 1, index));
            invalidate();
            if (listener != null) {
                listener.a(getColor());
            }
        }
        return true;
    }
}
