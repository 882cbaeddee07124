/*
 * One pay type group; PayListData.hasRes searches its item_types for resource names.
 */
package com.valrevel.http.bean;

import java.util.List;

public class PayData {
    public Integer id;
    public String title;
    public List<PayItem> items;

    public List<String> item_types;
}
