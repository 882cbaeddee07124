/*
 * Modal dialog that collects a real name and an ID card number, requires the agreement checkbox,
 * and sends both to the remote userVerify call. On response code 0 it dismisses itself and then
 * calls sure() on the callback given to showDialog or setCallBack; any other code shows the server
 * message as a toast. The back key and outside taps do not close it, and show() makes the window
 * focusable with the keyboard visible.
 */
package com.alneto.idverify;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xz.module.common.R;
import com.alneto.dialogs.protocol.IDProtocalActivity;
import com.alneto.http.packages.IdNoC2S;
import com.alneto.interfaces.ICallBack;
import com.alneto.model.Global;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;

public class IdVerfiyDialog extends AlertDialog {
    private ICallBack callBack;
    private TextView tv_xieyi;

    private EditText uname,id_card;
    private String title;
    private String content;
    private ImageView btn_agree,tips;
    private CheckBox checkBox;
    /**
     * Bound to the main looper so the hide runnable touches the tips view on the UI thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper());
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            tips.setVisibility(View.INVISIBLE);
        }
    };
    public IdVerfiyDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }


    public void showDialog(ICallBack callBack, String content) {
        this.callBack=callBack;
        this.content = content;
        show();
        setCanceledOnTouchOutside(false);
    }
    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after setContentView; onCreate runs the first time show() is called.
        setContentView(R.layout.dialog_id_verfiy1);
        btn_agree=(ImageView)findViewById(R.id.btn_agree);
        tips=(ImageView)findViewById(R.id.tips);
        checkBox=(CheckBox)findViewById(R.id.checkBox);
        uname=(EditText)findViewById(R.id.uname);
        id_card=(EditText)findViewById(R.id.id_card);
        tv_xieyi=findViewById(R.id.tv_xieyi);
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        uname.setInputType(InputType.TYPE_CLASS_TEXT);
        // The ID field is checked before the name, so with both empty only the ID prompt appears.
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
                // Removing the pending hide first restarts the 2000 ms timer: taps at 0 and 1500
                // ms hide the hint at 3500 ms, not at 2000 ms.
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
    }

    private void sendVerfiy(){
        IdNoC2S request=new IdNoC2S();
        request.id_no=id_card.getText().toString();
        // Field text is sent as typed, without trimming.
        request.name=uname.getText().toString();
        Global.getRemoteApi().userVerify(request)
            .compose(RxUtils::toSimpleSingle)
            .subscribe((bean)->{
                if(bean.code==0){
                    // Copied to a local first because dismiss() sets callBack to null.
                    ICallBack cb=callBack;
                    dismiss();
                    if(cb!=null){
                        cb.sure();
                    }
                }else{
                    ToastUtils.show(bean.msg);
                }
            },(e)->{

            });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Drops the callback reference. cancel() is not invoked anywhere in this class.
     */
    @Override
    public void dismiss() {
        callBack=null;
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        setCanceledOnTouchOutside(false);
        // Clearing these flags lets the window take focus, so the EditText fields can receive
        // input and the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Shows the dialog with no callback, so a successful check only dismisses it unless
     * setCallBack is called before the response arrives.
     */
    public static IdVerfiyDialog createDialog(Context context, String content, String title) {
        IdVerfiyDialog dialog=new IdVerfiyDialog(context);
        dialog.showDialog(content,title);
        return dialog;
    }

    private void showDialog(String content ,String title) {
        this.title=title;
        this.content = content;
        show();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        //禁用取消
    }
}
