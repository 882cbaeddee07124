/*
 * Shows the same continue-or-give-up layout as GiveupNoitceDialog, but on AlertDialog directly: it
 * inflates dialog_giveup_ecpm_task in onCreate and ignores the back key. The callback must reach
 * showDialog before the first show(), since onCreate runs during that show and attaches listeners
 * only if a callback exists.
 */
package com.welteno.promoteecpm.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alneto.interfaces.ICallBack;
import com.welteno.model.R;

public class TaskNoitceDialog extends AlertDialog {
    private String TAG = "PromoteCommonDialog";

    private ICallBack callBack;


    private int status = 0;
    //视图组件


    private ImageView btn_jixu;//继续
    private ImageView btn_fangqi;

    private RelativeLayout btn_cancel_close;


    public TaskNoitceDialog(Context context) {
        super(context, R.style.TransparentDialog);

    }

    @Override
    public void show() {
        super.show();
    }

    public void showDialog(ICallBack callBack) {
        this.callBack = callBack;
        show();
        // Set after show(); together with the empty onBackPressed, this leaves the layout's views
        // as the way to answer.
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_giveup_ecpm_task);

        btn_jixu = (ImageView)findViewById(R.id.bt_p_jixu);
        btn_fangqi = (ImageView)findViewById(R.id.bt_p_fangqi);
        btn_cancel_close = (RelativeLayout) findViewById(R.id.btn_cancel_download);


        // With no callback, no listeners are set. Here continue and give-up both call sure(), and
        // only the close area calls cancel().
        if(callBack != null){
            //继续
            btn_jixu.setOnClickListener(view -> {
                callBack.sure();
            });
            //放弃
            btn_fangqi.setOnClickListener(view -> {
                callBack.sure();
            });
            //点关闭
            btn_cancel_close.setOnClickListener(view -> {
                callBack.cancel();

            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void dismiss() {
        // Clears the callback before the AlertDialog dismiss; the listeners read this field when
        // clicked.
        callBack = null;
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        //监听返回键，让其不能点击返回退出
    }
}
