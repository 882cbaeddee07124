/*
 * Pairs an id string with a ListBean list; the list stays null until assigned.
 */
package com.obrevel.sdk.list;

import java.util.ArrayList;

public class ListModelBean {
    public String obrevel_id;
    public ArrayList<ListBean> list;
}
