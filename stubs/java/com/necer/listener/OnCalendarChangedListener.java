// Stand-in for NCalendar (com.necer.ncalendar 3.x): not served by Maven Central or any registry here.
package com.necer.listener;

import com.necer.entity.NDate;

/** Told when the selected day changes (the 3.x one-argument form) and when month/week view changes. */
public interface OnCalendarChangedListener {
    void onCalendarDateChanged(NDate date);

    void onCalendarStateChanged(boolean isMonthSate);
}
