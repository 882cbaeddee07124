/*
 * Shows a reward notice for one TaskReward under a title, then closes after a six-second countdown
 * or when bt_quwancheng is tapped. showDialog stores the reward, title and close handler in static
 * fields and launches the dialog by class, so processLogic reads whatever the latest showDialog
 * call left there. dismiss clears the title and reward again. The handler gets showed once setup
 * finishes, and closed on whichever close path runs first.
 */
package com.prireto.widget;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alneto.base.BaseActivityDialog;
import com.alneto.events.UserAssetRewardDialogCloseEvent;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.IDialogCall;
import com.alneto.utils.RxBus;
import com.prireto.TaskAssetUtils;
import com.prireto.main.R;

public class TaskRewardNoticeDialog extends BaseActivityDialog {
    private String TAG="TaskDoNoticeDialog";
    /**
     * Static so showDialog can pass it to the instance built by show(); it is set to null after
     * closed(), so the timer and button paths call it at most once between them.
     */
    private static IDialogCall closeHandler;

    private TextView tv_title;
    private TextView tv_task_detail;
    private Button bt_quwancheng;

    private TextView tv_gold;
    private TextView tv_quan;

    private TextView tv_gold_title;
    private TextView tv_quan_title;

    private ImageView icon_all;
    private ImageView icon_jinbi;
    private ImageView icon_quan;

    private RelativeLayout jinbi_layout_container;
    private RelativeLayout quan_layout_container;

    private static  TaskReward rewardData;
    private static  String  title;

    /**
     * Seconds shown in the countdown label; it starts at 5, drops by one per tick and never goes
     * below 0.
     */
    private int   close_sec=5;


    public static void showDialog(TaskReward reward,
                                  String title,
                                  IDialogCall closeHandler){
        TaskRewardNoticeDialog.closeHandler = closeHandler;
        TaskRewardNoticeDialog.rewardData = reward;
        TaskRewardNoticeDialog.title = title;
        TaskRewardNoticeDialog.show(TaskRewardNoticeDialog.class);
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        jinbi_layout_container = findViewById(R.id.jinbi_layout_container);
        quan_layout_container = findViewById(R.id.quan_layout_container);

        bt_quwancheng = findViewById(R.id.bt_quwancheng);

        tv_title = findViewById(R.id.tv_title);
        tv_task_detail = findViewById(R.id.tv_task_detail);
        tv_gold = findViewById(R.id.tv_gold);
        tv_quan = findViewById(R.id.tv_quan);

        tv_gold_title = findViewById(R.id.tv_gold_title);
        tv_quan_title = findViewById(R.id.tv_quan_title);

        icon_all = findViewById(R.id.icon_all);
        icon_jinbi = findViewById(R.id.icon_jinbi);
        icon_quan = findViewById(R.id.icon_quan);

        TaskAssetUtils.handleRewardNoticeAsset(icon_jinbi,icon_quan,icon_all);

        tv_title.setText(title);

        // With no reward both rows are hidden and the icon block below is skipped, leaving the
        // icons as handleRewardNoticeAsset set them.
        if(rewardData==null){
            jinbi_layout_container.setVisibility(View.GONE);
            quan_layout_container.setVisibility(View.GONE);
        }else{
            tv_gold_title.setText(rewardData.getAssetName());
            tv_quan_title.setText(rewardData.getCouponName());

            if(rewardData.isHaveAsset()){
                tv_gold.setText("+" + rewardData.getAssetStr());
            }else {
                jinbi_layout_container.setVisibility(View.GONE);
            }


            if(rewardData.isHaveCoupon()){
                tv_quan.setText("+" + rewardData.getCouponStr());
            }else{
                quan_layout_container.setVisibility(View.GONE);
            }

            // Both amounts show icon_all, an asset alone shows icon_jinbi, and every other case,
            // including neither, shows icon_quan.
            if(rewardData.isHaveAsset() && rewardData.isHaveCoupon()){
                icon_all.setVisibility(View.VISIBLE);
                icon_jinbi.setVisibility(View.GONE);
                icon_quan.setVisibility(View.GONE);
            }else if(rewardData.isHaveAsset()){
                icon_all.setVisibility(View.GONE);
                icon_jinbi.setVisibility(View.VISIBLE);
                icon_quan.setVisibility(View.GONE);
            }else{
                icon_all.setVisibility(View.GONE);
                icon_jinbi.setVisibility(View.GONE);
                icon_quan.setVisibility(View.VISIBLE);
            }
        }

        tv_task_detail.setText(close_sec+"秒钟后自动关闭");

        // The label is filled and then hidden; each tick still updates its text while it stays
        // GONE.
        tv_task_detail.setVisibility(View.GONE);

        // Each tick prints close_sec before decrementing it, so the label reads 5, then 4, then 3;
        // the clamp keeps any extra tick in the six-second run at 0.
        CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {//6秒倒计时，间隔1秒为1个单位
            @Override
            public void onTick(long l) {
                tv_task_detail.setText(close_sec+"秒钟后自动关闭");

                close_sec--;
                if(close_sec<0){
                    close_sec=0;
                }
            }

            @Override
            public void onFinish() {//6秒倒计时完毕后要做的事情
                tv_task_detail.setText("0秒钟后自动关闭");
                dismiss();

                if(closeHandler != null){
                    closeHandler.closed();
                }
                closeHandler = null;
            }
        };


        // Cancels the timer first so onFinish cannot dismiss again or call the handler; only this
        // path posts UserAssetRewardDialogCloseEvent.
        bt_quwancheng.setOnClickListener(v -> {
            countDownTimer.cancel();

            dismiss();
            if(closeHandler != null){
                closeHandler.closed();
            }
            closeHandler = null;


            //发送弹框关闭事件
            UserAssetRewardDialogCloseEvent msg  = new UserAssetRewardDialogCloseEvent();

            RxBus.getInstance().post(msg);

        });
        countDownTimer.start();


        // Called last, after the timer has started and the listeners are in place.
        if(closeHandler != null){
            closeHandler.showed(this);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_step_reward;
    }

    /**
     * Clears the static reward and title before the base dismiss, so a later showDialog starts
     * from empty values; closeHandler is cleared by the close paths instead.
     */
    @Override
    public void dismiss() {
        title = "";
        rewardData = null;
        super.dismiss();
    }

}
