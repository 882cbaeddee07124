/*
 * Process-wide configuration singleton for the SDK and its entry point to the web task screens.
 * The host sets the sale id, user id and key through chainable setters, then calls openTask or
 * openTaskDetail. Both of these start ZqlWebViewActivity only after isInitData confirms all three
 * values are non-empty; otherwise they show a toast instead. The static logEnabled flag is shared
 * with LogU.
 */
package com.sdk.zqluisdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

public class ZQLUIManager {

    private String saleId;
    private String key;
    private String cUid;

    private static ZQLUIManager config;
    public static String TAG = "ZQL";

    /**
     * Lazily creates the single instance, with a second null check inside the lock so two threads
     * racing on first use do not create two instances.
     */
    public static ZQLUIManager getInstance() {
        if (config == null) {
            synchronized (ZQLUIManager.class) {
                if (config == null) {
                    config = new ZQLUIManager();
                }
            }
        }
        return config;
    }

    /**
     * Passes the task id along with isDetail=true, so the web activity can tell a detail request
     * from the plain task list opened by openTask.
     */
    public void openTaskDetail(Activity activity, String taskId) {
        if (isInitData(activity)) {
            Intent intent = new Intent(activity, ZqlWebViewActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("isDetail", true);
            activity.startActivity(intent);
        }
    }

    public void openTask(Activity activity) {
        if (isInitData(activity)) {
            Intent intent = new Intent(activity, ZqlWebViewActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Checks the sale id, then the user id, then the key, and stops at the first empty one (null
     * or ""). It logs and toasts a message naming that value and returns false.
     */
    public static boolean isInitData(Activity activity) {
        if (TextUtils.isEmpty(ZQLUIManager.getInstance().saleId)) {
            LogU.Le(TAG, "分销Id 为空");
            Toast.makeText(activity, "分销Id 为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(ZQLUIManager.getInstance().cUid)) {
            LogU.Le(TAG, "用户Id 为空");
            Toast.makeText(activity, "用户Id 为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(ZQLUIManager.getInstance().key)) {
            LogU.Le(TAG, "密钥为空 ");
            Toast.makeText(activity, "密钥为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 各种配置

    public static boolean logEnabled = false;

    /**
     * Each setter returns this so the configuration can be chained on getInstance().
     */
    public ZQLUIManager setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public ZQLUIManager setSaleId(String saleId) {
        this.saleId = saleId;
        return this;
    }

    public ZQLUIManager setKey(String key) {
        this.key = key;
        return this;
    }

    public ZQLUIManager setcUid(String cUid) {
        this.cUid = cUid;
        return this;
    }

    public String getSaleId() {
        return saleId;
    }

    public String getKey() {
        return key;
    }

    public String getcUid() {
        return cUid;
    }

}
