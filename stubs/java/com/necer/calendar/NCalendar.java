// Stand-in for NCalendar (com.necer.ncalendar 3.x): not served by Maven Central or any registry here.
// A month grid drawn on a Canvas: a tap selects a day, marked days get a dot, pages turn by month.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/** Month calendar: six rows of seven days starting on Sunday; the selected day is ringed. */
public class NCalendar extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> points = new ArrayList<>();
    private LocalDate selected = new LocalDate();
    private OnCalendarChangedListener listener;

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    /** Days ("yyyy-MM-dd") that get a dot. */
    public void setPointList(List<String> list) {
        points.clear();
        points.addAll(list);
        invalidate();
    }

    public void toToday() {
        select(new LocalDate());
    }

    public void jumpDate(String date) {
        select(new LocalDate(date));
    }

    /** The month before; selects its first day, or today in the current month. */
    public void toLastPager() {
        select(firstOrToday(selected.withDayOfMonth(1).minusMonths(1)));
    }

    public void toNextPager() {
        select(firstOrToday(selected.withDayOfMonth(1).plusMonths(1)));
    }

    private LocalDate firstOrToday(LocalDate first) {
        LocalDate today = new LocalDate();
        return today.withDayOfMonth(1).equals(first) ? today : first;
    }

    private void select(LocalDate date) {
        selected = date;
        invalidate();
        // Only the date callback is made. With no week view in this stub, onCalendarStateChanged
        // is never called, while NCalendar calls it when it folds between month and week.
        if (listener != null) listener.onCalendarDateChanged(new NDate(date));
    }

    private LocalDate gridStart() {
        LocalDate first = selected.withDayOfMonth(1);
        return first.minusDays(first.getDayOfWeek() % 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width / 7 * 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = getWidth() / 7;
        if (cell == 0) return;
        paint.setColor(Color.GRAY);
        for (int c = 0; c < 7; c++) canvas.drawText(WEEK[c], cell * c + cell / 2f, cell / 2f, paint);
        LocalDate day = gridStart();
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 7; c++, day = day.plusDays(1)) {
                float x = cell * c + cell / 2f;
                float y = cell * (r + 1) + cell / 2f;
                if (day.equals(selected)) {
                    paint.setColor(0xff3498f5);
                    canvas.drawCircle(x, y - paint.getTextSize() / 3, cell / 2.5f, paint);
                }
                paint.setColor(day.equals(selected) ? Color.WHITE
                        : day.getMonthOfYear() == selected.getMonthOfYear() ? Color.BLACK : Color.LTGRAY);
                canvas.drawText(String.valueOf(day.getDayOfMonth()), x, y, paint);
                if (points.contains(day.toString())) {
                    paint.setColor(0xffff5722);
                    canvas.drawCircle(x, y + cell / 4f, cell / 16f, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled: a swipe does not turn the month as it does in NCalendar.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int cell = getWidth() / 7;
            int row = (int) (event.getY() / cell) - 1;
            int col = (int) (event.getX() / cell);
            if (cell > 0 && row >= 0 && row < 6 && col >= 0 && col < 7) {
                select(gridStart().plusDays(row * 7 + col));
            }
        }
        return true;
    }
}
