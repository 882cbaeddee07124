/*
 * ShanHu module contract: init with a Context, a dialog, a config-driven start, and showing or
 * hiding ads on two RecyclerViews passed together.
 */
package com.alneto.interfaces;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public interface IShanHuMgr {
    void init(Context context);
    void showDialog();
    void startShanHuFromConfig();
    void showAdsForImp(RecyclerView rv,RecyclerView rv1 );
    void btnShowCountStat();
    void hideShowAds(RecyclerView rv,RecyclerView rv1 );
    boolean isHaveTask();
}
