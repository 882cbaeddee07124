/*
 * Hosts the news screen: a ViewPager2 with one child fragment per channel, a channel navigation
 * bar with a menu, and a floating reading-task panel. The NewsContract.View methods receive the
 * channel list, the reward values and the tip text, and they pass each one to the pager or to
 * TaskFloatViewHolder. The pager and the navigation stay in step: choosing a channel in
 * NewsNavAndMenuHolder moves the pager, and a page change updates the holder's selected index. A
 * Timer replays the reading gold animation every 5 seconds and posts each run to a main-thread
 * handler, because the timer works on its own thread.
 */
package com.nortenex.widget.baidu.usenative;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.xz.module.lkd.R;
import com.alneto.base.BaseFragment;
import com.alneto.base.BaseMVPFragment;
import com.alneto.define.AppDefine;
import com.alneto.http.bean.BaiduNewsChannel;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.events.InitNewsFragmentEvent;
import com.nortenex.model.baidu.contract.NewsContract;
import com.nortenex.model.baidu.persenter.NewsPresenter;
import com.nortenex.widget.NewsNavAndMenuHolder;
import com.nortenex.widget.TaskFloatViewHolder;
import com.nortenex.widget.tools.HorizontalNavList;
import com.nortenex.widget.tools.NavTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewsFragment extends BaseMVPFragment<NewsPresenter> implements NewsContract.View {
    private static final String TAG = NewsFragment.class.getSimpleName();
    /**
     * Theme tables for the navigation bar and the menu. Both are filled once in the static block
     * at the end and keyed by the same three names.
     */
    public static final Map<String, NavTheme> navThemes;
    public static final Map<String,NavTheme> menuThemes;

    /**
     * Set by the two-argument constructor and read back from the arguments in initWidget, which
     * also covers a fragment recreated through the empty constructor.
     */
    private ReadTaskEnter enterInfo = null;
    private NewsContract.NewsType newsType;
    private TaskFloatViewHolder taskFloatViewHolder;

    private ViewPager2 newsPaper;
    private NewsListPagerAdapter newsAdapter;
    private NewsNavAndMenuHolder newsNavAndMenuHolder;
    private List<BaiduNewsChannel> newsChannels;

    //阅读金币动画时间间隔
    private Timer animTimer = null;
    //阅读金币动画UI操作handler，线程无法操作UI
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Uses the normal news type when none is given.
     */
    public static NewsFragment newFragment(ReadTaskEnter enterInfo) {
        return new NewsFragment(enterInfo, NewsContract.NewsType.normal);
    }

    public static NewsFragment newFragment(ReadTaskEnter enterInfo, NewsContract.NewsType newsType) {
        return new NewsFragment(enterInfo, newsType);
    }

    /** For the system, which recreates the fragment from its arguments. */
    public NewsFragment() {
    }

    /**
     * Both values are stored in the arguments as Serializable so they survive recreation, which
     * calls only the empty constructor.
     */
    public NewsFragment(ReadTaskEnter enterInfo, NewsContract.NewsType newsType) {
        this.enterInfo = enterInfo;
        this.newsType = newsType;
        Bundle args = new Bundle();
        args.putSerializable("enter_info", enterInfo);
        args.putSerializable("news_type", newsType);
        setArguments(args);
    }

    @Override
    protected int getContentId() {
        // Whichever layout is chosen is searched for the same view ids in initWidget, so both
        // layouts must provide them.
        return AppDefine.isDdlzc() ? R.layout.lkd_zc_fragment_news_list_container : R.layout.lkd_fragment_news_list_container;
    }

    @Override
    protected void initWidget(Bundle rootView) {
        super.initWidget(rootView);
        // Overwrites the fields from the arguments. This relies on getArguments being non-null, as
        // it is after the two-argument constructor has run.
        enterInfo = (ReadTaskEnter) getArguments().getSerializable("enter_info");
        newsType = (NewsContract.NewsType) getArguments().getSerializable("news_type");

        newsPaper = getViewById(R.id.wp_news_list_container);
        // Swiping is turned off, so pages change only through toChannelPage.
        newsPaper.setUserInputEnabled(false);
        newsAdapter = new NewsListPagerAdapter(this);
        newsPaper.setAdapter(newsAdapter);
        newsPaper.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the navigation highlight in step with the page actually shown.
                newsNavAndMenuHolder.setSelectedIndex(position);
            }
        });

        HorizontalNavList navigationListView = getViewById(R.id.lv_navigation);
        ImageView btnNavMenu = getViewById(R.id.iv_btn_menu);
        View menuDashboard = getViewById(R.id.iv_bg_dashboard);
        RecyclerView rvMenuDashboard = getViewById(R.id.rv_dashboard);

        newsNavAndMenuHolder = new NewsNavAndMenuHolder(getContext(), navigationListView, btnNavMenu, menuDashboard, rvMenuDashboard);
        // Navigation drives the pager; together with the page callback above, selection flows in
        // both directions.
        newsNavAndMenuHolder.setSelectedListener(index -> toChannelPage(index));

        ConstraintLayout alRoot = getViewById(R.id.cl_task_float_root);
        taskFloatViewHolder = new TaskFloatViewHolder(alRoot, getActivity());
        // Taps on the float panel are forwarded to the presenter, which decides what to do with
        // them.
        taskFloatViewHolder.setClickRewardListener(new TaskFloatViewHolder.IFloatViewEventListener() {
            @Override
            public void onReadRewardClicked() {
                mPresenter.onReadRewardClicked(); //阅读任务点击领取
            }
            @Override
            public void onClosedBottomInfo() {
                mPresenter.onClosedBottomInfo(); //关闭浮窗
            }
        });

        // The bottom info is checked here at setup and again on every onResume.
        NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);
    }

    @Override
    protected NewsPresenter bindPresenter() {
        return new NewsPresenter(enterInfo);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Announces this fragment on RxBus once the base class has run its logic step; listeners
        // receive the instance itself.
        RxBus.getInstance().post(new InitNewsFragmentEvent(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the entry info with ReaderManager before the presenter check, so it is updated
        // even when no presenter is bound.
        ReaderManager.getInstance().setReaderEnter(enterInfo);
        if (mPresenter == null) {
            return;
        }
        mPresenter.onResumeView();
        NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);

        if (newsType == NewsContract.NewsType.normal) {//正常新闻才显示新手引导
            // Beyond the normal type, the guide also requires the app to report isReadFragment. It
            // passes false here, whereas showGuideDialog passes true.
            if (Global.getApp().isReadFragment()) {
                NewsReadTaskTools.showGuideDialog(false);
            }
        }
    }

    @Override
    public void onPauseEx() {
        super.onPauseEx();
        // Routes these visibility callbacks into the normal lifecycle methods, so onResume's
        // refresh runs again when the fragment becomes visible.
        onPause();
    }

    @Override
    public void onResumeEx() {
        super.onResumeEx();
        onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroyView();
        // Cancels the animation timer and removes posted runnables, so no queued animation reaches
        // the float view after destruction.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (taskFloatViewHolder != null) {
            taskFloatViewHolder.onDestroy();
        }
    }

    //----------------------------contract implement-----------------------------

    @Override
    public void updateNewsChannels(List<BaiduNewsChannel> channels) {
        // The list is replaced before the adapter is notified, because the adapter reads
        // newsChannels for both its count and page creation. Titles are then rebuilt in the same
        // order, and the pager jumps to the holder's current index.
        newsChannels = channels;
        newsAdapter.notifyDataSetChanged();
        List<String> titles = new ArrayList<>();
        for (BaiduNewsChannel channel : channels) {
            titles.add(channel.name);
        }
        newsNavAndMenuHolder.setData(titles);
        toChannelPage(newsNavAndMenuHolder.getSelectedIndex());
    }

    @Override
    public void updateBubbleInfo1(int statGold) {
        taskFloatViewHolder.setBubbleInfo1(statGold);
    }
    @Override
    public void updateBubbleInfo2(int totalPublicGold) {
        taskFloatViewHolder.setBubbleInfo2(totalPublicGold);
    }
    @Override
    public void updateBubbleInfo3(int totalPublicCash) {
        taskFloatViewHolder.setBubbleInfo3(totalPublicCash);
    }
    @Override
    public void updateReadInfo(TaskItem taskItem) {
        // A null task item is ignored and leaves the panel as it was.
        if (taskItem != null) {
            taskFloatViewHolder.setReadInfo(taskItem);
        }
    }

    @Override
    public void updateBottomInfo(TaskItem taskItem) {
        if (taskItem != null) {
            taskFloatViewHolder.setBottomInfo(taskItem);
        }
    }

    @Override
    public void showOrHideBottomInfo() {
        NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);
    }

    @Override
    public void showReadTips(String tips) {
        // The tip text is set before the tip is made visible.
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
        // Returns while any timer is present, so a later call does not schedule again until
        // stopReadGoldAnim has cleared it.
        if (animTimer != null) {
            return;
        }
        animTimer = new Timer();
        // Runs first after 100 ms and then every 5000 ms, until stopReadGoldAnim or onDestroy
        // cancels the timer.
        animTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.w(TAG, "playGoldAnim");
                // The TimerTask runs on the Timer's own thread, so the view call is posted to the
                // main looper.
                handler.post(() -> {
                    taskFloatViewHolder.playReadGoldAnim();
                });
            }
        }, 100, 5000);
    }

    @Override
    public void stopReadGoldAnim() {
        taskFloatViewHolder.stopReadGoldAnim();
        // Clearing the field lets the next playReadGoldAnim call start a new timer.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    @Override
    public void showGuideDialog() {
        NewsReadTaskTools.showGuideDialog(true);
    }

    @Override
    public NewsContract.NewsType getNewsType() {
        return newsType;
    }

    @Override
    public void showError(int code) {

    }

    //----------------------------private methods---------------------------------

    private class NewsListPagerAdapter extends FragmentStateAdapter {
        /**
         * Remembers each created child by position for getFragmentByPosition. An entry is
         * overwritten when the same position is created again.
         */
        private final HashMap<Integer, Fragment> mapFragments = new HashMap<>();
        public NewsListPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            LogUtils.i(TAG, "createFragment, position: " + position);
            // Channel id 1090 gets a HotListFragment and every other channel a NewsListFragment.
            // Both receive the entry info as JSON together with the channel id and name, and a
            // null channel yields a plain empty Fragment.
            BaiduNewsChannel channel = newsChannels.get(position);
            if (channel != null) {
                BaseFragment fragment;
                if (channel.id == 1090) {
                    fragment = HotListFragment.newInstance(GsonUtils.toJson(enterInfo), channel.id, channel.name);
                } else {
                    fragment = NewsListFragment.newInstance(GsonUtils.toJson(enterInfo), channel.id, channel.name);
                }
                mapFragments.put(position, fragment);
                return fragment;
            } else {
                return new Fragment();
            }
        }

        @Override
        public int getItemCount() {
            // Zero until updateNewsChannels supplies a list, so no pages are created before then.
            return newsChannels == null ? 0 : newsChannels.size();
        }

        public Fragment getFragmentByPosition(int position) {
            return mapFragments.get(position);
        }
    }

    private void toChannelPage(int index) {
        // Jumps directly to the page, without a scroll animation.
        newsPaper.setCurrentItem(index, false);
    }

    //---static init

    static {
        //--------------nav_theme----------------
        navThemes = new HashMap<>();
        // Each NavTheme takes six colour strings. The navigation and menu tables use the same
        // keys, but some of their colours differ.
        navThemes.put("bsdd", new NavTheme(
                "#ffffff",
                "#ffffff",
                "#2c5aa8",
                "#2c5aa8",
                "#2c5aa8",
                "#f77459"
        ));
        navThemes.put("lekandian", new NavTheme(
                "#3d3d3d",
                "#06b4ff",
                "#ffffff",
                "#ffffff",
                "#ffffff",
                "#06b4ff"
        ));
        navThemes.put("yizixun", new NavTheme(
                "#3d3d3d",
                "#06b4ff",
                "#ffffff",
                "#ffffff",
                "#ffffff",
                "#06b4ff"
        ));

        //--------------menu_theme----------------
        menuThemes = new HashMap<>();
        // Menu variants of the same three themes; they differ from the navigation entries only in
        // some of their colours.
        menuThemes.put("bsdd", new NavTheme(
                "#ffffff",
                "#f77459",
                "#2c5aa8",
                "#2c5aa8",
                "#2c5aa8",
                "#f77459"
        ));
        menuThemes.put("lekandian", new NavTheme(
                "#3d3d3d",
                "#06b4ff",
                "#f2f2f2",
                "#f2f2f2",
                "#ffffff",
                "#06b4ff"
        ));
        menuThemes.put("yizixun", new NavTheme(
                "#3d3d3d",
                "#06b4ff",
                "#f2f2f2",
                "#f2f2f2",
                "#ffffff",
                "#06b4ff"
        ));
    }
}
