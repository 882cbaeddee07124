/*
 * Shows a searchable, paged feed of Baidu content items loaded through NativeCPUManager, together
 * with a floating read-task widget that a RecommendPresenter keeps updated. initWidget reads the
 * intent extras, wires the search box, list and float view, sets the fixed request options and
 * starts the first load. loadAd fills the shared builder and asks the manager for page pageIndex,
 * and the manager answers through onAdLoaded or onAdError, both of which clear isLoading.
 * onAdLoaded either replaces or extends nrAdDataList, which MyAdapter renders by item type.
 * Landing-page callbacks go to ReaderManager, and presenter callbacks drive taskFloatViewHolder
 * and a repeating gold-animation Timer.
 */
package com.nortenex.widget.baidu.usenative;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.xz.module.lkd.R;
import com.alneto.base.BaseMVPActivity;
import com.alneto.define.AppDefine;
import com.alneto.http.bean.BaiduNewsChannel;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.ToastUtils;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.events.InitRecommendActivityEvent;
import com.nortenex.model.baidu.contract.NewsContract;
import com.nortenex.model.baidu.persenter.RecommendPresenter;
import com.nortenex.widget.TaskFloatViewHolder;
import com.nortenex.widget.baidu.AdFilter;
import com.nortenex.widget.baidu.holders.AbstractViewHolder;
import com.nortenex.widget.baidu.holders.AdData;
import com.nortenex.widget.baidu.holders.OnePicViewHolder;
import com.nortenex.widget.baidu.holders.ThreePicsViewHolder;
import com.nortenex.widget.baidu.holders.VideoViewHolder;
import com.nortenex.widget.tools.RefreshAndLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class RecommendActivity extends BaseMVPActivity<RecommendPresenter> implements NewsContract.View, NativeCPUManager.CPUAdListener {
    public static final String TAG = RecommendActivity.class.getSimpleName();
    private ImageView ivBack, ivDeleteSearch;
    private AppCompatEditText etSearch;
    private TextView tvSearch;
    private RelativeLayout rlNewsListContainer;
    private RefreshAndLoadMoreView lvNews;

    private NativeCPUManager cpuManager;
    private CPUAdRequest.Builder builder;
    /**
     * Backing list for MyAdapter; onAdLoaded fills it through AdFilter, onDisLikeAdClick removes
     * from it, and the adapter reads positions and types straight from it.
     */
    private final List<AdData> nrAdDataList = new ArrayList<>();
    private AdFilter adFilter = new AdFilter(true, 0, 0);

    /**
     * Starts at 1 and is only ever incremented, once per successful load, so refreshes and new
     * searches request the page after the last one loaded.
     */
    private int pageIndex = 1;
    /**
     * Set by loadAd and cleared only in onAdLoaded and onAdError, so at most one request is in
     * flight at a time.
     */
    private boolean isLoading = false;
    /**
     * Marks a load started from the search box so that onAdLoaded replaces the list even if the
     * list is not in its refreshing state.
     */
    private boolean isResearch;
    private String searchKeyWord;
    /**
     * Non-null only while the gold animation repeats; playReadGoldAnim uses it to avoid starting a
     * second timer.
     */
    private Timer animTimer;
    /**
     * Main-thread handler used to move Timer callbacks, which run on the timer's own thread, back
     * onto the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ConstraintLayout cl_task_float_root;
    private TaskFloatViewHolder taskFloatViewHolder;

    //阅读任务入口参数
    private String enterInfoStr;
    /**
     * Parsed from enterInfoStr; stays null when the intent carries no entry info, and its
     * force_refresh flag is read in onExitLp.
     */
    private ReadTaskEnter enterInfo;

    @Override
    public Resources getResources() {
        // Uses the blankj AdaptScreenUtils helper to scale resources so that a 1080-unit design
        // width fills the screen width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }

    @Override
    protected int getContentId() {
        return AppDefine.isDdlzc() ? R.layout.lkd_zc_activity_recommend_channel_use_native : R.layout.lkd_activity_recommend_channel_use_native;
    }

    @Override
    protected void initWidget() {
        if (null != getIntent()) {
            searchKeyWord = getIntent().getStringExtra("hotWord");
            // The entry info is a JSON string that Gson turns into ReadTaskEnter for the presenter
            // and for onExitLp.
            enterInfoStr = getIntent().getExtras().getString("enter_info");
            enterInfo = GsonUtils.getInstance().fromJson(enterInfoStr, ReadTaskEnter.class);
        }

        searchKeyWord = getIntent().getStringExtra("hotWord");
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        ivDeleteSearch = findViewById(R.id.iv_delete_search);
        ivDeleteSearch.setVisibility(View.GONE);
        ivDeleteSearch.setOnClickListener(v -> {
            etSearch.setText("");
            ivDeleteSearch.setVisibility(View.GONE);
        });
        // The incoming hot word becomes the hint, and both search triggers fall back to it when
        // the box is empty.
        etSearch.setHint(searchKeyWord);
        // Resolves the keyword (typed text, else the hint), hides the keyboard, and starts a
        // replacing load by setting isResearch and the refreshing state.
        tvSearch.setOnClickListener(v -> {
            Editable text = etSearch.getText();
            if (null != text) {
                searchKeyWord = text.toString().trim();
                if (TextUtils.isEmpty(searchKeyWord)) {
                    searchKeyWord = etSearch.getHint().toString().trim();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                isResearch = true;
                lvNews.setRefreshing(true);
                loadAd();
            }
        });
        // The keyword is recomputed on every key event, but only the Enter key-down starts a
        // search; returning true consumes that event.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            searchKeyWord = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(searchKeyWord)) {
                searchKeyWord = etSearch.getHint().toString().trim();
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                // Writes the resolved keyword back into the box, so a hint fallback becomes
                // visible text.
                etSearch.setText(searchKeyWord);
                isResearch = true;
                lvNews.setRefreshing(true);
                loadAd();
                return true;
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible exactly when the box holds at least one character.
                if (s.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSearch.setVisibility(View.GONE);
                }
            }
        });

        rlNewsListContainer = findViewById(R.id.rl_news_list_container);

        lvNews = findViewById(R.id.lv_news);
        // Refresh sets the refreshing state so that onAdLoaded clears the list first, while
        // load-more and retry only show the loading footer, so their results are appended.
        lvNews.setLoadAndRefreshListener(new RefreshAndLoadMoreView.LoadAndRefreshListener() {
            @Override
            public void onRefresh() {
                lvNews.setRefreshing(true);
                loadAd();
            }

            @Override
            public void onLoadMore() {
                lvNews.onLoading();
                loadAd();
            }

            @Override
            public void onRetry() {
                lvNews.onLoading();
                loadAd();
            }
        });
        lvNews.setAdapter(new MyAdapter(this));

        cl_task_float_root = findViewById(R.id.cl_task_float_root);
        // The float view reports taps on the read reward and closing of the bottom info back to
        // the presenter.
        taskFloatViewHolder = new TaskFloatViewHolder(cl_task_float_root, this);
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
        NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);

        // The activity itself is the CPUAdListener, so every result of cpuManager.loadAd comes
        // back to onAdLoaded, onAdError and the landing-page callbacks here.
        cpuManager = new NativeCPUManager(this, Global.appConfig().getBaiduAppId(), this);
        // Each requested page holds up to 20 items.
        cpuManager.setPageSize(20);

        // The builder is created once; the options set here stay fixed, and loadAd adds the
        // per-request values before each build.
        builder = new CPUAdRequest.Builder();
        // 设置详情页默认为白天模式
        builder.setLpDarkMode(false);
        // 设置详情页文字默认为常规字号
        builder.setLpFontSize(CpuLpFontSize.REGULAR);
        lvNews.onLoading();
        loadAd();

    }

    private void loadAd() {
        // A call made while a request is in flight is dropped, so quick repeated taps or a refresh
        // during load-more do not issue duplicate requests.
        if (isLoading) return;
        isLoading = true;

        // 设置下载二次确认框的弹出策略
        builder.setDownloadAppConfirmPolicy(1);
        SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();
        String outerId = sharedPreUtils.getString("outerId");
        // The user ID is made once and kept in SharedPreUtils, so later requests send the same ID;
        // the 32 hex digits of a UUID without dashes are cut to the first 16.
        if (TextUtils.isEmpty(outerId)) {
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sharedPreUtils.putString("outerId", outerId);
        }
        builder.setCustomUserId(outerId); // 设置应用用户ID
        builder.setListScene(15); // 设置列表页使用场景
        // The current keyword is applied on every call, so search results and later pages use the
        // latest term.
        builder.setKeyWords(searchKeyWord);
        builder.addExtra("locknews", "1");
        cpuManager.setRequestParameter(builder.build());
        // 10 * 1000 gives a 10000 ms request timeout.
        cpuManager.setRequestTimeoutMillis(10 * 1000);
        cpuManager.loadAd(pageIndex, 1022, true);
    }


    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        isLoading = false;
        pageIndex += 1;
        // Moving focus to the list container takes it away from the search box after a load.
        rlNewsListContainer.requestFocus();
        ivDeleteSearch.setVisibility(View.GONE);

        // On a refresh or new search the old items and the filter state are reset before adding;
        // otherwise, as with load-more, new items are appended, so two pages of 20 give up to 40
        // rows.
        if (lvNews.isRefreshing() || isResearch) {
            nrAdDataList.clear();
            adFilter.onRefresh();
            isResearch = false;
        }

        if (null != list && list.size() > 0) {
            if (null != list && list.size() > 0) {
                // AdFilter decides which of the returned items are added to nrAdDataList, given
                // the current time.
                adFilter.filter(nrAdDataList, list, System.currentTimeMillis());
            }
            if (Global.isAppDebugMode()) {
                ToastUtils.show("Load ad success!");
            }
        }

        // Called even when the list came back empty, so the list leaves its loading or refreshing
        // state either way.
        lvNews.onLoadSuccess();
    }


    @Override
    public void onAdError(String reason, int statusCode) {
        isLoading = false;
        // Puts the list into its error state, from which the onRetry path issues loadAd again.
        lvNews.onLoadError();
        ivDeleteSearch.setVisibility(View.GONE);
        Log.w(TAG, "onAdError reason:" + reason);
        if (Global.isAppDebugMode()) {
            ToastUtils.show("onAdError reason:" + reason);
        }
    }

    @Override
    public void onDisLikeAdClick(int i, String s) {
        Log.d(TAG, "onMisLikeAdClick: position = " + i + ", reaason = " + s);
        // Removing from the list and then notifying the view at the same index keeps adapter
        // positions in step with nrAdDataList.
        nrAdDataList.remove(i);
        lvNews.onRemoved(i);
    }

    @Override
    public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {
        if (hashMap != null) {
            // The landing page reports events as a map; the values are turned into strings and the
            // scroll offset is parsed from the "webScroolY" entry.
            String act = String.valueOf(hashMap.get("act"));
            String type = String.valueOf(hashMap.get("type"));
            String contentId = String.valueOf(hashMap.get("contentId"));
            Integer webScrollY = Integer.valueOf(String.valueOf(hashMap.get("webScroolY")));

            // A "jump" event tells ReaderManager whether the opened content is a video, and a
            // "scroll" event passes on the scroll offset.
            if (act.equals("jump")) {
                LogUtils.i(TAG, "jump to:" + type + ",contentId:" + contentId);
                ReaderManager.getInstance().onNewsJumped(type.equals("video"), contentId);
            } else if (act.equals("scroll")) {
                ReaderManager.getInstance().onNewsScrolled(webScrollY);
            }
        }
    }

    @Override
    public void onExitLp() {
        LogUtils.d(TAG, "onExitLp: 退出sdk详情页");
        ReaderManager.getInstance().onExitLp();
        // When the entry info asks for it, leaving the landing page starts a replacing reload of
        // the list.
        if (enterInfo != null && enterInfo.force_refresh) {
            lvNews.setRefreshing(true);
            loadAd();
        }
    }


    /**
     * Maps each adType to a layout: 0 for three pictures, 1 for video, 2 for one picture; any
     * other type is only logged and gets no holder.
     */
    class MyAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
        private final LayoutInflater inflater;

        public MyAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public AbstractViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            AbstractViewHolder holder = null;
            switch (i) {
                case 0:
                    View viewThreePics = inflater.inflate(R.layout.lkd_baidu_news_item_threepics, viewGroup, false);
                    holder = new ThreePicsViewHolder(viewThreePics);
                    break;
                case 2:
                    View viewOnePic = inflater.inflate(R.layout.lkd_baidu_news_item_onepic, viewGroup, false);
                    holder = new OnePicViewHolder(viewOnePic);
                    break;
                case 1:
                    View viewVideo = inflater.inflate(R.layout.lkd_baidu_news_item_video, viewGroup, false);
                    holder = new VideoViewHolder(viewVideo);
                    break;
                default:
                    LogUtils.e(TAG, "数据与布局不匹配");
                    break;
            }
            return null != holder ? holder : null;
        }

        @Override
        public void onBindViewHolder(AbstractViewHolder holder, int position) {
            // Binding skips a missing holder or a null item, so such a position is left without
            // data.
            if (null == holder) return;
            AdData adData = nrAdDataList.get(position);
            if (null == adData) return;
            holder.initWidgetWithData(adData, position);
        }

        @Override
        public int getItemCount() {
            return nrAdDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (null == nrAdDataList) return -1;
            AdData adData = nrAdDataList.get(position);
            // A null item reports -1, which falls into the default branch of onCreateViewHolder.
            return null == adData ? -1: adData.adType;
        }
    }

    @Override
    protected RecommendPresenter bindPresenter() {
        // Hands the read-task entry parsed from the intent to the presenter; it is null when no
        // entry info was given.
        return new RecommendPresenter(enterInfo);
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        // Announces the started activity and its keyword to RxBus subscribers once the base setup
        // logic has run.
        RxBus.getInstance().post(new InitRecommendActivityEvent(this, this, searchKeyWord));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each return to the foreground the presenter is told first, then the bottom info is
        // shown or hidden again.
        mPresenter.onResumeView();
        NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);
    }

    @Override
    public void onDestroy() {
        // The presenter and the float view are released before the base class tears down the
        // activity.
        mPresenter.onDestroyView();
        taskFloatViewHolder.onDestroy();
        super.onDestroy();
    }

    /************************************************************************************
     * presenter接口回调
     ************************************************************************************/

    @Override
    public void showError(int status) {

    }

    @Override
    public NewsContract.NewsType getNewsType() {
        return NewsContract.NewsType.normal;
    }

    @Override
    public void updateBubbleInfo1(int bubbleInfo) {
        taskFloatViewHolder.setBubbleInfo1(bubbleInfo);
    }


    @Override
    public void updateBubbleInfo2(int bubbleInfo) {
        taskFloatViewHolder.setBubbleInfo2(bubbleInfo);

    }

    @Override
    public void updateBubbleInfo3(int bubbleInfo) {
        taskFloatViewHolder.setBubbleInfo3(bubbleInfo);
    }


    @Override
    public void updateNewsChannels(List<BaiduNewsChannel> channels) {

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
        // At most one timer runs; a call while one is active does nothing until stopReadGoldAnim
        // clears it.
        if (animTimer != null) {
            return;
        }
        animTimer = new Timer();
        // The first run comes after 100 ms and then one every 5000 ms, so the animation plays at
        // 0.1 s, 5.1 s, 10.1 s and so on.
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

        // Cancelling and clearing the timer lets the next playReadGoldAnim start a fresh one.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    @Override
    public void showGuideDialog() {
        // Passes true to NewsReadTaskTools when it shows the guide dialog.
        NewsReadTaskTools.showGuideDialog(true);
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }
}
