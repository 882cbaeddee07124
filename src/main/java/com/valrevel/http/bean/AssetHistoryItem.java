/*
 * One reward history entry: a name, a time value and the Reward granted.
 */
package com.valrevel.http.bean;

public class AssetHistoryItem {
    public String name;
    public long time;
    public Reward reward;
}
