/*
 * Shows a dialog pinned to the bottom of the window with a task's title, description, reward
 * amounts, remaining daily count and notice image, and reports a confirm or close tap to a
 * callback. Callers pass the task and callback through the static showDialog, which stores them in
 * static fields. initWidget reads those fields when it builds the views, and dismiss clears them.
 * So showDialog must run before the dialog is created, and only one pending task is held at a
 * time.
 */
package com.prireto.widget.taskdetail;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.alneto.base.BaseActivityDialog;
import com.alneto.interfaces.ICallBack;
import com.alneto.model.Global;
import com.prireto.TaskAssetUtils;
import com.prireto.main.R;
import com.prireto.model.task.TaskDetail;

/**
 * 任务详情对话框
 */
public class AdTaskDetailDialog extends BaseActivityDialog {

    private static TaskDetail taskInfo;
    private static ICallBack callBack;
    private String TAG = "AdTaskDetailDialog";

    /**
     * Stores both arguments in the static fields before calling show. A second call before
     * dismissal replaces the first task and callback.
     */
    public static void showDialog(ICallBack iCallBack, TaskDetail task) {
        taskInfo = task;
        callBack = iCallBack;
        show(AdTaskDetailDialog.class);
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_notice_ad_task;
    }

    private RelativeLayout jinbi_area;//已经任务的奖励区域
    private RelativeLayout quan_area;
    private TextView btn_tip_cishu;//提示：每日任务还剩多少次
    private ImageView notice_img;//任务步骤公告图
    private RelativeLayout reward_area;
    private RelativeLayout notice_title_area;
    private Button btn_get;//领取金币按钮
    private NestedScrollView scroll_img_area;
    private RelativeLayout btn_cancel_close;  //取消对话框 X
    @Override
    protected void initWidget() {
        super.initWidget();
        reward_area = findViewById(R.id.reward_area);
        notice_title_area = findViewById(R.id.notice_title_area);
        jinbi_area = findViewById(R.id.jinbi_area);
        quan_area = findViewById(R.id.quan_area);
        btn_tip_cishu = findViewById(R.id.btn_tip_cishu);
        btn_get = findViewById(R.id.btn_get);
        btn_cancel_close = findViewById(R.id.btn_cancel_close);

        notice_img = findViewById(R.id.notice_img);
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        tv_desc = findViewById(R.id.tv_desc);
        tv_jinbi = findViewById(R.id.tv_jinbi);
        tv_quan = findViewById(R.id.tv_quan);
        scroll_img_area = findViewById(R.id.scroll_img_area);
        TaskAssetUtils.handleAssetForProduct(findViewById(R.id.iv_jinbi),findViewById(R.id.iv_quan));

        // An empty or null desc hides the whole notice title area instead of showing blank text.
        if (TextUtils.isEmpty(taskInfo.desc)) {
            notice_title_area.setVisibility(View.GONE);
        } else {
            tv_desc.setText(taskInfo.desc);
        }
        // Title and subtitle each fall back to item.title when empty, so taskInfo.item must not be
        // null here.
        if (!TextUtils.isEmpty(taskInfo.title)) {
            tv_title.setText(taskInfo.title);
        } else {
            tv_title.setText(taskInfo.item.title);
        }
        if (!TextUtils.isEmpty(taskInfo.sub_title)) {
            tv_sub_title.setText(taskInfo.sub_title);
        } else {
            tv_sub_title.setText(taskInfo.item.title);
        }
        //处理任务奖励
        if (taskInfo.item.reward == null) {
            reward_area.setVisibility(View.GONE);
        } else {
            // Coin and coupon rows are hidden independently. If a reward exists but has neither,
            // reward_area stays visible with both rows gone.
            if (taskInfo.item.reward.isHaveAsset())
                tv_jinbi.setText("" + taskInfo.item.reward.getAssetStr());
            else
                jinbi_area.setVisibility(View.GONE);
            if (taskInfo.item.reward.isHaveCoupon())
                tv_quan.setText("" + taskInfo.item.reward.getCouponStr());
            else
                quan_area.setVisibility(View.GONE);
        }
        // When button is empty, the layout's default label stays.
        if (!TextUtils.isEmpty(taskInfo.button)) {
            btn_get.setText(taskInfo.button);
        }
        //处理公告图片
        if (!TextUtils.isEmpty(taskInfo.notice_img_name)) {
            // Three known file names map to bundled mipmap images. Any other name is loaded with
            // Glide from the remote config's common asset URL plus "/common/" plus the name, so
            // "x.png" becomes that base followed by "/common/x.png".
            if (taskInfo.notice_img_name.equals("ad_inter_notice.png")) {
                //插屏广告任务
                notice_img.setImageResource(R.mipmap.ad_inter_notice);
            } else if (taskInfo.notice_img_name.equals("ad_reward_notice.png")) {
                //激励广告任务
                notice_img.setImageResource(R.mipmap.ad_reward_notice);
            } else if (taskInfo.notice_img_name.equals("ad_voice_notice.png")) {
                //语音任务
                notice_img.setImageResource(R.mipmap.ad_voice_notice);
            } else {
                String noticeUrl = Global.getRemoteConfig().commonAssetUrl() + "/common/" + taskInfo.notice_img_name;
                Glide.with(getContext()).load(noticeUrl).into(notice_img);
            }
        } else {
            scroll_img_area.setVisibility(View.GONE);
        }
        //提示每日任务还剩次数
        btn_tip_cishu.setText("今日剩余" + taskInfo.item.times_crt + "次");

        // 监听确认和取消
        if (callBack != null) {
            // Listeners are attached only when a callback exists. Without one, neither the get
            // button nor the close X responds. Each handler calls the callback before dismiss,
            // because dismiss sets callBack to null.
            btn_get.setOnClickListener(v -> {
                callBack.sure();
                this.dismiss();
            });
            btn_cancel_close.setOnClickListener(v -> {
                callBack.cancel();
                this.dismiss();
            });
        }
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView tv_title, tv_sub_title, tv_desc, tv_jinbi, tv_quan;

    @Override
    public void dismiss() {
        // Clearing the statics releases the task and callback, so the next showDialog starts from
        // fresh values.
        taskInfo = null;
        callBack = null;
        super.dismiss();
    }

}
