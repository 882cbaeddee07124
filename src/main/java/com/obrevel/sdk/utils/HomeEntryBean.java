/*
 * Holds one home-page entry and decides which screen opening it leads to. getLaunchIntent maps the
 * type string to an Intent, launch starts it when there is one, and initRandomTaskBean picks one
 * of the attached tasks at random and keeps it in randomTaskBean.
 */
package com.obrevel.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obrevel.sdk.daily_sign.CylaTiaActivity;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.webview.MyWebview;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class HomeEntryBean implements Serializable {
    public static final String EVERYDAY88 = "everyday88";
    public static final String DAILY_SIGN = "daily_sign";
    public static final String BROWSER = "browser";

    public String task_id;
    public String label;
    public String title;
    public String subTitle;
    public String reward;
    public String hint;
    public String btnText;
    public String type;
    public String url;
    public String link_url;
    public String closeBtnImg;

    public String rewardTotal;
    public String rewardExtraType;
    public String rewardExtra;

    public List<TaskBean> taskBeans;

    //随机领取的Task
    public TaskBean randomTaskBean;

    /**
     * Returns null for a null or unmatched type, so launch then does nothing; "webview" and
     * "browser" both use link_url rather than url, and the browser case hands it to whatever app
     * handles ACTION_VIEW.
     */
    public Intent getLaunchIntent(Context context) {
        Intent intent = null;
        if ("webview".equals(type)) {
            intent = MyWebview.createIntent(context, null, link_url, "normaltype", "");
        } else if (BROWSER.equals(type)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
        } else if (isCylaTiaType()) {
            intent = CylaTiaActivity.newIntent(context);
        } else if (isEveryday88Type()) {
            intent = new Intent(context, Everyday188Activity.class);
        }
        return intent;
    }

    public void launch(Context context) {
        Intent intent = getLaunchIntent(context);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public TaskBean initRandomTaskBean() {
        if (taskBeans != null && !taskBeans.isEmpty()) {
            // The bound is the list size, so with 3 tasks i is 0, 1 or 2; each call may pick a
            // different task and overwrites randomTaskBean.
            int i = new Random().nextInt(taskBeans.size());
            TaskBean bean = taskBeans.get(i);
            randomTaskBean = bean;
            return bean;
        } else {
            return null;
        }
    }

    public boolean isCylaTiaType() {
        return DAILY_SIGN.equals(type);
    }

    public boolean isEveryday88Type() {
        return EVERYDAY88.equals(type);
    }

}
