// Stand-in for the hedgehog rating bar (com.hedgehog.ratingbar:app): not served by Maven Central.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars. setStar fills the first n; when clickable, tapping star i rates i+1 and
 * tells the listener.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private boolean mClickable;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores the attributes, so star count and star images from XML have no effect, and
     * there are always five text stars.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int rating = i + 1;
            TextView starView = new TextView(context);
            starView.setText("\u2605");
            starView.setTextSize(16);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        setStar(rating);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(rating);
                        }
                    }
                }
            });
            addView(starView);
        }
        setStar(0);
    }

    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * This stub rounds to whole stars, so 2.5 fills three, while the library can draw a half star.
     */
    public void setStar(float starCount) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(starCount) ? Color.rgb(255, 179, 0) : Color.rgb(221, 221, 221));
        }
    }
}
