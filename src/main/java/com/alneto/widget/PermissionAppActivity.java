/*
 * Screen that asks for a permission taken from a list passed in its launch intent, then closes
 * itself. getPermission checks the list in a fixed order (install packages, usage stats, write
 * storage, read phone state) and starts a request for the first one that is missing, or finishes
 * if there is none. Request codes link each request to its result: 123 usage stats, 124 install,
 * 125 storage, 126 phone state. Answers come back through EasyPermissions callbacks or, after a
 * settings screen, through onActivityResult. Both routes reach handleResultCode or a result
 * method, which shows a toast if the permission is still missing and then calls finish().
 */
package com.alneto.widget;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.xz.module.common.R;
import com.alneto.base.BaseActivityNoAppCompat;
import com.alneto.dialogs.NoticeCommonDialog;
import com.alneto.interfaces.ICallBack;
import com.alneto.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionAppActivity extends BaseActivityNoAppCompat implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private static final String TAG = "PermissionAppActivity";
    /**
     * Held as fields so onDestroy can dismiss whichever dialog is still showing.
     */
    NoticeCommonDialog noticeCommonDialog, noticeCommonDialogForUsageStats;
    ArrayList<CharSequence> permissoins;
    String pos = "", funcHandler = "";

    /**
     * The extra keys must match the ones read back in processLogic.
     */
    public static void openActivity(Context activity, ArrayList<CharSequence> permissoins, String pos, String funcHandler) {
        Intent intent = new Intent(activity, PermissionAppActivity.class);
        intent.putCharSequenceArrayListExtra("permissions", permissoins); //传递参数
        intent.putExtra("pos", pos);
        intent.putExtra("funcHandler", funcHandler);
        activity.startActivity(intent);
    }

    private void getPermission() {
        if (permissoins == null) {
            finish();
            return;
        }
        // ArrayList.indexOf calls the constant's String.equals, so an entry matches only if it is
        // a String with exactly that permission name.
        if (permissoins.indexOf(Manifest.permission.REQUEST_INSTALL_PACKAGES) >= 0 && !hasInstallPackagePermissions()) {
            requestInstallPackageTaskPremission();
        } else if (permissoins.indexOf(Manifest.permission.PACKAGE_USAGE_STATS) >= 0 && !hasUsagePermission()) {
            requestUsageStatsTaskPremission();
        } else if (permissoins.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) >= 0 && !hasWriteStorgePermission()) {
            requestWriteStoragePremission();
        } else if (permissoins.indexOf(Manifest.permission.READ_PHONE_STATE) >= 0 && !hasReadImeiPermission()) {
            requestImeiPremission();
        } else {
            finish();
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // A missing "permissions" extra gives null, and getPermission then finishes at once.
        permissoins = getIntent().getCharSequenceArrayListExtra("permissions");
        pos = getIntent().getStringExtra("pos");
        funcHandler = getIntent().getStringExtra("funcHandler");
        getPermission();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_permission;
    }


    private boolean hasWriteStorgePermission() {
        // If the check throws, the permission is treated as granted, so no request is made.
        try {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            return EasyPermissions.hasPermissions(this, perms);
        } catch (Exception e) {
        }
        return true;
    }

    private boolean hasReadImeiPermission() {
        try {
            String[] perms = {Manifest.permission.READ_PHONE_STATE};
            return EasyPermissions.hasPermissions(this, perms);
        } catch (Exception e) {
        }
        return true;
    }

    private boolean hasUsagePermission() {
        boolean isGranted = false;
        try {
            // 获取访问权限的应用操作 Appops
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // 校验是否有这个权限
            int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), getPackageName());
            // 有这个权限
            isGranted = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
        }

        return isGranted;
    }

    /**
     * This uses canRequestPackageInstalls() on API 26 and up, because that grant is not
     * reported through the usual runtime permission check.
     */
    private boolean hasInstallPackagePermissions() {
        boolean hasPermission = EasyPermissions.hasPermissions(this,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        // Below API 26 the EasyPermissions result stands.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            PackageManager pm = getPackageManager();
            hasPermission = pm.canRequestPackageInstalls();
        }
        return hasPermission;
    }

    /**
     * 请求应用使用记录权限
     */
    public void requestUsageStatsTaskPremission() {
        if (!hasUsagePermission()) {
            // The dialog is not created over a destroyed activity. Its cancel button finishes the
            // screen, and sure issues request 123.
            if(isDestroyed()) return;
            noticeCommonDialogForUsageStats = new NoticeCommonDialog(this);
            noticeCommonDialogForUsageStats.showDialog(new ICallBack() {
                @Override
                public void sure() {
                    // Both branches use code 123. The result reaches onRequestPermissionsResult,
                    // which forwards it to EasyPermissions, so it ends in usageStatResult or
                    // onPermissionsDenied.
                    if (Build.VERSION.SDK_INT >= 23) {
                        EasyPermissions.requestPermissions(PermissionAppActivity.this, "请授予《使用记录访问》权限，否则影响任务完成",
                                123, Manifest.permission.PACKAGE_USAGE_STATS);
                    } else {
                        ActivityCompat.requestPermissions(PermissionAppActivity.this,
                                new ArrayList<String>() {{
                                    add(Manifest.permission.PACKAGE_USAGE_STATS);
                                }}.toArray(new String[1]), 123);
                    }

                    noticeCommonDialogForUsageStats.dismiss();
                }

                @Override
                public void cancel() {
                    finish();
                }
            }, "请授予《使用记录访问》权限，否则影响任务完成");
        }

    }

    /**
     * 请求读写内存权限
     */
    public void requestWriteStoragePremission() {
        if (!hasWriteStorgePermission()) {
            // Code 125 routes the answer through EasyPermissions to onPermissionsGranted or
            // onPermissionsDenied.
            ActivityCompat.requestPermissions(PermissionAppActivity.this,
                    new ArrayList<String>() {{
                        add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }}.toArray(new String[1]), 125);
        }

    }


    /**
     * 读取设备码
     */
    public void requestImeiPremission() {
        if (!hasReadImeiPermission()) {
            // Code 126: when granted, handleResultCode has no branch for it and just finishes.
            ActivityCompat.requestPermissions(PermissionAppActivity.this,
                    new ArrayList<String>() {{
                        add(Manifest.permission.READ_PHONE_STATE);
                    }}.toArray(new String[1]), 126);
        }

    }

    /**
     * Android 8以上安装权限
     */
    public void requestInstallPackageTaskPremission() {

        if (hasInstallPackagePermissions()) {
            // If the permission is already held, getPermission runs again and moves on to the next
            // missing permission in its order.
            getPermission();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, this goes straight to the unknown-sources settings page. The
            // result returns through onActivityResult with code 124.
            handleDeniedResultCode(124);
        } else {
            EasyPermissions.requestPermissions(PermissionAppActivity.this, "请授予《调用安装权限》权限，否则影响任务完成",
                    124, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
    }


    /**
     * EasyPermissions calls this once every permission for code 123 is granted. Both branches
     * finish, and the missing case adds a second toast.
     */
    @AfterPermissionGranted(123)
    public void usageStatResult() {
        Log.d(TAG, "usageStatResult:123");
        ToastUtils.show("激活权限打开成功");
        if (!hasUsagePermission()) {
            ToastUtils.show( "激活权限未能获取，影响任务完成");
            this.finish();
        } else {
            this.finish();
        }
    }

    /**
     * Same pattern as usageStatResult, for code 124.
     */
    @AfterPermissionGranted(124)
    public void intallPackageResult() {
        Log.d(TAG, "intallPackageResult:124");
        ToastUtils.show("安装权限打开成功");
        if (!hasInstallPackagePermissions()) {
            ToastUtils.show( "安装权限未能获取，影响任务完成");
            this.finish();
        } else {
            this.finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // For the same code, EasyPermissions may also call the annotated result method; both paths
        // end in finish().
        handleResultCode(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // For a "don't ask again" denial, the user is sent toward settings. Any other denial
        // closes the screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            handleDeniedResultCode(requestCode);
        } else {
            finish();
        }
    }

    /**
     * Codes 123 and 124 open their settings pages directly. Codes 125 and 126 first show an
     * explanation dialog, and its sure button opens this app's details page. Each page is started
     * for a result with the same code, so the answer returns in onActivityResult.
     */
    private void handleDeniedResultCode(int requestCode) {
        if (requestCode == 123) {
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivityForResult(intent, 123);
        } else if (requestCode == 124) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.setAction(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            startActivityForResult(intent, 124);
        } else if (requestCode == 125) {
            noticeCommonDialog = new NoticeCommonDialog(this);
            noticeCommonDialog.showDialog(new ICallBack() {
                @Override
                public void sure() {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 125);
                    noticeCommonDialog.dismiss();
                }

                @Override
                public void cancel() {
                    finish();
                }
            }, "请授予《读写磁盘》权限，否则影响任务完成");
        }else if(126==requestCode){
            noticeCommonDialog = new NoticeCommonDialog(this);
            noticeCommonDialog.showDialog(new ICallBack() {
                @Override
                public void sure() {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 126);
                    noticeCommonDialog.dismiss();
                }

                @Override
                public void cancel() {
                    finish();
                }
            }, "请授予《获取设备信息》权限，否则影响任务完成");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; handleResultCode re-reads the permission state instead.
        handleResultCode(requestCode);
    }

    /**
     * Code 126 and any unknown code fall to the last branch and finish without a toast.
     */
    private void handleResultCode(int requestCode) {
        if (requestCode == 123) {
            if (!hasUsagePermission()) {
                ToastUtils.show("使用记录访问权限获取失败，任务无法完成");
                this.finish();
            } else {
                this.finish();
            }
        } else if (requestCode == 124) {
            if (!hasInstallPackagePermissions()) {
                ToastUtils.show("安装权限未能获取，任务无法完成");
                this.finish();
            } else {
                this.finish();
            }
        } else if (requestCode == 125) {
            if (!hasWriteStorgePermission()) {
                ToastUtils.show("存储权限未能获取，任务无法完成");
                this.finish();
            } else {
                this.finish();
            }
        } else
            finish();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d(TAG, "onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d(TAG, "onRationaleDenied:" + requestCode);
    }

    private AlertDialog alertDialog;
    private AlertDialog storeAlertDialog;

    /**
     * Showing dialogs are dismissed before super.onDestroy, so none stays attached to the closing
     * window.
     */
    @Override
    protected void onDestroy() {
        if (storeAlertDialog != null) {
            storeAlertDialog.dismiss();
        }
        storeAlertDialog = null;

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = null;

        if (noticeCommonDialog != null && noticeCommonDialog.isShowing()) {
            noticeCommonDialog.dismiss();
        }
        noticeCommonDialog = null;

        if (noticeCommonDialogForUsageStats != null && noticeCommonDialogForUsageStats.isShowing()) {
            noticeCommonDialogForUsageStats.dismiss();
        }
        noticeCommonDialogForUsageStats = null;

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
