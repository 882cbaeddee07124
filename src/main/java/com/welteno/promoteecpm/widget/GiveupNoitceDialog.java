/*
 * Asks whether to continue or give up a task, using the dialog_giveup_ecpm_task layout, and passes
 * the answer to an ICallBack. showDialog supplies the callback before the views are bound in
 * initWidget. dismiss then clears the callback.
 */
package com.welteno.promoteecpm.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alneto.base.BaseDialog;
import com.alneto.interfaces.ICallBack;
import com.welteno.model.R;

public class GiveupNoitceDialog extends BaseDialog {
    private String TAG = "PromoteCommonDialog";

    private ICallBack callBack;


    private int status = 0;
    //视图组件


    private ImageView btn_jixu;//继续
    private ImageView btn_fangqi;

    private RelativeLayout btn_cancel_close;


    public GiveupNoitceDialog(Context context) {
        super(context, R.style.TransparentDialog);

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The callback is set before show() so initWidget can see it. Touching outside is disabled,
     * leaving the three views as the only way to answer.
     */
    public void showDialog(ICallBack callBack) {
        this.callBack = callBack;
        show();
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected int getContentId(){
        return R.layout.dialog_giveup_ecpm_task;
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        btn_jixu = (ImageView)findViewById(R.id.bt_p_jixu);
        btn_fangqi = (ImageView)findViewById(R.id.bt_p_fangqi);
        btn_cancel_close = (RelativeLayout) findViewById(R.id.btn_cancel_download);


        // Without a callback, no click listeners are set. The continue image and the close area
        // both call sure(), and only the give-up image calls cancel().
        if(callBack != null){
            //继续
            btn_jixu.setOnClickListener(view -> {
                callBack.sure();
            });
            //放弃
            btn_fangqi.setOnClickListener(view -> {
                callBack.cancel();
            });
            //点关闭
            btn_cancel_close.setOnClickListener(view -> {
                callBack.sure();

            });
        }
    }

    @Override
    public void dismiss() {
        // Drops the callback; a later showDialog call must supply a new one.
        callBack = null;
        super.dismiss();
    }


}
