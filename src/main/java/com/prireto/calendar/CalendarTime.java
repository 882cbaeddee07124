/*
 * Holds a time of day as separate plain hour and minute ints.
 */
package com.prireto.calendar;

public class CalendarTime {
    public int  hour;//小时
    public int minute;//分钟
}
