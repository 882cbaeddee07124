/*
 * Payload of a payHistory response: a page of pay records plus max_page.
 */
package com.valrevel.http.bean;

import java.util.List;

public class PayHistory {
    public List<PayHistoryItem> items;
    public int max_page;
}
