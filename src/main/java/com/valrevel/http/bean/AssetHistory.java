/*
 * One page of reward history entries, together with the server's max_page value.
 */
package com.valrevel.http.bean;

import java.util.List;

public class AssetHistory {
    public List<AssetHistoryItem> items;
    public int max_page;
}
