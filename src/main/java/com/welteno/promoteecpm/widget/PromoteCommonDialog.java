/*
 * Builds the main promotion dialog from a PromoteEcpmConfig: reward amounts, three description
 * lines, a title, an icon, and a watch-ad button whose label and visibility follow a numeric
 * status. showDialog stores the config and callback. initWidget binds the views, applies status 0
 * and wires the clicks. setStatus can switch the buttons afterwards. Watching an ad, claiming, and
 * confirming the step notice all reach the callback's sure(), while the close area calls cancel().
 * dismiss clears both references.
 */
package com.welteno.promoteecpm.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alneto.base.BaseDialog;
import com.alneto.interfaces.ICallBack;
import com.alneto.model.Global;
import com.alneto.utils.ViewUtils;
import com.welteno.model.R;
import com.welteno.promoteecpm.PromoteEcpmConfig;

public class PromoteCommonDialog extends BaseDialog {
    //任务类
    private String TAG = "PromoteCommonDialog";
    private PromoteEcpmConfig taskInfo;
    /**
     * Button state read by updateButtonStatus; the values with their own handling are 0, 3, 4 and
     * 500.
     */
    private int status = 0;


    //视图组件
    private ImageView iv_title,iv_icon;

    private LinearLayout gold_area,quan_area;
    private RelativeLayout reward_area;

    private TextView tv_title,tv_gold,tv_quan,tv_desc_1,tv_desc_2,tv_desc_3;

    private Button btn_watch_ad;
    private Button bt_lingqu_gray;
    private Button bt_lingqu_red;

    private RelativeLayout btn_cancel_close;

    private ImageView bt_buzhou;

    ICallBack callBack;

    public PromoteCommonDialog(Context context) {
        super(context, R.style.TransparentDialog);

    }

    public void showDialog(ICallBack callBack,PromoteEcpmConfig taskInfo) {
        this.taskInfo = taskInfo;
        this.callBack = callBack;
        show();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Call only after initWidget has found the buttons, since updateButtonStatus writes to them
     * and reads labels from taskInfo.
     */
    public void setStatus(int status) {
        this.status = status;

        updateButtonStatus();
    }

    public int getStatus(){
        return this.status;
    }

    @Override
    protected int getContentId(){
        return R.layout.dialog_promote_ecpm_task;
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        btn_watch_ad = (Button)findViewById(R.id.btn_watch_ad);
        bt_lingqu_gray = (Button) findViewById(R.id.bt_lingqu_gray);
        bt_lingqu_red = (Button) findViewById(R.id.bt_lingqu_red);
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_title =(ImageView) findViewById(R.id.iv_title);

        // Both claim buttons carry the same reward label; updateButtonStatus decides which one is
        // visible.
        bt_lingqu_gray.setText(taskInfo.getBtn_reward());
        bt_lingqu_red.setText(taskInfo.getBtn_reward());
        bt_buzhou = (ImageView) findViewById(R.id.bt_buzhou);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);

        reward_area = (RelativeLayout)findViewById(R.id.reward_area);
        gold_area = (LinearLayout) findViewById(R.id.gold_area);

        quan_area = (LinearLayout) findViewById(R.id.quan_area);
        tv_gold = (TextView)findViewById(R.id.tv_gold);
        tv_quan = (TextView)findViewById(R.id.tv_quan);
        tv_desc_1 = (TextView)findViewById(R.id.tv_desc_1);
        tv_desc_2 = (TextView)findViewById(R.id.tv_desc_2);
        tv_desc_3 = (TextView)findViewById(R.id.tv_desc_3);
        btn_cancel_close = (RelativeLayout) findViewById(R.id.btn_cancel_download);
        //update
        setStatus(0);

        //看广告
        btn_watch_ad.setOnClickListener(view -> {
            if(callBack != null){
                callBack.sure();
            }
        });

        /**
         * 点关闭
         */
        btn_cancel_close.setOnClickListener(view -> {
            if(callBack != null){
                callBack.cancel();
            }
        });
        /**
         * 点领取
         */
        bt_lingqu_red.setOnClickListener(
                view -> {
                    if(callBack != null){
                        callBack.sure();
                    }
                }
        );
        /**
         * 领取步骤
         */
        bt_buzhou.setOnClickListener(view -> {
            // Opens the step notice as a second dialog on the owner activity. Its confirm closes
            // the notice and forwards sure() to this dialog's callback, read at click time. Its
            // close only dismisses the notice and leaves this dialog open.
            EcpmNoitceDialog dialog = new EcpmNoitceDialog(getOwnerActivity());
            dialog.showDialog(new ICallBack() {
                @Override
                public void sure() {
                    dialog.dismiss();
                    if(PromoteCommonDialog.this.callBack != null){
                        PromoteCommonDialog.this.callBack.sure();
                    }
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            },taskInfo);
        });


        if(taskInfo != null){
            //设置奖励
            if(taskInfo.reward == null){
                reward_area.setVisibility(View.GONE);
            }else{
                if(taskInfo.reward.gold <= 0){
                    gold_area.setVisibility(View.GONE);
                }else{
                    tv_gold.setText(taskInfo.reward.gold + "");
                }
                if(taskInfo.reward.coupon <= 0){
                    quan_area.setVisibility(View.GONE);
                }
                else{
                    tv_quan.setText(taskInfo.reward.coupon +"");
                }

                if(taskInfo.reward.gold <= 0 && taskInfo.reward.coupon  <= 0){
                    reward_area.setVisibility(View.GONE);
                }
            }
            //设置文字
            tv_desc_1.setText(taskInfo.getDesc_1());
            tv_desc_2.setText(taskInfo.getDesc_2());
            tv_desc_3.setText(taskInfo.getDesc_3());

            // A non-empty title replaces the title image with text; an empty or null title shows
            // the image instead.
            if(!TextUtils.isEmpty(taskInfo.title)){
                tv_title.setVisibility(View.VISIBLE);
                iv_title.setVisibility(View.GONE);
                tv_title.setText(taskInfo.title);
            }else{
                tv_title.setVisibility(View.GONE);
                iv_title.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(taskInfo.img_url)){
                Glide.with(getContext()).load(taskInfo.img_url).into(iv_icon);
            }else{
                //动态设置默认图标
                if("hlczy".equals(Global.appConfig().getAppFlg())){
                    iv_icon.setImageResource(R.mipmap.hlzcy_icon_tisheng);
                }
            }
        }
    }




    private void updateButtonStatus() {
        // The three label checks are independent; any other status leaves the watch-ad label as it
        // was.
        if (status == 0) {//默认按钮
            btn_watch_ad.setText(taskInfo.getBtn_promote());
        }
        if (500 == status) {//重试按钮
            btn_watch_ad.setText(taskInfo.getBtn_retry());
        }
        if (3 == status) {//播放按钮
            btn_watch_ad.setText(taskInfo.getBtn_play());
        }
        // Status 4 swaps the gray claim button, which has no listener here, for the red one, whose
        // click calls sure(). It also passes GONE and four zeros to ViewUtils.setViewVisible for
        // the watch-ad button. Every other status shows the gray button and hides the red one.
        bt_lingqu_gray.setVisibility(4 != status ? View.VISIBLE:View.GONE);
        bt_lingqu_red.setVisibility(4 != status ? View.GONE:View.VISIBLE);
        if(4 == status){
            ViewUtils.setViewVisible(btn_watch_ad,View.GONE, 0, 0, 0, 0);
        }


    }




    @Override
    public void dismiss() {
        // Clears the config and callback; any listener fired afterwards finds callBack null and
        // does nothing.
        taskInfo = null;
        callBack = null;
        super.dismiss();
    }


}
