/*
 * Serves as the shared base for the splash and login screen. initWidget binds the views, shows or
 * hides the notice text according to the subclass, and picks a splash image by checking app flags
 * in order. processLogic then wires the protocol links and the confirm button, which hands off to
 * the subclass's clickWxLogin. hide, showBtns and loginSucces switch between the button layout and
 * the text layout. setSplashProgress keeps a running progress value in a field and advances it by
 * a random amount on each call.
 */
package com.sydetro.fcm;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.xz.module.main.R;
import com.alneto.base.BaseActivity;
import com.alneto.define.AppDefine;
import com.alneto.dialogs.protocol.ProtocalActivity;
import com.alneto.utils.LogUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.Utils;

public abstract class FcmBaseActivity extends BaseActivity {
    private static final String TAG = "FcmBaseActivity";
    /**
     * Posts through this handler run on the UI thread, whichever thread posts them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // 微信授权登录
    protected TextView tv_text;
    protected TextView tv_fcm;
    protected ImageView tv_sure;
    private LinearLayout btns;
    // 加载广告图
    private ImageView splash_image;
    private ImageView noitce_img;

    // 微信授权登录相关的
    private TextView protocol_service;
    private TextView protocol;
    private CheckBox checkBox;
    private RelativeLayout btn_container;
    private LinearLayout protocol_container;
    private ProgressBar splash_progress;
    private RelativeLayout progress_bg;

    @Override
    public Resources getResources() {
        // Rescales the display metrics so that layouts written against a 1080-unit design width
        // keep their proportions on every screen width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }

    @Override
    protected void initWidget() {
        btns = findViewById(R.id.btns);
        tv_sure = findViewById(R.id.tv_sure);
        tv_text = findViewById(R.id.tv_text);
        splash_image = findViewById(R.id.splash_image);
        noitce_img = findViewById(R.id.noitce_img);
        protocol_service = findViewById(R.id.protocol_service);
        protocol = findViewById(R.id.protocol);
        tips = findViewById(R.id.tips);
        checkBox = findViewById(R.id.checkBox);
        btn_container = findViewById(R.id.btn_container);
        protocol_container = findViewById(R.id.protocol_container);
        tv_fcm = findViewById(R.id.tv_fcm);
        splash_progress = findViewById(R.id.splash_progress);
        progress_bg = findViewById(R.id.progress_bg);
        // Only noitce_img is null-checked in this block, so every layout used with this class must
        // contain tv_fcm.
        if (!fcmNoticeTextVisible()) {
            tv_fcm.setVisibility(View.GONE);
        } else {
            if (noitce_img != null) {
                noitce_img.setVisibility(View.VISIBLE);
            }
            tv_fcm.setVisibility(View.VISIBLE);
        }

        // The first matching flag wins, and splash_img_ is used when no flag matches.
        if (AppDefine.isBsdd()) {
            splash_image.setImageResource(R.drawable.splash_img_bsdd);
        } else if (AppDefine.isYibubao()) {
            splash_image.setImageResource(R.drawable.splash_img_yibubao);
        } else if (AppDefine.isDdlzc()) {
            splash_image.setImageResource(R.drawable.splash_img_ddlzc);
        } else if (AppDefine.isYzkd()) {
            splash_image.setImageResource(R.drawable.splash_img_yzkd);
        } else if (AppDefine.isYikandian()) {
            splash_image.setImageResource(R.drawable.splash_img_yikandian);
        } else {
            splash_image.setImageResource(R.drawable.splash_img_);
        }
    }

    @Override
    protected void processLogic() {
        // Only protocol_service is tested, so a layout that has it must also have protocol and
        // tv_sure. The numbers 1 and 2 tell ProtocalActivity which of its two pages to open.
        if (protocol_service != null) {
            protocol_service.setOnClickListener(v -> ProtocalActivity.openActivity(FcmBaseActivity.this, 1));
            protocol.setOnClickListener(v -> ProtocalActivity.openActivity(FcmBaseActivity.this, 2));
            tv_sure.setOnClickListener(v -> submit());
        }
    }

    /**
     * Each view is null-checked, so this is a no-op for views the layout lacks.
     */
    protected void hide() {
        if (btns != null)
            btns.setVisibility(View.GONE);
        if (tv_text != null)
            tv_text.setVisibility(View.VISIBLE);
        if (splash_image != null)
            splash_image.setVisibility(View.GONE);
        if (noitce_img != null)
            noitce_img.setVisibility(View.GONE);
    }

    /**
     * protocol_container is made INVISIBLE rather than GONE, so it still takes up its space in the
     * layout.
     */
    protected void showBtns() {
        if (btns != null)
            btns.setVisibility(View.VISIBLE);
        if (splash_image != null)
            splash_image.setVisibility(View.VISIBLE);
        if (tv_text != null)
            tv_text.setVisibility(View.INVISIBLE);
        if (btn_container != null)
            btn_container.setVisibility(View.VISIBLE);
        if (noitce_img != null)
            noitce_img.setVisibility(View.VISIBLE);
        if (protocol_container != null)
            protocol_container.setVisibility(View.INVISIBLE);
    }

    private void submit() {
        clickWxLogin();
    }

    // 首页动画延时处理
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            tips.setVisibility(View.INVISIBLE);
        }
    };
    private ImageView tips;

    /**
     * Hides the buttons and stores "1" under the PROTOCAL_ID key.
     */
    protected void loginSucces() {
        hide();
        SharedPreUtils.getInstance().putString("PROTOCAL_ID", "1");
    }

    /**
     * Holds the running progress between calls. It starts at 0 and is jumped to 100 when the
     * caller passes a step of 100.
     */
    private int progress = 0;

    /**
     * Each call picks the new value with Utils.randomInt between the current progress and the
     * current progress plus step, with both bounds capped at 100. For example, progress 40 and
     * step 30 give a value drawn between 40 and 70, while progress 90 and step 30 cap the upper
     * bound at 100.
     */
    public void setSplashProgress(int step) {
        if (splash_progress != null) {
            splash_progress.setVisibility(View.VISIBLE);
            if (progress_bg != null) {
                progress_bg.setVisibility(View.VISIBLE);
            }
            int p = progress;
            int q = progress + step;
            if (p > 100) {
                p = 100;
            }

            if (q > 100) {
                q = 100;
            }

            // A step of exactly 100 means loading is done, and it sets progress to 100 with no
            // random draw.
            if (step == 100) {// 结束了
                progress = 100;
            } else {
                progress = Utils.randomInt(p, q);
            }
            LogUtils.i(TAG, p + "," + q + ",this.progress=" + progress + "-" + step);
            if (splash_progress != null) {
                splash_progress.setProgress(progress);
            }
        }
    }

    /**
     * The subclass decides whether tv_fcm and noitce_img are shown during initWidget.
     */
    protected abstract boolean fcmNoticeTextVisible();

    /**
     * Called when tv_sure is tapped, once processLogic has attached the listener.
     */
    protected abstract void clickWxLogin();
}
