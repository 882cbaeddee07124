/*
 * Shows a paged news feed for one channel, loaded through NativeCPUManager and drawn in a
 * RefreshAndLoadMoreView. newInstance packs the entry JSON, channel id and channel name into
 * arguments, and initWidget reads them, builds the list and manager, and starts the first load.
 * Each loadAd call is gated by isLoading, which only onAdLoaded or onAdError clear. Loaded items
 * pass through adFilter into nrAdDataList, which MyAdapter reads directly, picking a layout from
 * each item's adType. Landing-page events are forwarded to ReaderManager, and leaving a page can
 * trigger a reload.
 */
package com.nortenex.widget.baidu.usenative;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.blankj.utilcode.util.GsonUtils;
import com.xz.module.lkd.R;
import com.alneto.base.BaseFragment;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.ToastUtils;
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
import java.util.UUID;

public class NewsListFragment extends BaseFragment implements NativeCPUManager.CPUAdListener {
    public static final String TAG = "NewsListFragment";

    /**
     * Created in initWidget together with builder; loadAd dereferences both, so it must not run
     * before initWidget.
     */
    private NativeCPUManager cpuManager;
    private CPUAdRequest.Builder builder;

    private RefreshAndLoadMoreView lvNews;
    /**
     * Shared between the adapter and the SDK callbacks: filled by adFilter, cleared on refresh,
     * and shrunk by dislike clicks.
     */
    private List<AdData> nrAdDataList = new ArrayList<>();
    /**
     * Starts at 1 and every listener path pre-increments it, so the first load asks for page 1,
     * the next for 2, then 3, and so on.
     */
    private int pageIndex = 1;
    /**
     * Set by loadAd and cleared by onAdLoaded or onAdError, so at most one request is in flight.
     */
    private boolean isLoading = false;
    /**
     * Sent as the "locknews" extra on every request; nothing shown here changes it.
     */
    private String lockNews = "0";

    private AdFilter adFilter;
    private ReadTaskEnter enterInfo;
    private String enterInfoStr;
    private int channelId;
    private String channelName;

    private final static String ARG_ENTER_INFO = "argEnterInfo";
    private final static String ARG_CHANNEL_ID = "argChannelId";
    private final static String ARG_CHANNEL_NAME = "argChannelName";

    /**
     * Values go into the argument Bundle, so the fragment can read them again if Android recreates
     * it; enterInfo is a JSON string parsed in initWidget.
     */
    public static NewsListFragment newInstance(String enterInfo, int channelId, String channelName) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ENTER_INFO, enterInfo);
        args.putInt(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_CHANNEL_NAME, channelName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentId() {
        return R.layout.lkd_fragment_news_list;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Without arguments, channelId stays 0 and enterInfo stays null, which later disables the
        // forced refresh in onExitLp.
        Bundle args = getArguments();
        if (args != null) {
            enterInfoStr = args.getString(ARG_ENTER_INFO);
            enterInfo = GsonUtils.fromJson(enterInfoStr, ReadTaskEnter.class);
            channelId = args.getInt(ARG_CHANNEL_ID);
            channelName = args.getString(ARG_CHANNEL_NAME);
        }

        adFilter = new AdFilter(true, 0, 0);
        // These setters are called on the AppActivity class, not on this fragment, so they style
        // landing pages opened after this point.
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        AppActivity.setIsShowActionBarTitle(true);

        // Must run before lvNews is used, since it assigns lvNews.
        initAdListView();

        cpuManager = new NativeCPUManager(getActivity(), Global.appConfig().getBaiduAppId(), this);
        cpuManager.setPageSize(20);

        builder = new CPUAdRequest.Builder();

        // The first load uses pageIndex 1, because no listener has incremented it yet.
        lvNews.onLoading();
        loadAd(pageIndex);
    }

    private void initAdListView() {
        lvNews = (RefreshAndLoadMoreView) getViewById(R.id.native_list_view);
        // All three paths advance the page. On refresh, onAdLoaded sees isRefreshing and clears
        // the list, so the next page replaces the current one instead of being appended.
        lvNews.setLoadAndRefreshListener(new RefreshAndLoadMoreView.LoadAndRefreshListener() {
            @Override
            public void onRefresh() {
                loadAd(++pageIndex);
            }

            @Override
            public void onLoadMore() {
                loadAd(++pageIndex);
            }

            @Override
            public void onRetry() {
                lvNews.onLoading();
                loadAd(++pageIndex);
            }
        });
        lvNews.setAdapter(new MyAdapter(getActivity()));
    }

    public void loadAd(int page) {
        // A call made while a request is in flight returns at once with no request sent.
        if (isLoading) {
            return;
        }
        isLoading = true;

        SharedPreUtils spUtils = SharedPreUtils.getInstance();
        // The id is made once: a random UUID loses its dashes (32 hex chars) and the first 16 are
        // kept. It is then stored so later loads and restarts send the same user id.
        String outerId = spUtils.getString("outerId");
        if (TextUtils.isEmpty(outerId)) {
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            spUtils.putString("outerId", outerId);
        }

        // The builder is reused, so every call sets the same values again before building a fresh
        // request.
        builder.setDownloadAppConfirmPolicy(1);
        /*
           * 设置文章详情页(landing page)文章内容的字体
           */
        builder.setLpFontSize(CpuLpFontSize.REGULAR);
        /*
         * 关闭sdk详情页深色模式
         */
        builder.setLpDarkMode(false);

        /*
         *   自定义用户字段，使用本地保存的 outerId
         */
        builder.setCustomUserId(outerId);
        /*
         * 屏蔽新闻的参数
         */
        builder.addExtra("locknews", lockNews);

        // Parameters must be set on the manager before its loadAd call below, or the request would
        // go out without them.
        cpuManager.setRequestParameter(builder.build());
        /*
         * 设置请求超时，单位为毫秒
         */
        cpuManager.setRequestTimeoutMillis(5000);

        if (Global.isAppDebugMode()) {
            ToastUtils.show("Start loadAd!");
        }
        cpuManager.loadAd(page, channelId, true);
    }

    class MyAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
        private final LayoutInflater inflater;
        AQuery aq;

        public MyAdapter(Context context) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            aq = new AQuery(context);
        }

        @Override
        public AbstractViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
            AbstractViewHolder holder = null;

            // Type 0 maps to three pictures, 1 to video and 2 to one picture; any other value,
            // including -1 from getItemViewType, reaches the default branch, which only logs and
            // leaves holder null.
            switch (viewType) {
                case 0: {
                    View view =
                            inflater.inflate(R.layout.lkd_baidu_news_item_threepics, parent, false);
                    holder = new ThreePicsViewHolder(view);
                    break;
                }
                case 1: {
                    View view =
                            inflater.inflate(R.layout.lkd_baidu_news_item_video, parent, false);
                    holder = new VideoViewHolder(view);
                    break;
                }
                case 2: {
                    View view =
                            inflater.inflate(R.layout.lkd_baidu_news_item_onepic, parent, false);
                    holder = new OnePicViewHolder(view);
                    break;
                }
                default: {
                    LogUtils.e(TAG, "数据与布局不匹配");
                }

            }

            if (holder != null) {
                return holder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(AbstractViewHolder holder, int position) {
            // Binding is skipped when the holder, the list or the entry is null.
            if (holder == null) {
                return;
            }

            if (nrAdDataList == null) {
                return;
            }
            AdData adData = nrAdDataList.get(position);
            if (adData == null) {
                return;
            }

            holder.initWidgetWithData(adData, position);

        }

        @Override
        public int getItemCount() {
            return nrAdDataList == null ? 0 : nrAdDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // -1 marks missing data and falls into the default branch of onCreateViewHolder.
            if (nrAdDataList == null) {
                return -1;
            }

            AdData adData = nrAdDataList.get(position);
            if (adData == null) {
                return -1;
            }

            return adData.adType;
        }

    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        // Cleared first, so a new load can start even if the batch is empty.
        isLoading = false;

        // A refresh empties the list and resets the filter before the new batch is added; a
        // load-more keeps the old items and appends.
        if (lvNews.isRefreshing()) {
            nrAdDataList.clear();

            adFilter.onRefresh();
        }

        if (list != null && list.size() > 0) {
            if (list != null && list.size() > 0) {
                // adFilter decides which of the returned items go into nrAdDataList, given the
                // current time.
                adFilter.filter(nrAdDataList, list, System.currentTimeMillis());
            }

            if (Global.isAppDebugMode()) {
                ToastUtils.show("Load ad success!");
            }
        }

        // Reported as success even when the batch is empty, so the list leaves its loading state
        // either way.
        lvNews.onLoadSuccess();
    }

    @Override
    public void onAdError(String reason, int statusCode) {
        Log.w(TAG, "onAdError reason:" + reason);
        // Clearing the flag lets onRetry start a new request.
        isLoading = false;

        lvNews.onLoadError();

        if (Global.isAppDebugMode()) {
            ToastUtils.show("onAdError reason:" + reason);
        }
    }

    @Override
    public void onDisLikeAdClick(int position, String labels) {
        Log.d(TAG, "onMisLikeAdClick: position = " + position + ", reaason = " + labels);
        // Assumes the SDK's position matches the index in nrAdDataList; the view is told about the
        // removal so the rows shift up.
        nrAdDataList.remove(position);
        lvNews.onRemoved(position);
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onLpCustomEventCallBack(HashMap<String, Object> params, NativeCPUManager.DataPostBackListener responseListener) {

        // String.valueOf turns a missing key into the text "null", so an absent act matches
        // neither branch below.
        if (params != null) {
            /*
             * 通过对应的key, 获取参数具体信息。
             * 比如: "webScroolY" 表示网页滚动高度距离
             */
            String act = String.valueOf(params.get("act"));
            String type = String.valueOf(params.get("type"));
            String contentId = String.valueOf(params.get("contentId"));
            Integer webScrollY = Integer.valueOf(String.valueOf(params.get("webScroolY")));
            // For "jump", type "video" is passed as true and any other type as false, along with
            // the content id.
            if (act.equals("jump")) {
                LogUtils.i(TAG, "jump to:" + type + ",contentId:" + contentId);
                ReaderManager.getInstance().onNewsJumped(type.equals("video"), contentId);
            } else if (act.equals("scroll")) {
                // For "scroll", the page's scroll height read from "webScroolY" is forwarded.
                ReaderManager.getInstance().onNewsScrolled(webScrollY);
            }
        }

    }

    @Override
    public void onExitLp() {
        LogUtils.d(TAG, "onExitLp: 退出sdk详情页");
        ReaderManager.getInstance().onExitLp();
        // With force_refresh, the list is set to refreshing before loading, so onAdLoaded clears
        // it. For example, if pageIndex is 3, page 4 replaces the shown items.
        if (enterInfo != null && enterInfo.force_refresh) {
            lvNews.setRefreshing(true);
            loadAd(++pageIndex);
        }
    }
}
