/*
 * A vertical index bar of A to Z plus "#" that maps the touch's y position to one of equal slots.
 * It reports each change of slot to a listener and reports release. dispatchTouchEvent handles all
 * touches itself and tracks the selected slot and a touched flag. onDraw reads both to darken the
 * background and draw the selected letter in black bold.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class QuickNavigationBar extends View {
    /**
     * -1 means no letter selected; reset on release so touching the same letter again fires anew.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private boolean touched = false;

    ChannelChangeListener listener;
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z","#"};

    public QuickNavigationBar(Context context) {
        super(context);
    }

    public QuickNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChannelChangeListener(ChannelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touched) {
            canvas.drawColor(Color.parseColor("#10000000"));
        }

        int height = getHeight();
        int width = getWidth();
        // Integer division; any leftover pixels below the last slot get no letter.
        int singleHeight = height / letters.length;

        DisplayMetrics d = getResources().getDisplayMetrics();
        // Text size depends on the screen width in pixels, not the view size; heightPixels is
        // passed but not consulted.
        int textSize = textSizeFor(d.widthPixels, d.heightPixels);

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#73767e"));
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#000000"));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Baseline sits on the bottom edge of slot i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Clears fake bold and colour so only the selected letter is drawn emphasised.
            paint.reset();
        }
    }

    /**
     * Steps by screen width: 720 pixels falls in the at-most-800 band and returns 26; anything
     * over 800 returns 30.
     */
    public int textSizeFor(int widthPixels, int heightPixels) {

        if (widthPixels <= 240 ){
            return 9;
        } else if (widthPixels <= 320) {
            return 12;
        } else if (widthPixels <= 480) {
            return 18;
        } else if (widthPixels <= 540) {
            return 22;
        } else if (widthPixels <= 800) {
            return 26;
        }

        return 30;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handling here bypasses onTouchEvent entirely; returning true keeps receiving the whole
        // gesture.
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        // Slot index from the fraction of height: with height 540 and y 100, 100/540 times 27
        // gives 5, so "F". Touches above or below the bar fall outside 0 to 26 and are ignored.
        int c = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touched = false;
                selectedIndex = -1;
                if (listener != null) {
                    listener.onTouchReleased();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                touched = true;
                // Selection only moves when a listener is set; onLetterChanged's return value is
                // not used.
                if (oldSelected != c && listener != null && c >= 0 && c < letters.length) {
                    listener.onLetterChanged(letters[c]);
                    selectedIndex = c;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelected != c && listener != null && c >= 0 && c < letters.length) {
                    listener.onLetterChanged(letters[c]);
                    selectedIndex = c;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public interface ChannelChangeListener {
        /**
         * Called when the touched letter changes.
         *
         * @param letter the newly touched letter
         */
        boolean onLetterChanged(String letter);

        void onTouchReleased();
    }

}
