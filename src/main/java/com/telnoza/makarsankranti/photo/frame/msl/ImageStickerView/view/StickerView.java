/*
 * Builds a picture sticker as a FrameLayout with the drawable filling it and a corner delete
 * control over it, placed and sized from a StickerModel. A touch selects it and reports to a
 * TouchEventListener, a drag moves it by the finger's screen movement, and the alpha and hue
 * setters tint the drawable while remembering their bar values. The border and delete-control
 * factories are static so TextStickerLayout builds the same ones.
 */
package com.telnoza.makarsankranti.photo.frame.msl.ImageStickerView.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One picture sticker in the sticker layer: the model's drawable at the model's place and size.
 * While selected it shows a border and a delete control; a drag moves it.
 */
public class StickerView extends FrameLayout {
    private final ImageView image;
    private final TextView deleteControl;
    private final GradientDrawable border;
    private TouchEventListener listener;
    /**
     * Mirrors what setBorderVisibility last set, so callers can ask whether this sticker is the
     * selected one.
     */
    private boolean borderVisible;
    /**
     * Start values match an unaltered drawable: 255 is fully opaque and hue 0 gives the identity
     * colour matrix.
     */
    private int alphaProg = 255, hueProg = 0;
    /**
     * Screen coordinates of the last touch, kept between events so each move adds only its own
     * step.
     */
    private float lastRawX, lastRawY;

    public StickerView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        border = newBorder(context);

        // Added after the image so it draws on top of it in the corner.
        deleteControl = newDeleteControl(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        // 24dp in pixels; at density 2.0 that is a 48 px square.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        addView(deleteControl, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        // Starts unselected: no border and the delete control hidden.
        setBorderVisibility(false);
    }

    /**
     * The red "X" that removes a sticker from its layer and then runs afterDelete; text stickers
     * use it too.
     */
    public static TextView newDeleteControl(final View sticker, final Runnable afterDelete) {
        TextView control = new TextView(sticker.getContext());
        control.setText("X");
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.RED);
        control.setGravity(Gravity.CENTER);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) sticker.getParent()).removeView(sticker);
                afterDelete.run();
            }
        });
        return control;
    }

    /**
     * The white outline that marks a selected sticker.
     */
    public static GradientDrawable newBorder(Context context) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        // 2dp stroke, e.g. 6 px at density 3.0; the fill is transparent so only the outline shows.
        border.setStroke(Math.round(2 * context.getResources().getDisplayMetrics().density), Color.WHITE);
        return border;
    }

    public void setComponentInfo(StickerModel model) {
        // Width and height are pixels set as the sticker's layout size; rotation is in degrees
        // about the view's pivot.
        setLayoutParams(new RelativeLayout.LayoutParams(model.width, model.height));
        setX(model.x);
        setY(model.y);
        setRotation(model.rotation);
        image.setImageResource(model.resId);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // The border is this view's own background, so it traces the sticker's bounds.
        setBackground(visible ? border : null);
        deleteControl.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    /**
     * 0 is clear and 255 opaque.
     */
    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        image.setImageAlpha(alphaProg);
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    /**
     * Rotates the drawable's hues by this many degrees, 0 to 360, keeping its luminance.
     */
    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        double radians = Math.toRadians(hueProg);
        float c = (float) Math.cos(radians), s = (float) Math.sin(radians);
        // Luminance weights for red, green and blue that sum to 1; at hue 0 (c=1, s=0) each row
        // reduces to a single 1 on the diagonal, so colours pass through unchanged.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        // The last row passes alpha through untouched, so a hue change never alters transparency.
        image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                lr + c * (1 - lr) - s * lr, lg - c * lg - s * lg, lb - c * lb + s * (1 - lb), 0, 0,
                lr - c * lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb - c * lb - s * 0.283f, 0, 0,
                lr - c * lr - s * (1 - lr), lg - c * lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public int getHueProg() {
        return hueProg;
    }

    /**
     * The listener hears of the touch first and the sticker then selects itself, so it stays the
     * selected one after the listener clears the others.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are on the screen, so they do not shift as the view itself moves
                // under the finger.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger's step since the last event; e.g. raw x going from 100 to 112
                // moves the sticker 12 px right.
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger reports the end but leaves the sticker selected.
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
            default:
                break;
        }
        // Returns true for every action so this view keeps receiving the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * onDelete is called after the sticker has already been removed from its parent.
     */
    public interface TouchEventListener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onDelete();
    }
}
