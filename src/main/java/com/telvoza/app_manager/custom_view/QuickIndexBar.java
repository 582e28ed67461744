/*
 * The view's height is split into equal cells, one per entry of LETTERS, and each letter is drawn
 * centered in its cell. A touch's y divided by the cell height picks the letter. touchIndex holds
 * the letter reported last, so a drag within one cell reports it once. Any action other than down
 * or move clears touchIndex.
 */
package com.telvoza.app_manager.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index; touching or dragging over a letter reports it once per change.
 */
public class QuickIndexBar extends View {

    /**
     * 27 entries, top to bottom, with "#" in the first cell.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchIndex = -1;
    private OnTouchLetterListener onTouchLetterListener;

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels, following the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterListener(OnTouchLetterListener onTouchLetterListener) {
        this.onTouchLetterListener = onTouchLetterListener;
    }

    private float cellHeight() {
        // Float division splits the height evenly: 540 px gives 20 px per cell.
        return (float) getHeight() / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline is the cell's center plus a third of the text size, which roughly
            // centers the glyphs: cell 20, i 1 and text 36 give 20 + 10 + 12 = 42.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 px cells, y 45 gives index 2, "B"; the cast truncates toward zero, so a
                // y just above the top maps to "#", while one past the bottom is dropped below.
                int index = (int) (event.getY() / cellHeight());
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (onTouchLetterListener != null) {
                        onTouchLetterListener.onTouchLetter(LETTERS[index]);
                    }
                }
                break;
            default:
                // Clearing on up or cancel makes the next touch report again, even on the same
                // letter.
                touchIndex = -1;
                break;
        }
        // Consuming every event keeps the move events coming to this view.
        return true;
    }
}
