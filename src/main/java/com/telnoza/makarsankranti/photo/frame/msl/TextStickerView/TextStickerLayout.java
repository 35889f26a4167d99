/*
 * Builds a text sticker as a RelativeLayout stacking a background image, a centred text view and a
 * corner delete control, all drawn from a TextInfo. setTextInfo must run before the colour and
 * alpha setters, which write into that info, and it calls the listener's onEdit only if the
 * listener is already set. Touches go first to a GestureDetector for double taps, then select,
 * drag and report the sticker; drags keep the info's position current, so getTextInfo reflects
 * where the sticker is.
 */
package com.telnoza.makarsankranti.photo.frame.msl.TextStickerView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoza.makarsankranti.photo.frame.msl.ImageStickerView.view.StickerView;

/**
 * One text sticker in the sticker layer, drawn from its TextInfo. While selected it shows a
 * border and a delete control; a drag moves it and keeps the info's position current.
 */
public class TextStickerLayout extends RelativeLayout {
    /**
     * Added first, so it draws beneath the text and the delete control.
     */
    private final ImageView background;
    private final TextView textView;
    private final TextView deleteControl;
    private final GradientDrawable border;
    private final GestureDetector gestureDetector;
    private TextInfo textInfo;
    private TouchEventListener listener;
    private boolean borderVisible;
    private float lastRawX, lastRawY;

    public TextStickerLayout(Context context) {
        super(context);
        // Same outline and delete control as picture stickers, so both kinds look alike when
        // selected.
        border = StickerView.newBorder(context);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(background, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 30 sp, since the one-argument setTextSize uses scaled pixels.
        textView.setTextSize(30);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        deleteControl = StickerView.newDeleteControl(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        // 24dp square, pinned to the top right corner by the two rules below.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        LayoutParams deleteParams = new LayoutParams(size, size);
        deleteParams.addRule(ALIGN_PARENT_TOP);
        deleteParams.addRule(ALIGN_PARENT_RIGHT);
        addView(deleteControl, deleteParams);

        setBorderVisibility(false);

        // Only double taps are handled here; drags and single touches are left to onTouchEvent.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });
    }

    /**
     * Shows the info: text alpha is 0..100 as the editor gives it, background alpha 0..255, and
     * bgDrawable names a drawable tiled over the background colour ("0" for none).
     */
    public void setTextInfo(TextInfo info) {
        textInfo = info;
        // Width and height are pixels for the layout size; x, y and rotation go straight to the
        // view.
        setLayoutParams(new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getXPos());
        setY(info.getYPos());
        setRotation(info.getRotation());
        textView.setText(info.getText());
        textView.setTypeface(info.getFontName().isEmpty() ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), info.getFontName()));
        textView.setTextColor(info.getTextColor());
        textView.setAlpha(info.getTextAlpha() / 100f);
        // shadowProg is the blur radius, with the shadow centred under the text; a radius of 0
        // draws no shadow.
        textView.setShadowLayer(info.getShadowProg(), 0, 0, info.getShadowColor());
        // getIdentifier returns 0 when no drawable has that name, which leaves the tile null and
        // only the colour showing.
        int tileId = getResources().getIdentifier(info.getBgDrawable(), "drawable", getContext().getPackageName());
        BitmapDrawable tile = null;
        if (tileId != 0) {
            tile = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), tileId));
            // Repeat in both directions tiles the bitmap at its own size instead of stretching it.
            tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        background.setImageDrawable(tile);
        background.setBackgroundColor(info.getBgColor());
        // Applies to the whole background view, tile and colour alike; e.g. 128 gives about 0.5
        // opacity.
        background.setAlpha(info.getBgAlpha() / 255f);
        if (listener != null) {
            // Every call tells the listener, including the first one that places the sticker.
            listener.onEdit(this, info.getText());
        }
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        setBackground(visible ? border : null);
        deleteControl.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setTextColor(int color) {
        // Requires setTextInfo first, since it writes into that info.
        textInfo.setTextColor(color);
        textView.setTextColor(color);
    }

    /**
     * Takes the alpha bar's 0..255 and keeps it in the info on the editor's 0..100.
     */
    public void setTextAlpha(int alpha) {
        // Integer division truncates: 128 becomes 12800 / 255 = 50 in the info, while the view
        // gets 128 / 255, about 0.502.
        textInfo.setTextAlpha(alpha * 100 / 255);
        textView.setAlpha(alpha / 255f);
    }

    /**
     * The text's alpha on the alpha bar's 0..255.
     */
    public int getTextAlpha() {
        // Read from the view, not the info, so it avoids the info's rounding; an alpha of 128 set
        // above comes back as 128.
        return Math.round(textView.getAlpha() * 255);
    }

    /**
     * A touched sticker selects itself after the listener has cleared the others.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event before the switch, so a double tap is noticed even though each of its
        // taps also selects the sticker.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
                // Keeps the info's position equal to the view's after each step.
                textInfo.setXPos(getX());
                textInfo.setYPos(getY());
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
            default:
                break;
        }
        // Always true, so this view keeps getting the gesture after ACTION_DOWN.
        return true;
    }

    public interface TouchEventListener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onDelete();

        void onDoubleTap();

        /**
         * Called from setTextInfo with the sticker and its text whenever its info is applied.
         */
        void onEdit(View view, String text);
    }
}
