/*
 * Checks three access states (installing packages, usage stats and storage writes) and opens
 * PermissionAppActivity to ask for missing ones. The show methods take the foreground Activity
 * from Global.getApp().currentActivity() and pass it a list of permission names plus a title and
 * description. isHasAll combines the three checks, and showImeiWritePermissionActiviy reuses
 * PermissionMgr.checkSelfPermission to list only what is missing.
 */
package com.alneto.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.alneto.model.Global;
import com.alneto.widget.PermissionAppActivity;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtils {

    /**
     * Checks install, then usage, then storage, stopping at the first that fails; true only when
     * all three pass.
     */
    public static boolean isHasAll(Context context) {
        if (!PermissionUtils.hasInstallPackagePermissions(context)) {
            return false;
        }
        if (!PermissionUtils.hasUsagePermission(context)) {
            return false;
        }
        if (!PermissionUtils.hasWriteStorgePermission(context)) {
            return false;
        }
        return true;
    }


    //判断安装包权限
    public static boolean hasInstallPackagePermissions(Context mContext) {
        // The runtime check comes first; on API 26+ a negative result falls back to
        // canRequestPackageInstalls, the per-app install-unknown-apps setting, while below API 26
        // the first answer stands.
        boolean hasInstallPackagePermissions = EasyPermissions.hasPermissions(mContext, Manifest.permission.REQUEST_INSTALL_PACKAGES);

        if (!hasInstallPackagePermissions && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasInstallPackagePermissions = mContext.getPackageManager().canRequestPackageInstalls();
            if (!hasInstallPackagePermissions) {
                return false;
            }
        }
        return hasInstallPackagePermissions;
    }

    //判断使用情况权限
    public static boolean hasUsagePermission(Context context) {
        boolean granted = false;
        try {
            // Usage access is an app op rather than a runtime permission, so it is read through
            // AppOpsManager for this uid and package; only MODE_ALLOWED counts, and any other mode
            // or an exception leaves false.
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED) {
                granted = true;
            }
        } catch (Exception e) {

        }
        return granted;
    }

    public static boolean hasWriteStorgePermission(Context mContext) {
        boolean hasWriteStorgePermission = true;
        // An exception from the check is treated as granted.
        try {
            hasWriteStorgePermission = EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {
            hasWriteStorgePermission = true;
            return hasWriteStorgePermission;
        }
        return hasWriteStorgePermission;
    }

    /**
     * Returns true if both permissions are held; otherwise opens the activity with only the
     * missing ones and returns false. For example, phone state granted and storage denied gives a
     * list holding just WRITE_EXTERNAL_STORAGE.
     */
    public static boolean showImeiWritePermissionActiviy(String title, String des) {
        Activity curActivity = Global.getApp().currentActivity();
        boolean hasReadPhoneState = PermissionMgr.checkSelfPermission(curActivity, Manifest.permission.READ_PHONE_STATE);
        boolean hasWrite = PermissionMgr.checkSelfPermission(curActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<CharSequence> perms = new ArrayList();
        if (!hasReadPhoneState) {
            perms.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!hasWrite) {
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (perms.isEmpty()) {
            return true;
        } else {
            PermissionAppActivity.openActivity(curActivity, perms, title, des);
            return false;
        }
    }

    /**
     * Opens the activity with both entries every time, without checking what is already granted.
     */
    public static void showInstallPermissionActiviy(String title, String des) {
        Activity curActivity = Global.getApp().currentActivity();
        ArrayList<CharSequence> perms = new ArrayList();
        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        perms.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);

        PermissionAppActivity.openActivity(curActivity, perms, title, des);
    }

    /**
     * Always lists storage, usage stats and install packages, whatever is already granted.
     */
    public static void showActiveTaskPermissionActiviy(String title, String des) {
        Activity curActivity = Global.getApp().currentActivity();
        ArrayList<CharSequence> perms = new ArrayList();
        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        perms.add(Manifest.permission.PACKAGE_USAGE_STATS); //用于使用情况统计
        perms.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);//用于安装apk

        PermissionAppActivity.openActivity(curActivity, perms, title, des);
    }

    /**
     * Asks only for storage and passes an empty description.
     */
    public static void showActiveStorageAlbum(String title) {
        Activity curActivity = Global.getApp().currentActivity();
        ArrayList<CharSequence> perms = new ArrayList();
        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionAppActivity.openActivity(curActivity, perms, title, "");
    }
}
