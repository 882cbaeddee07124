/*
 * Shows a recommended news list in a WebView, with the reading-task float views laid over it, and
 * serves as the view for a RecommendPresenter. initWidget reads the page URL and the task-entry
 * JSON from the launching intent and loads the page. Each http or https link the page tries to
 * open goes to H5NewsReaderActivity, along with the same entry JSON. The presenter is built from
 * the parsed entry info and updates the float views through the NewsContract.View callbacks. A
 * Timer repeats the gold animation on the main thread until it is stopped or the activity is
 * destroyed.
 */
package com.nortenex.widget.baidu.h5;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.xz.module.lkd.R;
import com.alneto.base.BaseMVPActivity;
import com.alneto.http.bean.BaiduNewsChannel;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.model.baidu.contract.NewsContract;
import com.nortenex.model.baidu.persenter.RecommendPresenter;
import com.nortenex.widget.TaskFloatViewHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class H5RecommendActivity extends BaseMVPActivity<RecommendPresenter> implements NewsContract.View {
    private static final String TAG = H5RecommendActivity.class.getSimpleName();

    private WebView wvNewsList;
    private TaskFloatViewHolder taskFloatViewHolder;
    private Timer animTimer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String hotUrl;
    private String enterInfoStr;
    private ReadTaskEnter enterInfo;

    @Override
    protected int getContentId() {
        return R.layout.lkd_activity_h5_recommend;
    }

    @Override
    public Resources getResources() {
        // AdaptScreenUtils width adaptation with a design width of 1080, so layout dimensions
        // scale with the device's screen width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        LogUtils.i(TAG, "initWidget");
        super.initWidget(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            hotUrl = mBundle.getString("url");
            enterInfoStr = mBundle.getString("enter_info");
            // The raw JSON string is kept as well as the parsed object, so it can be passed on
            // unchanged to the reader activity.
            enterInfo = GsonUtils.getInstance().fromJson(enterInfoStr, ReadTaskEnter.class);
        }

        // Back button
        findViewById(R.id.iv_btn_back).setOnClickListener(this::onClickedBack);

        // WebView
        wvNewsList = findViewById(R.id.wv_news_list);
        wvNewsList.getSettings().setJavaScriptEnabled(true);
        wvNewsList.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i(TAG, "Jump to " + url);
                // Web links open in the reader activity; everything else is ignored
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Uses the same extra keys, "url" and "enter_info", that this activity reads,
                    // so the reader is started with data in the same shape.
                    Intent intent = new Intent(H5RecommendActivity.this, H5NewsReaderActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("enter_info", enterInfoStr);
                    startActivity(intent);
                }
                // Returning true for every URL keeps this WebView on the list page. Links with
                // other schemes are dropped without any effect.
                return true;
            }
        });
        wvNewsList.loadUrl(hotUrl);

        // Float layout
        ConstraintLayout clTaskFloatRoot = findViewById(R.id.cl_task_float_root);
        taskFloatViewHolder = new TaskFloatViewHolder(clTaskFloatRoot, this);
        taskFloatViewHolder.setClickRewardListener(new TaskFloatViewHolder.IFloatViewEventListener() {
            @Override
            public void onReadRewardClicked() {
                mPresenter.onReadRewardClicked();
            }

            @Override
            public void onClosedBottomInfo() {
                mPresenter.onClosedBottomInfo();
            }
        });
        // Sets the initial visibility of the bottom info. showOrHideBottomInfo calls the same
        // helper when the presenter asks for it.
        NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);
    }

    // Click back
    private void onClickedBack(View view) {
        LogUtils.i(TAG, "onClickedBack");
        finish();
    }

    @Override
    protected RecommendPresenter bindPresenter() {
        // Built from enterInfo, which stays null until initWidget has parsed the intent extras.
        return new RecommendPresenter(enterInfo);
    }

    @Override
    public NewsContract.NewsType getNewsType() {
        return NewsContract.NewsType.normal;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResumeView();
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void updateReadInfo(TaskItem taskItem) {
        // A null item is ignored, so the float view keeps showing its previous values.
        if (taskItem != null) taskFloatViewHolder.setReadInfo(taskItem);
    }

    @Override
    public void updateBottomInfo(TaskItem taskItem) {
        if (taskItem != null) taskFloatViewHolder.setBottomInfo(taskItem);
    }

    @Override
    public void showOrHideBottomInfo() {
        NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);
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
    public void showGuideDialog() {
        NewsReadTaskTools.showGuideDialog(true);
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
        LogUtils.i(TAG, "showReadGoldAnim.");
        // Only one timer runs at a time, so repeated calls during an animation do not stack extra
        // repeating tasks.
        if (animTimer != null) return;
        animTimer = new Timer();
        // The first tick comes after 100 ms and then one every 5000 ms. The TimerTask runs on the
        // Timer's own thread, so the view call is posted to the main-looper handler.
        animTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.w(TAG, "playGoldAnim");
                handler.post(() -> taskFloatViewHolder.playReadGoldAnim());
            }
        }, 100, 5000);
    }

    @Override
    public void stopReadGoldAnim() {
        taskFloatViewHolder.stopReadGoldAnim();
        if (animTimer != null) {
            animTimer.cancel();
            // Clearing the field lets a later playReadGoldAnim create a new timer.
            animTimer = null;
        }
    }

    @Override
    public void updateNewsChannels(List<BaiduNewsChannel> channels) {
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled here, so it stops firing once the activity is destroyed.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
        // Drops any animation runnable that a final timer tick posted before the cancel, so none
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
        if (taskFloatViewHolder != null) {
            taskFloatViewHolder.onDestroy();
        }
    }
}
