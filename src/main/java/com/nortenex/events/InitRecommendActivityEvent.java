/*
 * Event carrying the activity, its NewsContract view and the search keyword, all fixed at
 * construction, so a presenter can bind to that page.
 */
package com.nortenex.events;

import android.app.Activity;

import com.nortenex.model.baidu.contract.NewsContract;

/**
 * Posted by the native RecommendActivity with the keyword it searches.
 */
public class InitRecommendActivityEvent {
    public final Activity activity;
    public final NewsContract.View view;
    public final String keyword;

    public InitRecommendActivityEvent(Activity activity, NewsContract.View view, String keyword) {
        this.activity = activity;
        this.view = view;
        this.keyword = keyword;
    }
}
