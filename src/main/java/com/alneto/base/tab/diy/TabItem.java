/*
 * One tab's selected flag and its position in the tab list.
 */
package com.alneto.base.tab.diy;

public class TabItem {
    public boolean selected;
    public int position;
}
