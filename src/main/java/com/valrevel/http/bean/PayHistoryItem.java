/*
 * One payHistory record with an amount, time, description text and a numeric status.
 */
package com.valrevel.http.bean;

public class PayHistoryItem {
    public float amount;

    public long time;
    public String desc;
    public int status;
}
