/*
 * Shows a paged list of hot-news items from a NativeCPUManager feed for one channel, with a search
 * box whose hint rotates through the loaded hot words. initWidget wires the views and requests
 * page 1. Each result arrives in onAdLoaded, which appends to nrAdDataList up to 100 items, and
 * MyAdapter renders that shared list. While the fragment is resumed, a background thread picks a
 * random hot word every 4 seconds and hands it to TimeHandler, which sets it as the hint.
 * Submitting a search, tapping the search button or tapping an item opens RecommendActivity with
 * the chosen word.
 */
package com.nortenex.widget.baidu.usenative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.xz.module.lkd.R;
import com.alneto.base.BaseFragment;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.ToastUtils;
import com.nortenex.widget.baidu.holders.HotNewsItemViewHolder;
import com.nortenex.widget.tools.RefreshAndLoadMoreView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The fragment is its own CPUAdListener, so every request started by loadAd ends in onAdLoaded or
 * onAdError, and both of them clear isLoading.
 */
public class HotListFragment extends BaseFragment implements NativeCPUManager.CPUAdListener {
    private static final String TAG = HotListFragment.class.getSimpleName();
    private static final String ARG_ENTER_INFO = "argEnterInfo";
    private static final String ARG_CHANNEL_ID = "argChannelId";
    private static final String ARG_CHANNEL_NAME = "argChannelName";

    /**
     * Raw JSON of the entry info, kept so toRecommendActivity can forward it as it arrived in the
     * arguments.
     */
    private String enterInfoStr;
    private int channelId;

    private NativeCPUManager cpuManager;
    private MyAdapter adapter;

    private AppCompatEditText etSearch;
    private TextView tvSearch;
    private ImageView ivDeleteSearch;
    private LinearLayout llNewsListContainer;
    private RefreshAndLoadMoreView lvNews;

    private TimeHandler timeHandler;
    /**
     * The current hint-rotation thread. A thread keeps looping only while it is still the one
     * stored here and isRunning is true, so replacing or clearing this field retires the old
     * thread.
     */
    private volatile Thread thread;
    private volatile boolean isRunning = true;

    /**
     * Shared by loadAd, onAdLoaded and MyAdapter, and held to at most 100 entries.
     */
    private List<IBasicCPUData> nrAdDataList = new ArrayList<>();
    private int pageIndex = 1; // 当前是第几页
    /**
     * Set before each request and cleared by either callback, so load-more and retry requests
     * cannot overlap.
     */
    private boolean isLoading = false;

    /**
     * The values go into the argument bundle so that initWidget can read them even after the
     * system recreates the fragment.
     */
    public static HotListFragment newInstance(String enterInfo, int channelId, String channelName) {
        HotListFragment fragment = new HotListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ENTER_INFO, enterInfo);
        args.putInt(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_CHANNEL_NAME, channelName);
        fragment.setArguments(args);
        return fragment;
    }

    public HotListFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentId() {
        return R.layout.lkd_fragment_baidu_hot_news_list;
    }

    @Override
    protected void initWidget(Bundle rootView) {
        super.initWidget(rootView);
        Bundle args = getArguments();
        if (args != null) {
            enterInfoStr = args.getString(ARG_ENTER_INFO);
            ReadTaskEnter enterInfo = GsonUtils.fromJson(enterInfoStr, ReadTaskEnter.class);
            channelId = args.getInt(ARG_CHANNEL_ID);
            String channelName = args.getString(ARG_CHANNEL_NAME);
        }

        Activity activity = getActivity();
        if (activity == null) return;

        etSearch = getViewById(R.id.et_search);
        tvSearch = getViewById(R.id.tv_search);
        ivDeleteSearch = getViewById(R.id.iv_delete_search);
        ivDeleteSearch.setVisibility(View.GONE);
        ivDeleteSearch.setOnClickListener(view -> {
            etSearch.setText("");
            ivDeleteSearch.setVisibility(View.GONE);
        });

        llNewsListContainer = getViewById(R.id.ll_news_list_container);
        ShapeDrawable drawable = new ShapeDrawable();
        int radius = AdaptScreenUtils.pt2Px(40);
        // RoundRectShape takes four corner pairs starting at the top-left. Only the first two
        // pairs get the radius, so the top corners are rounded and the bottom corners stay square.
        drawable.setShape(new RoundRectShape(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, null, null));
        drawable.getPaint().setColor(Color.WHITE);
        llNewsListContainer.setBackground(drawable);

        lvNews = getViewById(R.id.lv_news);
        lvNews.setCanRefresh(false);
        lvNews.setLoadAndRefreshListener(new RefreshAndLoadMoreView.LoadAndRefreshListener() {
            @Override
            public void onRefresh() { }

            @Override
            public void onLoadMore() {
                // Asks for the next page. pageIndex keeps the last page requested, so onRetry
                // repeats that same page.
                loadAd(++pageIndex);
            }

            @Override
            public void onRetry() {
                // Puts the list back into its loading state and repeats the page that failed.
                lvNews.onLoading();
                loadAd(pageIndex);
            }
        });

        // Acts only on the key-down of Enter and returns true to consume it. Other keys return
        // false so normal typing continues.
        etSearch.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                Editable editable = etSearch.getText();
                if (editable != null) {
                    String hotWord = editable.toString().trim();
                    // A blank entry falls back to the hint, which is the hot word currently shown,
                    // so pressing Enter on an empty box still searches.
                    toRecommendActivity(activity, TextUtils.isEmpty(hotWord) ? etSearch.getHint().toString().trim() : hotWord);
                }
                return true;
            } else return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is visible only while the box holds text.
                if (editable.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSearch.setVisibility(View.GONE);
                }
            }
        });

        // Created during view setup, so messages are delivered on the thread that runs initWidget
        // rather than on the rotation thread.
        timeHandler = new TimeHandler(this);
        tvSearch.setOnClickListener(view -> {
            Editable editable = etSearch.getText();
            if (editable != null) {
                String hotWord = editable.toString().trim();
                toRecommendActivity(activity, TextUtils.isEmpty(hotWord) ? etSearch.getHint().toString().trim() : hotWord);
            }
        });

        // The manager has to exist before the first loadAd call below, and the adapter has to be
        // attached before results arrive.
        cpuManager = new NativeCPUManager(activity, Global.appConfig().getBaiduAppId(), this);
        adapter = new MyAdapter(activity);
        lvNews.setAdapter(adapter);
        lvNews.onLoading();
        loadAd(pageIndex);
    }

    @Override
    public void onResume() {
        // Resets the search box and starts a fresh rotation thread. Any older thread exits once it
        // sees that the field no longer points to it.
        super.onResume();
        isRunning = true;
        etSearch.setText("");
        ivDeleteSearch.setVisibility(View.GONE);
        llNewsListContainer.requestFocus();

        thread = new Thread(() -> {
            // Posts one hint every 4 seconds. An interrupt from onStop or onPauseEx wakes the
            // sleep early, and with isRunning false the loop then ends.
            while (isRunning && thread == Thread.currentThread()) {
                if (adapter != null) {
                    String keyword = adapter.getRandomHotKey();
                    Message msg = Message.obtain();
                    msg.obj = keyword;
                    timeHandler.sendMessage(msg);
                }
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Clears the field only if no newer thread has replaced it in the meantime.
                    if (thread == Thread.currentThread()) thread = null;
                    System.gc();
                }
            }
        });
        thread.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        isRunning = false;
        if (thread != null) thread.interrupt();
    }

    @Override
    public void onPauseEx() {
        // Runs the normal onPause and stops the rotation thread; onResumeEx restarts it through
        // onResume.
        super.onPauseEx();
        onPause();
        isRunning = false;
        if (thread != null) thread.interrupt();
    }

    @Override
    public void onResumeEx() {
        super.onResumeEx();
        onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        thread = null;
    }

    public void loadAd(int pn) {
        // Returns at once while a request is pending. Once 100 items are held, it only marks the
        // list as finished.
        if (isLoading) return;
        if (nrAdDataList.size() >= 100) {
            lvNews.onLoadFinish();
            return;
        }

        isLoading = true;

        SharedPreUtils spUtils = SharedPreUtils.getInstance();
        String outerId = spUtils.getString("outerId");
        // The user id is made once and then stored. A UUID without its dashes is 32 hex
        // characters, the first 16 are kept, and later loads reuse the saved value.
        if (TextUtils.isEmpty(outerId)) {
            String uid = UUID.randomUUID().toString();
            uid = uid.replace("-", "");
            outerId = uid.substring(0, 16);
            spUtils.putString("outerId", outerId);
        }
        // 设置请求参数
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(outerId);
        builder.setListScene(19);
        builder.addExtra("locknews", "1");
        cpuManager.setRequestParameter(builder.build());
        cpuManager.setRequestTimeoutMillis(10000);

        // The result comes back through onAdLoaded or onAdError on this fragment.
        cpuManager.loadAd(pn, channelId, true);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        LogUtils.i(TAG, "onAdLoaded, channel: 1090");
        isLoading = false;
        // A refresh replaces the list instead of appending to it.
        if (lvNews.isRefreshing()) {
            nrAdDataList.clear();
        }

        if (null != list && list.size() > 0) {
            int size = nrAdDataList.size();
            // Appends up to the 100-item cap. For example, with 90 items held and 20 returned, 110
            // exceeds 100, so only the first 10 are added and the list is marked finished.
            if (list.size() + size <= 100) {
                nrAdDataList.addAll(list);
                lvNews.onLoadSuccess();
            } else {
                for (int i = 0; i < 100 - size; i++) {
                    nrAdDataList.add(list.get(i));
                }
                lvNews.onLoadFinish();
            }
            if (Global.isAppDebugMode()) {
                ToastUtils.show("Load ad success!");
            }
        } else {
            // A null or empty page is treated as the end of the feed.
            lvNews.onLoadFinish();
        }
        // Sets a hint straight away instead of waiting up to 4 seconds for the thread.
        etSearch.setHint(adapter.getRandomHotKey());
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {
    }

    @Override
    public void onAdError(String reason, int code) {
        LogUtils.w(TAG, "onAdError reason:" + reason);
        isLoading = false;
        lvNews.onLoadError();
        if (Global.isAppDebugMode()) {
            ToastUtils.show("onAdError reason:" + reason);
        }
    }

    @Override
    public void onExitLp() {
    }

    @Override
    public void onDisLikeAdClick(int i, String s) {
    }

    /**
     * Holds the fragment weakly so that queued hint messages do not keep it alive. A message that
     * arrives after the fragment is collected is dropped.
     */
    static class TimeHandler extends Handler {
        private final WeakReference<HotListFragment> weakReference;
        public TimeHandler(HotListFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            HotListFragment fragment = weakReference.get();
            String keyword = (String) msg.obj;
            if (fragment != null) {
                fragment.etSearch.setHint(keyword);
            }
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<HotNewsItemViewHolder> {
        private final LayoutInflater inflater;

        public MyAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Picks a position from 0 to 7, so only the first eight items ever supply hints. If the
         * list is shorter than the pick, for example 5 items and pos 6, it returns an empty
         * string.
         */
        public String getRandomHotKey() {
            Random random = new Random();
            int pos = random.nextInt(8);
            if (nrAdDataList == null || nrAdDataList.size() <= pos) return "";
            return nrAdDataList.get(pos).getHotWord();
        }

        @Override
        public HotNewsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.lkd_baidu_hot_news_item, parent, false);
            return new HotNewsItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HotNewsItemViewHolder holder, int position) {
            // Binds the item and attaches a click listener. The listener opens RecommendActivity
            // with that item's hot word, but only while the fragment is still attached to an
            // activity.
            holder.initWidgetWithData(nrAdDataList.get(position), position);
            holder.setClickListener((data, view) -> {
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                toRecommendActivity(activity, data.getHotWord());
            });
        }

        @Override
        public int getItemCount() {
            return nrAdDataList.size();
        }
    }

    /**
     * RecommendActivity receives the keyword as the hotWord extra and the stored entry JSON as
     * enter_info.
     */
    private void toRecommendActivity(Activity activity, String keyword) {
        Intent intent = new Intent(activity, RecommendActivity.class);
        intent.putExtra("hotWord", keyword);
        intent.putExtra("enter_info", enterInfoStr);
        startActivity(intent);
    }
}
