/*
 * Checks a callback's permissions against the activity, requests only the missing ones, and maps
 * the outcome to onGranted or onDenied. The same callback supplies the permission list and the
 * request code. The activity must therefore forward onRequestPermissionsResult to
 * handlePermissionResult, and a false return means the code belonged to another request.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求器：检查缺失的权限并发起请求，处理请求结果
 */
public class PermissionRequester {

    public Activity activity;
    public PermissionCallback callback;

    public PermissionRequester(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 检查并请求缺失的权限，没有缺失时直接回调onGranted
     */
    public void requestMissingPermissions() {
        Activity activity = this.activity;
        String[] permissions = callback.getPermissions();

        // 收集缺失的权限
        String[] missingPerms = null;
        // Below API 23 permissions are granted at install, so missingPerms stays null and
        // onGranted fires at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missingList = new ArrayList<>();

            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missingList.add(permission);
                }
            }

            // When every permission is already granted, missingPerms also stays null, so the else
            // branch reports success without a system dialog.
            if (missingList.size() > 0) {
                missingPerms = missingList.toArray(new String[missingList.size()]);
            }
        }

        // 如果有缺失的权限，请求权限
        if (missingPerms != null && missingPerms.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The outcome arrives later through the activity's onRequestPermissionsResult, not
                // from this call.
                activity.requestPermissions(missingPerms, callback.getRequestCode());
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * 处理权限请求结果：请求码匹配时检查结果，回调onGranted/onDenied
     *
     * @return true表示已处理（requestCode匹配），false表示未处理
     */
    public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        int myRequestCode = callback.getRequestCode();
        // A different code belongs to another request: no callback is invoked and false is
        // returned.
        if (requestCode == myRequestCode) {
            boolean allGranted = grantResults.length > 0;
            // One denied entry makes the whole request fail. An empty grantResults, as when a
            // request is interrupted, counts as denied.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            return true;
        }
        return false;
    }
}
