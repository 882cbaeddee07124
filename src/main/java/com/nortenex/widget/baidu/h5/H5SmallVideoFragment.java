/*
 * Shows a small-video page from cpu.baidu.com in a WebView inside a fragment, with the
 * reading-task float views driven by a SmallVideoPresenter through SmallVideoContract.View. The
 * task-entry JSON from the arguments set by newInstance builds the presenter and is forwarded to
 * H5NewsReaderActivity for links that leave the video channel. processLogic requests
 * READ_PHONE_STATE on Android 11 and later. It posts an InitSmallVideoFragmentEvent at once on
 * older versions, and on newer ones after the permission is granted. The page loads only when
 * startPlaySmallVideo is called, using the device OAID encrypted with a bundled RSA public key.
 * Resume and focus callbacks pause the WebView whenever this fragment is not the current child of
 * the video tab.
 */
package com.nortenex.widget.baidu.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.xz.module.lkd.R;
import com.alneto.base.BaseMVPFragment;
import com.alneto.define.AppDefine;
import com.alneto.device.DeviceCore;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.nortenex.RSAUtils;
import com.nortenex.events.InitSmallVideoFragmentEvent;
import com.nortenex.model.baidu.contract.SmallVideoContract;
import com.nortenex.model.baidu.persenter.SmallVideoPresenter;
import com.nortenex.widget.TaskFloatViewHolder;
import com.nortenex.widget.baidu.usenative.VideoFragmentHelper;

import java.security.PublicKey;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5SmallVideoFragment extends BaseMVPFragment<SmallVideoPresenter> implements SmallVideoContract.View {
    private static final String TAG = H5SmallVideoFragment.class.getSimpleName();

    private WebView wvSmallVideoContainer;

    private RelativeLayout rlRoot;
    private TaskFloatViewHolder taskFloatViewHolder;

    private String enterInfoStr;
    private ReadTaskEnter enterInfo;

    /**
     * Set when the permission request is denied and cleared when it is granted. While it is true,
     * each resume of the visible fragment asks again, which covers coming back from the settings
     * page.
     */
    private boolean noPermission = false;

    private static final String ARG_ENTER_INFO = "argEnterInfo";

    /**
     * The entry JSON goes into the fragment arguments rather than a field, so it is still there
     * when Android recreates the fragment.
     */
    public static H5SmallVideoFragment newInstance(String enterInfo) {
        H5SmallVideoFragment fragment = new H5SmallVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ENTER_INFO, enterInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentId() {
        // Both layout variants must contain rl_root, wv_small_video_container and
        // cl_task_float_root, because initWidget looks up all three.
        return AppDefine.isDdlzc() ? R.layout.lkd_zc_fragment_h5_small_video : R.layout.lkd_fragment_h5_small_video;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            enterInfoStr = bundle.getString(ARG_ENTER_INFO);
            enterInfo = GsonUtils.fromJson(enterInfoStr, ReadTaskEnter.class);
        }

        // View root
        rlRoot = (RelativeLayout) getViewById(R.id.rl_root);

        // WebView
        wvSmallVideoContainer = (WebView) getViewById(R.id.wv_small_video_container);
        wvSmallVideoContainer.getSettings().setJavaScriptEnabled(true);
        wvSmallVideoContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i(TAG, "Jump to " + url);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // cpu.baidu.com channel pages stay in this WebView
                    Pattern pattern = Pattern.compile("^http[s]?:\\/\\/cpu\\.baidu\\.com\\/[0-9]{4}\\/[a-zA-z0-9]{8}\\?\\S*");
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        // The default WebViewClient returns false, which lets this WebView load
                        // the channel page itself.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    Intent intent = new Intent(H5SmallVideoFragment.this.getContext(), H5NewsReaderActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("enter_info", enterInfoStr);
                    startActivity(intent);
                }
                // Returns true for everything else: other web links open in the reader, and other
                // schemes are ignored.
                return true;
            }
        });
        // Float layout
        ConstraintLayout clTaskFloatRoot = (ConstraintLayout) getViewById(R.id.cl_task_float_root);
        taskFloatViewHolder = new TaskFloatViewHolder(clTaskFloatRoot, getActivity());
        taskFloatViewHolder.setClickRewardListener(new TaskFloatViewHolder.IFloatViewEventListener() {
            @Override
            public void onReadRewardClicked() {
                mPresenter.onReadRewardClicked();
            }

            @Override
            public void onClosedBottomInfo() {

            }
        });
        // Info visibility
        taskFloatViewHolder.showReadInfo(false);
        // Only the bubbles, tips, progress and gold animation are used here; the read info and
        // bottom info start hidden.
        taskFloatViewHolder.showBottomInfo(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyView();
        taskFloatViewHolder.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the fragment currently shown in the video tab resumes its presenter and WebView,
        // and it retries the permission if it was denied before.
        if (Global.getApp().isVideoFragment() && VideoFragmentHelper.getCurrentChildFragment() == this) {
            mPresenter.onResumeView();
            if (wvSmallVideoContainer != null) wvSmallVideoContainer.onResume();
            if (noPermission) {
                requestPermission();
            }
        } else {
            // Any other instance pauses its WebView 100 ms later. The debug build shows a toast
            // when this happens.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (wvSmallVideoContainer != null) {
                    if (Global.isAppDebugMode()) {
                        ToastUtils.show(TAG + "wvSmallVideoContainer onPause");
                    }
                    wvSmallVideoContainer.onPause();
                }
            }, 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPauseView();
        if (wvSmallVideoContainer != null) wvSmallVideoContainer.onPause();
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    protected SmallVideoPresenter bindPresenter() {
        return new SmallVideoPresenter(enterInfo);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        requestPermission();
        // Below Android 11, requestPermission does nothing, so the init event is posted here. On
        // 11 and later it is posted from onGranted instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            RxBus.getInstance().post(new InitSmallVideoFragmentEvent(this));
        }
    }

    @Override
    public void startPlaySmallVideo() {
        fetchCPUVideo();
    }

    @Override
    public void updateReadInfo(TaskItem taskItem) {
        taskFloatViewHolder.setReadInfo(taskItem);
    }

    @Override
    public void updateReadProgress(float completionRate) {
        taskFloatViewHolder.setReadProgress(completionRate);
    }

    @Override
    public void updateBubbleInfo1(int readRemTime) {
        taskFloatViewHolder.setBubbleInfo1(readRemTime);
    }

    @Override
    public void updateBubbleInfo2(int closeATime) {
        taskFloatViewHolder.setBubbleInfo2(closeATime);
    }

    @Override
    public void updateBubbleInfo3(int resumeATime) {
        taskFloatViewHolder.setBubbleInfo3(resumeATime);
    }

    @Override
    public void showBubble1(boolean show) {
        taskFloatViewHolder.showBubble1(show);
    }

    @Override
    public void showBubble2(boolean show) {
        taskFloatViewHolder.showBubble2(show);
    }

    @Override
    public void showBubble3(boolean show) {
        taskFloatViewHolder.showBubble3(show);
    }

    @Override
    public void showReadTips(String tips) {
        taskFloatViewHolder.setReadTips(tips);
        taskFloatViewHolder.showReadTips(true);
    }

    @Override
    public void hideReadTips() {
        taskFloatViewHolder.showReadTips(false);
    }

    @Override
    public void playReadGoldAnim() {
        taskFloatViewHolder.playReadGoldAnim();
    }

    @Override
    public void stopReadGoldAnim() {
        taskFloatViewHolder.stopReadGoldAnim();
    }

    @Override
    public void onAppFocus() {
        // Uses the same visibility test as onResume, reversed: a fragment that is not the current
        // video child pauses its WebView 500 ms after the app regains focus.
        if (!Global.getApp().isVideoFragment() || VideoFragmentHelper.getCurrentChildFragment() != this) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (wvSmallVideoContainer != null) {
                    if (Global.isAppDebugMode()) {
                        ToastUtils.show(TAG + "wvSmallVideoContainer onPause");
                    }
                    wvSmallVideoContainer.onPause();
                }
            }, 500);
        }
    }

    @Override
    public Boolean isShowing() {
        // Requires all three conditions: this fragment's activity is the foreground one, the video
        // tab is active, and this fragment is that tab's current child.
        return Global.getApp().currentActivity() == getActivity() && Global.getApp().isVideoFragment() && VideoFragmentHelper.getCurrentChildFragment() == this;
    }

    private void fetchCPUVideo() {
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        // Nothing is loaded when the config, or its v3 Baidu section, is missing.
        if (configBean != null && configBean.baidu_news_config_v3 != null) {
            String oaid = DeviceCore.getInstance().getOaid();
            String oaidMd5 = Utils.getMD5(oaid);
            String oaidEncrypted = this.getRSAString(getContext(), oaid);
            // The raw OAID and its MD5 are encrypted separately. If encryption fails, getRSAString
            // returns an empty string and the matching URL parameter is empty.
            String oaidMd5Encrypted = this.getRSAString(getContext(), oaidMd5);
            // The path holds a fixed 1094 followed by the configured appid. The %s values are
            // inserted as given, except the encrypted values, which are URL-encoded first.
            String url = String.format(Locale.getDefault(), "https://cpu.baidu.com/%d/%s?scid=%s&oaid=%s&oaidMd5=%s", 1094, configBean.baidu_news_config_v3.appid, configBean.baidu_news_config_v3.scid, Uri.encode(oaidEncrypted), Uri.encode(oaidMd5Encrypted));
            LogUtils.i(TAG, "load url: " + url);
            // The URL built here has the cpu.baidu.com shape that shouldOverrideUrlLoading keeps
            // inside this WebView.
            wvSmallVideoContainer.loadUrl(url);
        }
    }

    private void requestPermission() {
        // READ_PHONE_STATE permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            XXPermissions.with(this)
                    .permission("android.permission.READ_PHONE_STATE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Here "all" means every requested permission was granted, which is
                            // just READ_PHONE_STATE in this case.
                            if (all) {
                                noPermission = false;
                                RxBus.getInstance().post(new InitSmallVideoFragmentEvent(H5SmallVideoFragment.this));
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            noPermission = true;
                            // "never" means the user chose not to be asked again. In that case the
                            // permission settings screen is opened from the current activity, and
                            // onResume retries when the user comes back.
                            if (never) {
                                XXPermissions.startPermissionActivity(Global.getApp().currentActivity(), permissions);
                            }
                        }
                    });
        }
    }

    /**
     * RSA
     *
     * @param context API context
     * @param str     string to encrypt
     * @return encrypted string
     */
    private String getRSAString(Context context, String str) {
        try {
            // The public key is read from the assets file on every call and is not cached.
            PublicKey publicKey = RSAUtils.loadPublicKey(context.getResources().getAssets().open("rsa_public_key.pem"));
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] data = str.getBytes();
            byte[] encryptData = RSAUtils.encryptData(data, publicKey);
            // NO_WRAP gives Base64 with no line breaks; the caller then URL-encodes it for the
            // query string.
            return new String(android.util.Base64.encode(encryptData, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing asset, an unreadable key or a null input, returns
            // an empty string instead of throwing.
            return "";
        }
    }

}
