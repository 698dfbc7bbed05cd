/*
 * Each instance keeps its own outline drawable and drag state. onTouchEvent consumes the whole
 * gesture and moves the view by translation, so its centred layout params never change. Only a tap
 * with no move is forwarded to performClick.
 */
package com.velvofen.butterflyphotoframes.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A bitmap, such as a text from AddTextActivity, placed over the photo in the editor's edit area.
 * A drag moves it; while touched it is active and shows an outline, which disableAll() hides.
 */
public class ClipArt extends ImageView {
    /**
     * One stroke-only drawable, reused as the background whenever the view is touched.
     */
    private GradientDrawable outline = new GradientDrawable();
    /**
     * The gap between finger and translation at touch-down, which keeps the grab point under the
     * finger. For example, a down at raw (110, 210) with translation (10, 10) stores (100, 200),
     * and a move to (140, 225) gives translation (40, 25).
     */
    private float downX, downY;
    /**
     * Any move event, however small, turns the gesture into a drag, so a jittery tap does not
     * click.
     */
    private boolean moved;

    public ClipArt(Context context, Bitmap bitmap, int screenWidth, int screenHeight) {
        super(context);
        setImageBitmap(bitmap);
        // Half the screen wide and an eighth high, centred; the bitmap fits inside at its own shape.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 8);
        // Translation offsets the view from this centred position.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        // Stroke width is 3 px in the accent colour #b11b04.
        outline.setStroke(3, Color.parseColor("#b11b04"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The outline appears on touch and stays until disableAll clears it.
                setBackground(outline);
                downX = event.getRawX() - getTranslationX();
                downY = event.getRawY() - getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // A tap, not a drag, goes on to the click listener the editor sets.
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Returning true for every action claims the gesture, which is what delivers the later
        // MOVE and UP events here.
        return true;
    }

    /**
     * Hides the active outline.
     */
    public void disableAll() {
        // Only the outline goes; translation, and so position, is kept.
        setBackground(null);
    }
}
