/*
 * Same real-name and ID card form as IdVerfiyDialog, built on BaseActivityDialog: getContentId
 * supplies the layout and initWidget wires the views. A response code of 0 only dismisses the
 * dialog, with no callback, and the request subscription is handed to addDisposable. The back key
 * is ignored, and about one second after setup the name field takes focus and the soft keyboard is
 * toggled.
 */
package com.alneto.idverify;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xz.module.common.R;
import com.alneto.base.BaseActivityDialog;
import com.alneto.dialogs.protocol.IDProtocalActivity;
import com.alneto.http.packages.IdNoC2S;
import com.alneto.model.Global;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;

public class IdVerfiyDialogNew extends BaseActivityDialog {
    private TextView tv_xieyi;

    private EditText uname,id_card;
    private ImageView btn_agree;
    private ImageView tips;
    private CheckBox checkBox;
    private Handler handler=new Handler(Looper.getMainLooper());
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            tips.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.dialog_id_verfiy1;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn_agree=(ImageView)findViewById(R.id.btn_agree);
        tips=(ImageView)findViewById(R.id.tips);
        checkBox=(CheckBox)findViewById(R.id.checkBox);
        uname=(EditText)findViewById(R.id.uname);
        id_card=(EditText)findViewById(R.id.id_card);
        tv_xieyi=findViewById(R.id.tv_xieyi);
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        uname.setInputType(InputType.TYPE_CLASS_TEXT);
        // The ID number is checked before the name; an unchecked agreement box shows the tips
        // image for 2000 ms instead of sending.
        btn_agree.setOnClickListener((view)->{
            if(TextUtils.isEmpty(id_card.getText())){
                ToastUtils.show("请输入身份证号码");
                return;
            }
            if(TextUtils.isEmpty(uname.getText())){
                ToastUtils.show("请输入真实姓名");
                return;
            }
            if(checkBox.isChecked()){
                sendVerfiy();
            }else{
                tips.setVisibility(View.VISIBLE);
                // Cancelling the pending hide first means repeated taps keep the hint up for 2000
                // ms after the last tap.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable,2000);
            }
        });
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDProtocalActivity.openActivity(getContext());
            }
        });

        // Posted on the name field's queue with a 1000 ms delay, so it runs after initWidget has
        // returned.
        uname.postDelayed(new Runnable() {
            @Override
            public void run() {
                uname.requestFocus();
                InputMethodManager im = (InputMethodManager)uname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggling rather than showing means the keyboard closes if it is already open at
                // this point.
                im.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },1000);
    }

    private void sendVerfiy(){
        IdNoC2S request=new IdNoC2S();
        request.id_no=id_card.getText().toString();
        request.name=uname.getText().toString();
        addDisposable(Global.getRemoteApi().userVerify(request)
                .compose(RxUtils::toSimpleSingle)
                .subscribe((bean)->{
                    if(bean.code==0){
                        // Success closes the dialog without notifying anyone; other codes toast
                        // the server message.
                        dismiss();
                    }else{
                        ToastUtils.show(bean.msg);
                    }
                },(e)->{

                }));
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
        super.dismiss();
    }


    @Override
    public void onBackPressed() {
        //禁用取消
    }
}
