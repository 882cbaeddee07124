/*
 * Plain holder with public fields and no checks; whoever builds it must set the times, calendar id
 * and rule itself.
 */
package com.prireto.calendar;

/**
 * One calendar event to write: texts, times, the calendar id, its recurrence rule and how many
 * minutes before each occurrence the reminder fires.
 */
public class CalendarData {
    public String title;
    public String desc;
    public long startMillis;
    public long endMillis;
    public long calID;
    public String rrule;
    public int noitceBeforeMiniutes;
}
