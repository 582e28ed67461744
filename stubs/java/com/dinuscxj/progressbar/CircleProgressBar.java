// Stand-in for dinuscxj CircleProgressBar (com.dinuscxj.progressbar): not served by Maven Central or any registry
// here (it was on JCenter). Draws the progress (0-100) as an arc on a grey ring with the percent in the middle.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey ring and a blue arc at fixed sizes and colours, and reads none of the XML
 * attributes (colours, stroke width, style) that the library's own view honours.
 */
public class CircleProgressBar extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(10 * density);
        text.setColor(Color.parseColor("#1677FF"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth();
        box.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(box, 0, 360, false, ring);
        ring.setColor(Color.parseColor("#1677FF"));
        canvas.drawArc(box, -90, 360f * progress / 100, false, ring);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
