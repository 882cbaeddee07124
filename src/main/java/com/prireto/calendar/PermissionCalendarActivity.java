/*
 * Shows a calendar-permission prompt tied to a calendar task reward, driven by the results of
 * Android permission requests. processLogic binds the views, hides the dialog body and asks for
 * READ and WRITE calendar access through launcherForStart. If both are granted, writeConfig hands
 * the CalendarMgr config to createDateNotice and the screen closes. If either is refused,
 * handleResultCode fetches that permission's status and either closes or fills the dialog through
 * setInfo, whose buttons route into go to re-request, open settings, claim or close. Every exit
 * goes through finish, which calls CalendarMgr.userChecked.
 */
package com.prireto.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.alneto.base.BaseActivityNoAppCompat;
import com.alneto.interfaces.ICallStatus;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.ViewUtils;
import com.prireto.TaskAssetUtils;
import com.prireto.http.bean.TaskPopParams;
import com.prireto.main.R;

import java.util.Map;
import java.util.Objects;

public class PermissionCalendarActivity extends BaseActivityNoAppCompat implements ICallStatus {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static final String TAG = "PermissionCalendarActivity";
    private LinearLayout reward_area;
    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_gold;
    private TextView tv_quan;
    private RelativeLayout task_desc_area;
    private RelativeLayout jinbi_layout_container;
    private RelativeLayout reaward_layout_container;
    private RelativeLayout quan_layout_container;
    private RelativeLayout r_set_container;
    private RelativeLayout btn_cancel_close;
    private Button bt_quwancheng;
    private Button bt_lingqu;
    /**
     * Filled from the "pos" extra in processLogic, so it becomes null if the starter gave no such
     * extra.
     */
    String pos = "";

    /**
     * Starts this screen with the given pos as the "pos" extra and a fade in and out instead of
     * the default transition.
     */
    public static void openActivity(Activity activity, String pos) {
        Intent intent = new Intent(activity, PermissionCalendarActivity.class);
        intent.putExtra("pos", pos);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public Resources getResources() {
        // Scales resource metrics so that layout sizes are measured against a design width of 1080
        // units, whatever the device width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        pos = getIntent().getStringExtra("pos");
        reward_area = findViewById(R.id.reward_area);
        task_desc_area = findViewById(R.id.task_desc_area);
        jinbi_layout_container = findViewById(R.id.jinbi_layout_container);
        r_set_container = findViewById(R.id.r_set_container);
        reaward_layout_container = findViewById(R.id.reaward_layout_container);
        quan_layout_container = findViewById(R.id.quan_layout_container);
        btn_cancel_close = findViewById(R.id.btn_cancel_close);
        bt_quwancheng = findViewById(R.id.bt_quwancheng);
        bt_lingqu = findViewById(R.id.bt_lingqu);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_gold = (TextView) findViewById(R.id.tv_gold);
        tv_quan = (TextView) findViewById(R.id.tv_quan);

        ImageView iv_jibi = findViewById(R.id.iv_jinbi);
        ImageView iv_quan = findViewById(R.id.iv_quan);
        TaskAssetUtils.handleAssetForProduct(iv_jibi, iv_quan);
        // INVISIBLE rather than GONE keeps the container's space; setInfo makes it VISIBLE only
        // after the texts and listeners are set.
        r_set_container.setVisibility(View.INVISIBLE);

        // Fires at startup, before any content is shown; the answer arrives in launcherForStart.
        launcherForStart.launch(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
    }

    /**
     * Stores status on the config. Only status 100 changes the UI: the go button gives way to the
     * claim button, and the date notice is written. Any other status is only recorded.
     */
    public void setStatus(CalendarConfig taskConfig, int status) {
        // There is no config to update or write from, so close instead.
        if (taskConfig == null) {
            finish();
            return;
        }
        taskConfig.status = status;
        LogUtils.i(TAG, "setStatus:" + status);
        if (status == 100) {
            bt_quwancheng.setVisibility(View.GONE);
            bt_lingqu.setVisibility(View.VISIBLE);
            writeConfig();
        }
    }

    /**
     * Fills the dialog from the config. The description area is hidden when popup_params is empty
     * or its parsed sub_desc is empty. The whole reward block is hidden when there is no reward,
     * when it has neither asset nor coupon, or when isRewarded is set. Otherwise each present part
     * shows with a leading plus, for example "+" followed by getAssetStr().
     */
    private void setInfo(CalendarConfig taskConfig) {
        tv_title.setText(taskConfig.title);
        if (!TextUtils.isEmpty(taskConfig.item.popup_params)) {
            TaskPopParams taskPopParams = GsonUtils.getInstance().fromJson(taskConfig.item.popup_params, TaskPopParams.class);
            if (!TextUtils.isEmpty(taskPopParams.sub_desc)) {
                tv_desc.setText(taskPopParams.sub_desc);
            } else {
                ViewUtils.setViewVisible(task_desc_area, View.INVISIBLE, 0, 0, 0, 0);
            }
        } else {
            ViewUtils.setViewVisible(task_desc_area, View.INVISIBLE, 0, 0, 0, 0);
        }
        if (taskConfig.item.reward == null || (!taskConfig.item.reward.isHaveAsset() && !taskConfig.item.reward.isHaveCoupon()) || taskConfig.isRewarded) {
            reaward_layout_container.setVisibility(View.GONE);
        } else {
            if (taskConfig.item.reward.isHaveAsset()) {
                tv_gold.setText("+" + taskConfig.item.reward.getAssetStr());
            } else {
                jinbi_layout_container.setVisibility(View.GONE);
            }
            if (taskConfig.item.reward.isHaveCoupon()) {
                tv_quan.setText("+" + taskConfig.item.reward.getCouponStr());
            } else {
                quan_layout_container.setVisibility(View.GONE);
            }
        }

        // The lambdas read taskConfig.status when clicked, not when bound, so a later
        // setStatus(config, 100) turns these same buttons into a reward claim.
        bt_quwancheng.setOnClickListener(v -> go(taskConfig.status));
        bt_lingqu.setOnClickListener(v -> go(taskConfig.status));
        // -1 falls in go's status <= 0 branch and closes the screen.
        btn_cancel_close.setOnClickListener(v -> go(-1));
        r_set_container.setVisibility(View.VISIBLE);
        LogUtils.i(TAG, "setInfo");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on return from the system settings screen. Only the value 0 for both
        // permissions counts as ready here, and then the reward state decides between closing and
        // showing the claim button.
        int status = CalendarMgr.getInstance().fetchPermission(Manifest.permission.READ_CALENDAR);
        int status2 = CalendarMgr.getInstance().fetchPermission(Manifest.permission.WRITE_CALENDAR);
        if (status == 0 && status2 == 0) {
            if (CalendarMgr.getInstance().isRewarded()) {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("日历奖励已经领取过了");
                }
                finish();
            } else {
                setStatus(CalendarMgr.getInstance().getConfig(), 100);
            }
        }
        LogUtils.i(TAG, "RESUMED");
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_cpermission;
    }

    /**
     * Used by go(1) to ask again from the dialog. If either answer is missing it returns and
     * leaves the screen open. A refusal closes it. Granting both leads to the claim button, unless
     * the reward is already taken.
     */
    ActivityResultLauncher<String[]> launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            //只是权限授权而已，只是告诉我们，这个权限你到底有了没有
            if (result.get(Manifest.permission.READ_CALENDAR) == null || result.get(Manifest.permission.WRITE_CALENDAR) == null) {
                return;
            }
            if (!result.get(Manifest.permission.READ_CALENDAR) || !result.get(Manifest.permission.WRITE_CALENDAR)) {
                PermissionCalendarActivity.this.finish();
                return;
            }
            LogUtils.i(TAG, "go:" + "onActivityResult:" + result);
            if (CalendarMgr.getInstance().isRewarded()) {
                ToastUtils.show("日历奖励已经领取过了!~");
                finish();
            } else {
                setStatus(CalendarMgr.getInstance().getConfig(), 100);
            }
        }
    });
    /**
     * Handles the request made in processLogic; on success it writes the notice and closes without
     * ever showing the dialog.
     */
    ActivityResultLauncher<String[]> launcherForStart = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            //只是权限授权而已，只是告诉我们，这个权限你到底有了没有
            if (result.get(Manifest.permission.READ_CALENDAR) == null || result.get(Manifest.permission.WRITE_CALENDAR) == null) {
                return;
            }
            boolean readCalendarPermission = result.get(Manifest.permission.READ_CALENDAR);
            boolean writeCalendarPermission = result.get(Manifest.permission.WRITE_CALENDAR);
            if (!readCalendarPermission || !writeCalendarPermission) {
                // Only one permission is reported: READ when it was refused, otherwise WRITE.
                if (!readCalendarPermission) {
                    handleResultCode(Manifest.permission.READ_CALENDAR);
                } else {
                    handleResultCode(Manifest.permission.WRITE_CALENDAR);
                }
                return;
            }
            LogUtils.i(TAG, "go:" + "onActivityResult:" + result);
            writeConfig();
            finish();
        }
    });

    /**
     * A fetched status of 0 closes the screen. Any other value is copied onto the config and
     * decides what go does when a dialog button is pressed, per the status legend above go; a
     * missing config closes the screen instead.
     */
    private void handleResultCode(String permission) {
        int status = CalendarMgr.getInstance().fetchPermission(permission);
        if (status == 0) {
            finish();
        } else {
            CalendarConfig taskConfig = CalendarMgr.getInstance().getConfig();
            if (taskConfig == null) {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("没有日历配置文件~~");
                }
                finish();
                return;
            }
            taskConfig.status = status;
            setInfo(taskConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every closing path passes here, so the fade transition and the userChecked notification
     * happen however the screen ends.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        CalendarMgr.getInstance().userChecked();
    }

    /**
     * Set to true when go sends the user to a permission request or to the settings screen.
     */
    private boolean sure;

    //status:<=0:关闭，1:去授权,2:去设定开启,100:领取奖励
    @Override
    public void go(int status) {
        if (status == 1) {
            sure = true;
            launcher.launch(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
        }
        if (status == 2) {
            sure = true;
            // If opening settings throws, the screen closes rather than staying on a dialog the
            // user cannot act on.
            try {
                getAppDetailSettingIntent(PermissionCalendarActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("跳转界面时报错：" + e.getMessage());
                }
                finish();
            }
        }
        if (status == 100) {
            reward();
        }
        if (status <= 0) {
            finish();
        }
    }

    /**
     * Claims through CalendarMgr and then closes, which also triggers userChecked in finish.
     */
    private void reward() {
        CalendarMgr.getInstance().reward();
        finish();
    }

    /**
     * Builds an intent for this package's app-details page in the system settings; on API levels
     * at or below 8 it names the settings app's InstalledAppDetails screen directly and passes the
     * package as an extra.
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * Always uses the config currently held by CalendarMgr, passing null as the last argument of
     * createDateNotice.
     */
    public void writeConfig() {
        CalendarMgr.getInstance().createDateNotice(PermissionCalendarActivity.this, CalendarMgr.getInstance().getConfig(), null);
    }

}
