// Stand-in for NCalendar (com.necer.ncalendar 3.x): not served by Maven Central or any registry here.
package com.necer.entity;

import org.joda.time.LocalDate;

/** A calendar day as NCalendar hands it to its listener. */
public class NDate {
    public LocalDate localDate;

    public NDate(LocalDate localDate) {
        this.localDate = localDate;
    }
}
