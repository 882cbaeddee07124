/*
 * Reads device build fields and collects the package names of installed non-system apps. The names
 * are joined into one comma-separated string and passed to the caller's callback.
 */
package com.zenreren.articlesdk.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zenreren.articlesdk.callback.IXzPackageCallback;

import java.util.List;

public class XZDevicesUtils {

    /**
     * 手机系统版本
     */
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 手机主板
     */
    public static String getMobilBoard() {
        return Build.BOARD;
    }

    /**
     * 手机型号
     */
    public static String getMobileModel() {
        return Build.MODEL;
    }

    /**
     * 检查本机安装的非系统包
     */
    public static void checkPackageInfo(PackageManager packageManager, IXzPackageCallback iCallback) {
        StringBuilder nameBuilder = new StringBuilder();
        // Flag 0 requests the basic PackageInfo for every installed package.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo packageInfo = packageInfoList.get(i);
            // A clear FLAG_SYSTEM bit marks a package that is not part of the system image.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                nameBuilder.append(packageInfo.packageName).append(",");
            }
        }
        if (iCallback != null) {
            String name = nameBuilder.toString();
            // The trailing comma is stripped before delivery; if no package qualified, or the
            // string is 2 characters or fewer, the callback is never invoked.
            if (!TextUtils.isEmpty(name) && name.length() > 2) {
                iCallback.success(name.substring(0, name.length() - 1));
            }
        }
    }
}
