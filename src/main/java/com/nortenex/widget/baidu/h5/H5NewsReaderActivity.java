/*
 * Shows one news article in a scroll-observed WebView, with the URL and the enter-info JSON
 * received from the Intent extras. Each finished page is reported to the presenter as a news id,
 * with a video flag parsed from the URL; pages that do not match get a generated ad id instead.
 * Scroll offsets are also passed to the presenter. The presenter then drives the floating task
 * view: progress, bubbles, tips and a repeating coin animation. That animation is timed by a
 * background Timer, which posts to the main-thread Handler.
 */
package com.nortenex.widget.baidu.h5;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.xz.module.lkd.R;
import com.alneto.base.BaseMVPActivity;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.model.baidu.contract.NewsReaderContract;
import com.nortenex.model.baidu.persenter.NewsReaderPresenter;
import com.nortenex.widget.TaskFloatViewHolder;
import com.nortenex.widget.tools.ObservableWebView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5NewsReaderActivity extends BaseMVPActivity<NewsReaderPresenter> implements NewsReaderContract.View {
    private static final String TAG = H5NewsReaderActivity.class.getSimpleName();
    private TextView tvTitle;
    private ObservableWebView wvNewsDetail;
    private String contentUrl;
    private ReadTaskEnter enterInfo;
    private TaskFloatViewHolder taskFloatViewHolder;
    /**
     * Non-null only while the coin animation repeats; it is cancelled by stop,
     * stopReadGoldAnimDelay and onDestroy.
     */
    private Timer animTimer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentId() {
        return R.layout.lkd_activity_h5_news_reader;
    }

    @Override
    public Resources getResources() {
        // Scales resources so the screen width equals 1080 layout units, which keeps layout sizes
        // constant across devices.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // These extras are the ones H5NewsListFragment puts when it opens a non-list link.
            contentUrl = bundle.getString("url");
            String enterInfoStr = bundle.getString("enter_info");
            // Parsed back into the object that bindPresenter hands to the presenter.
            enterInfo = GsonUtils.getInstance().fromJson(enterInfoStr, ReadTaskEnter.class);
        }

        findViewById(R.id.iv_btn_back).setOnClickListener(this::onClickedBack);
        tvTitle = findViewById(R.id.tv_title);
        wvNewsDetail = findViewById(R.id.wv_news_detail);
        wvNewsDetail.getSettings().setJavaScriptEnabled(true);
        wvNewsDetail.setWebViewClient(new WebViewClient() {
            // Remembers the last article's video flag so that a following ad page is reported with
            // the same flag.
            private boolean lastIsVideo = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-web schemes are consumed so they never load; http(s) falls through to super,
                // which loads them in this WebView.
                boolean gonnaBlock = !((url.startsWith("http://") || url.startsWith("https://")));
                if (gonnaBlock) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.i(TAG, "Jump to " + url);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Example: .../1234/abCD5678/detail/987/video?x gives group 1 "987" and group
                    // 2 "video"; without the letters, group 2 is null and the page counts as
                    // non-video.
                    String detailRegex = "^http[s]?:\\/\\/cpu\\.baidu\\.com\\/[0-9]{4}\\/[a-zA-z0-9]{8}\\/detail\\/(\\d+)\\/([a-zA-Z]{4,5})?\\S*";
                    Pattern pattern = Pattern.compile(detailRegex);
                    Matcher matcher = pattern.matcher(url);
                    boolean readInline = matcher.find();
                    if (readInline) {
                        // equalsIgnoreCase on null returns false, so a missing group is treated as
                        // non-video without a null check.
                        String isVideo = matcher.group(2);
                        boolean vedio = "video".equalsIgnoreCase(isVideo);
                        String newsId = matcher.group(1);
                        lastIsVideo = vedio;
                        mPresenter.onNewsJumped(vedio, newsId);
                    } else {
                        // 广告链接
                        mPresenter.onNewsJumped(lastIsVideo, "ad" + System.currentTimeMillis());
                    }
                }

                super.onPageFinished(view, url);
            }
        });

        wvNewsDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.i(TAG, "onReceivedTitle");
                super.onReceivedTitle(view, title);
                // The header tracks the page's own title, and it changes with each loaded page.
                tvTitle.setText(title);
            }
        });

        // Only the vertical offset t goes to the presenter, which turns it into read progress.
        wvNewsDetail.setOnScrollChangedListener((l, t) -> {
            mPresenter.onNewsScrolled(t);
        });

        ConstraintLayout fvRoot = findViewById(R.id.cl_task_float_root);
        taskFloatViewHolder = new TaskFloatViewHolder(fvRoot, this);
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

        // Loaded last, after the clients and float view are in place, so the first page's
        // callbacks can reach them.
        wvNewsDetail.loadUrl(contentUrl);
    }

    private void onClickedBack(View v) {
        LogUtils.i(TAG, "onClickedBack");
        finish();
    }

    @Override
    protected NewsReaderPresenter bindPresenter() {
        // Uses enterInfo parsed from the Intent in initWidget.
        return new NewsReaderPresenter(enterInfo);
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the fragment version, mPresenter is used here without a null check.
        mPresenter.onPauseView();
    }

    @Override
    public void onResume() {
        // The presenter is told before super.onResume runs.
        mPresenter.onResumeView();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and any posted runnables are dropped before the float view is
        // destroyed, so no animation reaches a dead view.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        taskFloatViewHolder.onDestroy();

        super.onDestroy();
    }

    @Override
    public void updateBubbleInfo1(int bubbleInfo1) {
        taskFloatViewHolder.setBubbleInfo1(bubbleInfo1);
    }

    @Override
    public void updateBubbleInfo2(int bubbleInfo2) {
        taskFloatViewHolder.setBubbleInfo2(bubbleInfo2);
    }

    @Override
    public void updateBubbleInfo3(int bubbleInfo3) {
        taskFloatViewHolder.setBubbleInfo3(bubbleInfo3);
    }

    @Override
    public void updateReadInfo(TaskItem readInfo) {
        if (readInfo != null) {
            taskFloatViewHolder.setReadInfo(readInfo);
        }
    }

    @Override
    public void updateBottomInfo(TaskItem bottomInfo) {
        if (bottomInfo != null) {
            taskFloatViewHolder.setBottomInfo(bottomInfo);
        }
    }

    @Override
    public void updateReadProgress(float progress) {
        taskFloatViewHolder.setReadProgress(progress);
    }

    @Override
    public void showOrHideBottomInfo() {
        NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);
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

        // A second play call while the timer runs does nothing, so only one timer exists.
        if (animTimer != null) {
            return;
        }

        animTimer = new Timer();
        // First run after 100 ms, then every 5000 ms, each run posting the animation to the main
        // thread.
        animTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.w(TAG, "playGoldAnim");
                handler.post(() -> {
                    taskFloatViewHolder.playReadGoldAnim();
                });
            }
        }, 100, 5000);
    }

    @Override
    public void stopReadGoldAnim() {
        taskFloatViewHolder.stopReadGoldAnim();
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    @Override
    public void stopReadGoldAnimDelay() {
        // Unlike stopReadGoldAnim, the float view's current animation is left running; only future
        // repeats are cancelled.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    @Override
    public void showGuideDialog() {
        NewsReadTaskTools.showGuideDialog(true);
    }
}
