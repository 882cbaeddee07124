/*
 * Decides whether floating-window coin tips and a guide dialog should appear, using counters kept
 * in shared preferences and limits from an optional remote config. setConfigBean supplies that
 * config. Until it is set, or when its news section is null, built-in limits and texts are used
 * instead. Tips and the dialog each check an all-time counter and a per-day counter keyed by the
 * current yyyyMMdd date, and both must still be under their limits. The floating window's bottom
 * info uses a per-day boolean flag that saveClosedFvBottomInfo clears for the rest of that day.
 */
package com.nortenex;

import android.text.format.DateFormat;

import com.alneto.dialogs.IKnowDialog;
import com.alneto.http.bean.BaiduNewsReadConfigV3;
import com.alneto.http.bean.ConfigBean;
import com.alneto.utils.LogUtils;
import com.alneto.utils.SharedPreUtils;
import com.nortenex.widget.TaskFloatViewHolder;

import java.util.Date;

public class NewsReadTaskTools {

    public static final String TAG = "NewsReadTaskTools";
    /** 悬浮窗底部信息是否显示 */
    public static final String KEY_FV_SHOW_BOTTOM_INFO = "fvShowBottomInfo";

    /** 阅读详情页-转动领取 */
    public static final String KEY_CONTINUE_BY_READ_DETAIL = "continueByReadDetail";
    /** 上下滑动阅读页面-转动领取 */
    public static final String KEY_CONTINUE_BY_SCROLL_NEWS = "continueByScrollNews";
    /** 换一篇-转动领取 */
    public static final String KEY_CONTINUE_BY_SWITCH_NEWS = "continueBySwitchNews";

    /** 领取奖励提示 */
    public static final String KEY_RECEIVE_READ_REWARD = "receiveReadReward";

    /** 转动领取的引导弹窗 */
    public static final String KEY_READ_GUIDE_TIMES = "readGuideTimes";
    public static final String KEY_READ_GUIDE_SHOWED = "readGuideShowed";


    /**
     * Every lookup below reads this field fresh, so a later setConfigBean call changes limits and
     * texts for all later calls.
     */
    private static ConfigBean configBean;

    public static void setConfigBean(ConfigBean configBean) {
        NewsReadTaskTools.configBean = configBean;
    }

    public interface IShowFvGoldTipsListener {
        void show(String tips);
        void hide();
    }

    /**
     * Calls listener.show with the key's text only when the total count (stored under key_TOTAL)
     * and today's count (key_yyyyMMdd) are both below their limits; otherwise it calls
     * listener.hide. A show increments both counters only when consumeTimes is true, so a
     * non-consuming call can show the tip repeatedly. With the default limits of 12 total and 4
     * per day, the fifth consuming show on one day hides instead.
     */
    public static void execShowFvGoldTipsCb(String key, boolean consumeTimes, IShowFvGoldTipsListener listener) {
        SharedPreUtils shared = SharedPreUtils.getInstance();
        int totalTimes = shared.getInt(key + "_TOTAL", 0);
        int maxTotalTimes = getMaxTipsTimes(key, true);
        LogUtils.i(TAG, "execShowFvGoldTipsCb, key: " + key + ", totalTimes: " + totalTimes + ", maxTotalTimes: " + maxTotalTimes);
        if (totalTimes < maxTotalTimes) {
            String today = (String) DateFormat.format("yyyyMMdd", new Date());
            int todayTimes = shared.getInt(key + "_" + today, 0);
            int maxTodayTimes = getMaxTipsTimes(key, false);
            LogUtils.i(TAG, "execShowFvGoldTipsCb, key: " + key + ", dayTimes: " + todayTimes + ", maxDayTimes: " + maxTodayTimes);
            if (todayTimes < maxTodayTimes) {
                listener.show(getTipsText(key));
                if (consumeTimes) {
                    shared.putInt(key + "_TOTAL", ++totalTimes);
                    shared.putInt(key + "_" + today, ++todayTimes);
                }
            } else {
                listener.hide();
            }
        } else {
            listener.hide();
        }
    }

    /**
     * When a config exists, keys other than the four tip keys fall through to 0, so their tips are
     * always hidden. Without a config, every key gets 12 total and 4 per day.
     */
    private static int getMaxTipsTimes(String key, boolean isTotal) {
        BaiduNewsReadConfigV3 config = configBean == null ? null : configBean.baidu_news_config_v3;
        if (config == null) {
            return isTotal ? 12 : 4;
        }
        switch (key) {
            case KEY_RECEIVE_READ_REWARD:
                return isTotal ? config.max_tips_receive.total : config.max_tips_receive.day;
            case KEY_CONTINUE_BY_READ_DETAIL:
                return isTotal ? config.max_tips_read_detail.total : config.max_tips_read_detail.day;
            case KEY_CONTINUE_BY_SWITCH_NEWS:
                return isTotal ? config.max_tips_switch_news.total : config.max_tips_switch_news.day;
            case KEY_CONTINUE_BY_SCROLL_NEWS:
                return isTotal ? config.max_tips_scroll_news.total : config.max_tips_scroll_news.day;
        }
        return 0;
    }

    /**
     * Unknown keys yield an empty string. Known keys get the config text, or a built-in fallback
     * when there is no config.
     */
    private static String getTipsText(String key) {
        BaiduNewsReadConfigV3 config = configBean == null ? null : configBean.baidu_news_config_v3;
        switch (key) {
            case KEY_RECEIVE_READ_REWARD:
                return config != null ? config.max_tips_receive.text : "请领取奖励";
            case KEY_CONTINUE_BY_READ_DETAIL:
                return config != null ? config.max_tips_read_detail.text : "进入详情页可转动";
            case KEY_CONTINUE_BY_SWITCH_NEWS:
                return config != null ? config.max_tips_switch_news.text : "换一篇可继续";
            case KEY_CONTINUE_BY_SCROLL_NEWS:
                return config != null ? config.max_tips_scroll_news.text : "滑动页面可继续";
        }
        return "";
    }


    /**
     * forceToShow skips the limits and leaves the counters untouched. Otherwise the dialog appears
     * only while the all-time count is below its max (default 3) and today's count is below the
     * daily max (default 1). Both counters are incremented before the dialog is shown.
     */
    public static void showGuideDialog(boolean forceToShow) {
        BaiduNewsReadConfigV3 config = configBean == null ? null : configBean.baidu_news_config_v3;
        String dialogTitle = config != null ? config.guide_dialog_title : "如何获得资讯奖励";
        String dialogContent = config != null ? config.guide_dialog_content : "1.点击进入任意1篇资讯页，金币进度条即可转动\\n2.当金币进度条转满1圈时，可点击领取\\n3.当金币进度条停止时，向上滑动页面或者换一篇可继续转动";
        if (forceToShow) {
            showGuideDialog(dialogTitle, dialogContent);
        } else {
            int maxTimes = config != null ? config.max_tips_guide_dialog.total : 3;
            int maxDayTimes = config != null ? config.max_tips_guide_dialog.day : 1;
            SharedPreUtils shared = SharedPreUtils.getInstance();
            int readGuideTimes = shared.getInt(KEY_READ_GUIDE_TIMES, 0);
            if (readGuideTimes < maxTimes) {
                String today = (String) DateFormat.format("yyyyMMdd", new Date());
                int readGuideShowedTimes = shared.getInt(KEY_READ_GUIDE_SHOWED + "_" + today, 0);
                if (readGuideShowedTimes < maxDayTimes) {
                    shared.putInt(KEY_READ_GUIDE_TIMES, ++readGuideTimes);
                    shared.putInt(KEY_READ_GUIDE_SHOWED + "_" + today, ++readGuideShowedTimes);
                    showGuideDialog(dialogTitle, dialogContent);
                }
            }
        }
    }

    private static void showGuideDialog(String dialogTitle, String dialogContent) {
        // the content carries escaped "\n" sequences that become real line breaks
        dialogContent = dialogContent.replace("\\n", "\n");
        IKnowDialog.showDialog(dialogTitle, dialogContent);
    }

    /**
     * Shows the bottom info unless today's flag was stored as false. Each new date reads a
     * different key, so the info comes back the next day.
     */
    public static void showFvBottomInfo(TaskFloatViewHolder fvHolder) {
        String today = (String) DateFormat.format("yyyyMMdd", new Date());
        boolean canShow = SharedPreUtils.getInstance().getBoolean(KEY_FV_SHOW_BOTTOM_INFO + today, true);
        fvHolder.showBottomInfo(canShow);
    }

    /**
     * Writes only the current date's key, the same key that showFvBottomInfo reads.
     */
    public static void saveClosedFvBottomInfo() {
        String today = (String) DateFormat.format("yyyyMMdd", new Date());
        SharedPreUtils.getInstance().putBoolean(KEY_FV_SHOW_BOTTOM_INFO + today, false);
    }
}
