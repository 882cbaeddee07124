/*
 * Shows a notice dialog whose button label and background image come from a PromoteEcpmConfig, and
 * reports its two buttons to an ICallBack. showDialog stores the config and callback and then
 * shows the dialog. initWidget binds the views from dialog_notice_ecpm_task_d. dismiss drops both
 * references.
 */
package com.welteno.promoteecpm.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.alneto.base.BaseDialog;
import com.alneto.interfaces.ICallBack;
import com.welteno.model.R;
import com.welteno.promoteecpm.PromoteEcpmConfig;

public class EcpmNoitceDialog extends BaseDialog {

    private ImageView bg_img;

    //任务类
    private String TAG = "EcpmNoitceDialog";
    private PromoteEcpmConfig taskInfo;
    private ICallBack callBack;


    //视图组件
    private RelativeLayout btn_cancel_close;
    private Button bt_tisheng;

    private static final int MAX_WIDTH = 1080;
    private static final int MAX_HEIGHT = 1920;

    public EcpmNoitceDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    /**
     * Stores the config and callback before show(), because initWidget dereferences taskInfo when
     * it binds the views. Outside touches are disabled after showing, so the dialog is answered
     * through its two buttons.
     */
    public void showDialog(ICallBack callBack, PromoteEcpmConfig taskInfo) {
        this.taskInfo = taskInfo;
        this.callBack = callBack;
        show();
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        bt_tisheng = (Button)findViewById(R.id.bt_tisheng);
        bt_tisheng.setText(taskInfo.getBtn_step_tip_title());
        btn_cancel_close = (RelativeLayout) findViewById(R.id.btn_cancel_close);
        bg_img = (ImageView)findViewById(R.id.bg_img);
        // Loads the address from getBtn_step_tips as a bitmap into the background image view.
        Glide.with(getContext()).asBitmap().load(taskInfo.getBtn_step_tips()).into(bg_img);

        // Listeners are attached only when a callback was supplied; with a null callback, neither
        // button reacts.
        if(callBack != null){
            //点击确定
            bt_tisheng.setOnClickListener(view -> {
                callBack.sure();
            });
            //点关闭
            btn_cancel_close.setOnClickListener(view -> {
                callBack.cancel();
            });
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_notice_ecpm_task_d;
    }


    @Override
    public void dismiss() {
        // Clears both references before the base dismiss. Reusing the dialog needs another
        // showDialog call to supply them again.
        taskInfo = null;
        callBack = null;
        super.dismiss();
    }
}
