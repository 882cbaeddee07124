/*
 * Hosts a news screen that pages between per-channel news lists with swiping turned off, alongside
 * a channel navigation strip with a menu and a floating reading-task panel. The presenter drives
 * it through the NewsContract.View callbacks: updateNewsChannels fills the pager adapter and the
 * navigation labels, and further callbacks update the panel's bubbles, tips and reward animation.
 * Picking a channel in the navigation moves the pager through toChannelPage, and a page change
 * writes the index back to the navigation, so both stay on the same position. The reward animation
 * repeats on a Timer thread and is posted to the main thread, and onDestroy cancels it.
 */
package com.nortenex.widget.baidu.h5;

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
import com.alneto.base.BaseMVPFragment;
import com.alneto.http.bean.BaiduNewsChannel;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.model.ConfigMgr;
import com.alneto.utils.LogUtils;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.model.baidu.contract.NewsContract;
import com.nortenex.model.baidu.persenter.NewsPresenter;
import com.nortenex.widget.NewsNavAndMenuHolder;
import com.nortenex.widget.TaskFloatViewHolder;
import com.nortenex.widget.tools.HorizontalNavList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class H5NewsFragment extends BaseMVPFragment<NewsPresenter>
        implements NewsContract.View {
    private static final String TAG = H5NewsFragment.class.getSimpleName();
    private ReadTaskEnter enterInfo = null;
    private NewsNavAndMenuHolder newsNavAndMenuHolder;
    private TaskFloatViewHolder taskFloatViewHolder;
    private NewsContract.NewsType newsType;
    /**
     * Non-null exactly while the repeating gold animation runs, so it also serves as the "already
     * playing" flag.
     */
    private Timer animTimer;
    private ViewPager2 newsPaper;
    private NewsListPagerAdapter newsAdapter;
    /**
     * Stays null until the presenter delivers channels; the adapter reports zero pages until then.
     */
    private List<BaiduNewsChannel> newsChannels;
    /**
     * Bound to the main looper so Timer-thread ticks can hand view work back to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static H5NewsFragment newFragment(ReadTaskEnter pEnterInfo) {
        // Uses the normal news type when the caller gives none.
        return newFragment(pEnterInfo, NewsContract.NewsType.normal);
    }

    public static H5NewsFragment newFragment(ReadTaskEnter pEnterInfo, NewsContract.NewsType pNewsType) {
        return new H5NewsFragment(pEnterInfo, pNewsType);
    }

    /** For the system, which recreates the fragment from its arguments. */
    public H5NewsFragment() {
    }

    /**
     * Values go into both the fields and the argument bundle, because a system-recreated instance
     * is built through the no-argument constructor and only has the bundle.
     */
    public H5NewsFragment(ReadTaskEnter pEnterInfo, NewsContract.NewsType pNewsType) {
        enterInfo = pEnterInfo;
        newsType = pNewsType;
        Bundle args = new Bundle();
        args.putSerializable("enter_info", pEnterInfo);
        args.putSerializable("news_type", pNewsType);
        setArguments(args);
    }

    @Override
    protected int getContentId() {
        return R.layout.lkd_fragment_h5_news_list_container;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Reread from the arguments so a recreated fragment, whose fields were never set, gets the
        // same enter info and type.
        enterInfo = (ReadTaskEnter) getArguments().getSerializable("enter_info");
        newsType = (NewsContract.NewsType) getArguments().getSerializable("news_type");
        newsPaper = getViewById(R.id.wp_news_list_container);
        // Swiping is off, so pages change only through toChannelPage.
        newsPaper.setUserInputEnabled(false);
        newsAdapter = new NewsListPagerAdapter(H5NewsFragment.this);
        newsPaper.setAdapter(newsAdapter);
        // Mirrors every page change into the navigation highlight.
        newsPaper.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                newsNavAndMenuHolder.setSelectedIndex(position);
            }
        });

        HorizontalNavList newsNavigation = getViewById(R.id.lv_navigation);
        ImageView btnMenu = getViewById(R.id.iv_btn_menu);
        View ivBgNavDashboard = getViewById(R.id.iv_bg_dashboard);
        RecyclerView rvTabList = getViewById(R.id.rv_dashboard);

        newsNavAndMenuHolder = new NewsNavAndMenuHolder(getContext(), newsNavigation, btnMenu, ivBgNavDashboard, rvTabList);
        // Navigation or menu selection drives the pager, the reverse direction of the page
        // callback above.
        newsNavAndMenuHolder.setSelectedListener((pos) -> H5NewsFragment.this.toChannelPage(pos));

        ConstraintLayout fvRoot = getViewById(R.id.cl_task_float_root);
        taskFloatViewHolder = new TaskFloatViewHolder(fvRoot, getActivity());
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
        // Applies the config-based panel visibility once the holder exists.
        showOrHideBottomInfo();
    }

    @Override
    protected NewsPresenter bindPresenter() {
        // The presenter receives the enter info held at bind time.
        return new NewsPresenter(enterInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResumeView();
        }
    }

    @Override
    public void onPauseEx() {
        super.onPauseEx();
        // Forwards to the standard callback so code in onPause also runs for the Ex variant.
        onPause();
    }

    @Override
    public void onResumeEx() {
        super.onResumeEx();
        // Goes through onResume so the presenter's onResumeView also runs on this path.
        onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
        // Cancelling the timer stops new ticks, and clearing the handler below drops ticks already
        // queued, so no animation reaches the panel after teardown.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (taskFloatViewHolder != null) {
            taskFloatViewHolder.onDestroy();
        }
    }

    @Override
    public NewsContract.NewsType getNewsType() {
        return newsType;
    }

    @Override
    public void updateNewsChannels(List<BaiduNewsChannel> newsChannels) {
        // Stored before notifying, because getItemCount and createFragment read this list.
        this.newsChannels = newsChannels;
        newsAdapter.notifyDataSetChanged();
        List<String> navData = new ArrayList<>();
        // Labels are built in channel order, so navigation index i names pager page i.
        for (BaiduNewsChannel item : newsChannels) {
            navData.add(item.name);
        }
        newsNavAndMenuHolder.setData(navData);
        // Reopens the index the navigation has selected; for example, five new channels with index
        // 2 selected show page 2.
        toChannelPage(newsNavAndMenuHolder.getSelectedIndex());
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
        // A null item is ignored and the panel keeps what it last showed.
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
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        // The panel is hidden only when a config with the v3 news section exists and
        // show_in_main_page is false; a missing config or section falls back to the default
        // display.
        if (configBean != null && configBean.baidu_news_config_v3 != null) {
            if (!configBean.baidu_news_config_v3.show_in_main_page) {
                taskFloatViewHolder.showBottomInfo(false);
                taskFloatViewHolder.showReadInfo(false);
            } else {
                NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);
            }
        } else {
            NewsReadTaskTools.showFvBottomInfo(taskFloatViewHolder);
        }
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

        // Repeated calls while the loop runs are ignored instead of stacking a second timer.
        if (animTimer != null) {
            return;
        }

        animTimer = new Timer();
        // First tick after 100 ms, then one every 5000 ms on the timer thread; each tick posts the
        // animation to the main thread.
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
        // Cancelling and nulling the timer lets a later playReadGoldAnim start a new loop.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    @Override
    public void showGuideDialog() {
        NewsReadTaskTools.showGuideDialog(true);
    }

    private void toChannelPage(int pos) {
        // Passing false jumps straight to the page with no scroll animation.
        newsPaper.setCurrentItem(pos, false);
    }

    private class NewsListPagerAdapter extends FragmentStateAdapter {
        /**
         * Maps page position to the fragment created for it; placeholder pages are not recorded.
         */
        private final HashMap<Integer, Fragment> mapFragments;

        public NewsListPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
            mapFragments = new HashMap<>();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fNewsList;
            LogUtils.i(TAG, "createFragment, position: " + position);
            // Positions come from getItemCount, which is non-zero only once newsChannels is set,
            // so the list is non-null here.
            BaiduNewsChannel channel = newsChannels.get(position);
            if (channel != null) {
                // A channel with id 1090 gets the hot-list page and every other channel the
                // standard list; both receive the enter info as JSON plus the channel id and name.
                if (channel.id == 1090) {
                    fNewsList = H5HotListFragment.newInstance(GsonUtils.toJson(enterInfo), channel.id, channel.name);
                    mapFragments.put(position, fNewsList);
                } else {
                    fNewsList = H5NewsListFragment.newInstance(GsonUtils.toJson(enterInfo), channel.id, channel.name);
                    mapFragments.put(position, fNewsList);
                }
            } else {
                // A null channel entry yields an empty placeholder so the pager still has a page
                // at that position.
                fNewsList = new Fragment();
            }
            return fNewsList;
        }

        @Override
        public int getItemCount() {
            return newsChannels == null ? 0 : newsChannels.size();
        }

        public Fragment getFragmentByPosition(int position) {
            // Returns null for positions not created yet or filled with a placeholder.
            return mapFragments.get(position);
        }
    }

    @Override
    public void showError(int errorCode) {

    }
}
