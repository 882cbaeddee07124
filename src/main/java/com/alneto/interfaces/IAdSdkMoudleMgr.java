/*
 * Ad module contract that the app calls for reward, interstitial and floating ads keyed by ad
 * code, for preloading by tag, for readiness checks and per-code watch-count bookkeeping, and for
 * several scene switches. Outcomes come back through the IWatchAd, IAdClose, ICall or
 * IPromoteButtonShow passed in; only the three int-returning queries give a direct result.
 */
package com.alneto.interfaces;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public interface IAdSdkMoudleMgr {
    /**
     * 展示领取金币
     */
    void rewardVoice(ICall iCall,String voiceCode);

    /**
     * 显示悬浮广告
     */
    void showFlowAd(Activity activity, FrameLayout view, ImageView btnClose, String adCode,String loadingText,IWatchAd iWatchAd);

    /**
     * 隐藏悬浮广告
     */
    void hideFlowAd(ImageView view,String loadingText);

    /**
     * 弹窗的二次提示
     */
   void isPromoteClickShow(IPromoteButtonShow iPromoteButtonShow);
    /**
     * 智能开关的列表
     */
    void showCpdList();

    /**
     * 倍率的获取
     */
    void showClickEcpmTask();

    /**
     * 获取当日广告观看的次数
     */
    int getRewardAdWatchCountForDay();

    /**
     * 预加载广告
     */
    void loadAd(String tag);

    /**
     * 弹窗广告场景开关
     */
    void showPopDialog();

    /**
     * The two showRewardAdForTag overloads differ only by the trailing int mCount; callers that
     * omit it use this one.
     */
    void showRewardAdForTag(Activity activity, IWatchAd iWatchAd,String adCode,String hintStr);

    void showRewardAdForTag(Activity activity, IWatchAd iWatchAd,String adCode,String hintStr,int mCount);

    /**
     * 全局广告观看次数
     */
    int getRewardAdWatchCount();

    /**
     * 清除观看的次数
     */
    void clearWatchStatus(String adCode);

    /**
     * 保存观看的次数
     */
    void saveWatchedStatus(String adCode);

    /**
     * 是否有广告加载完毕
     */
    int isReadyToShow(String adCode);

    /**
     * 页面点击和氪金的两个广告尝试次数
     */
    void showInterAdForTaskRate(Activity activity, IWatchAd iClose, String adCode, String hintStr, int tryCount, boolean isClick);

    /**
     * 页面点击和氪金的两个广告尝试次数
     */
    void showInterAdForTaskRateSimple(String adCode, String hintStr, int tryCount, boolean isClick);

    /**
     * 页面点击后播放广告
     */
    void showFlowAdForTask(Activity activity, IAdClose iClose, String code);

    /**
     * Same parameters as showFlowAdForTask and showRewardAdForTask; the outcome is reported
     * through the IAdClose callback.
     */
    void showInsterAdForTask(Activity activity, IAdClose iClose, String code);

    /**
     * 领取金币后播放激励视频
     */
    void showRewardAdForTask(Activity activity, IAdClose iClose, String code);
}
