/*
 * Holds a ranking table: two titles and a list of entries, each giving account, achieve_time,
 * reward and is_me.
 */
package com.obrevel.sdk.cpl_task;

import java.io.Serializable;

import java.util.List;

public class ScreenshotTaskCplRankBean implements Serializable {
    public String title, title2;
    public List<RankItem> rankItems;

    public static class RankItem implements Serializable {
        public String account, achieve_time, reward;
        public boolean is_me;
    }
}
