/*
 * Hosts the main screen: it picks one of three bottom-tab adapters from ConfigMgr flags and hands
 * it to the TabContainerView. On each tab selection it updates the adapter's current index, pauses
 * the old fragment, resumes the new one and recolours the status bar. Selecting the task tab
 * scrolls the shared task list to the top and posts TaskListEvent once; selecting the withdraw tab
 * posts PayListRefreshEvent. A ChangeTabEvent on RxBus switches the tab from elsewhere.
 */
package com.xz.game.mainapp.yzdd;

import android.os.Bundle;

import com.xz.game.mainapp.R;
import com.dravanor.widget.TabBushuHomeFragment;
import com.alneto.base.BaseFragment;
import com.alneto.base.tab.adapter.BaseAdapter;
import com.alneto.base.tab.listener.OnTabSelectedListener;
import com.alneto.base.tab.widget.Tab;
import com.alneto.base.tab.widget.TabContainerView;
import com.alneto.events.ChangeTabEvent;
import com.alneto.events.PayListRefreshEvent;
import com.alneto.events.TaskListEvent;
import com.alneto.interfaces.IMainActivity;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.nortenex.widget.baidu.usenative.VideoFragment;
import com.sydetro.AppMainActivity;
import com.valrevel.widget.bushu.TabBushuPayFragment;
import com.prireto.widget.TaskListFramentForTab;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MainYzddActivity extends AppMainActivity implements IMainActivity {
    /**
     * Null until initTabs runs from initWidget; getMainAdapter returns it as it stands.
     */
    private BaseAdapter tabAdapter = null;
    /**
     * Set on the first visit to the task tab, so TaskListEvent is posted only once per activity
     * instance.
     */
    private boolean taskListInited = false;

    @Override
    protected void beforeSetContentView() {

    }

    protected int getContentId() {
        return R.layout.activity_app_main_m_new;
    }

    @Override
    protected int getSplashImageRes() {
        return R.drawable.splash_img_yikandian;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        Global.getApp().initMainActivity(this);

        initTabs(savedInstanceState);
    }

    private void initTabs(Bundle savedInstanceState) {
        TabContainerView tabContainerView = (TabContainerView) findViewById(R.id.tab_container);
        tabContainerView.setTabHostVisible(true);
        // The approve flag is checked first, so when both flags are set the three-tab approve
        // layout wins; only the final branch builds four tabs, with the video tab at index 1.
        if(ConfigMgr.getInstance().isApproveTab()) // 使用过审Tab(没有视频Tab)
            tabAdapter = new MainViewAdapterForYzddNormalApprove(getSupportFragmentManager(), new BaseFragment[] {
                TabBushuHomeFragment.getInstance(),
                TaskListFramentForTab.getInstance(),
                new TabBushuPayFragment()});
        else if(ConfigMgr.getInstance().isNoVideoTab())  // 不显示视频Tab
            tabAdapter = new MainViewAdapterForYzddNormal(getSupportFragmentManager(), new BaseFragment[] {
                    new TabHomeFragment(),
                    TaskListFramentForTab.getInstance(),
                    new TabBushuPayFragment()});
        else
            tabAdapter = new MainViewAdapterForYzddFourTab(getSupportFragmentManager(), new BaseFragment[] {
                    new TabHomeFragment(),
                    new VideoFragment(),
                    TaskListFramentForTab.getInstance(),
                    new TabBushuPayFragment()});

        // Coloured from the adapter's current index before the container is wired, so the first
        // screen has its colour without waiting for a selection.
        setStatusBarColor(tabAdapter.getCurrentTabStatusBarColor());

        tabContainerView.setAdapter(tabAdapter);
        tabContainerView.setOnTabSelectedListener(new OnTabSelectedListener() {

            @Override
            public void onTabSelected(Tab tab) {
                int tabIndex = tab.getIndex();

                // The tab indices here must match the adapter built above: the three-tab adapters
                // put tasks at 1 and withdraw at 2, while the four-tab one puts them at 2 and 3.
                if(ConfigMgr.getInstance().isMainThree()) {
                    switch (tabIndex) {
                        case 1: // 第二个Tab
                            // 子视图滚动到顶部
                            TaskListFramentForTab.getInstance().scrollTo(0);
                            if(!taskListInited) {
                                RxBus.getInstance().post(new TaskListEvent());
                                taskListInited = true;
                            }

                            break;
                        case 2: // 第三个Tab
                            RxBus.getInstance().post(new PayListRefreshEvent());
                            setStatusTextColor(true);
                            break;
                    }
                }
                else {
                    switch (tabIndex) {
                        case 2: // 第三个Tab
                            // 子视图滚动到顶部
                            TaskListFramentForTab.getInstance().scrollTo(0);

                            if(!taskListInited) {
                                RxBus.getInstance().post(new TaskListEvent());
                                taskListInited = true;
                            }
                            break;
                        case 3: // 第四个Tab
                            RxBus.getInstance().post(new PayListRefreshEvent());
                            setStatusTextColor(true);
                            break;
                    }
                }

                // The old index is read before setCurrentTabIndex overwrites it; reselecting the
                // same tab gives equal indices, so one fragment gets onPauseEx and then
                // onResumeEx.
                int oldTab = tabAdapter.getCurrentTabIndex();
                tabAdapter.setCurrentTabIndex(tabIndex);

                BaseFragment c = tabAdapter.getFragment(tabIndex);
                BaseFragment o = tabAdapter.getFragment(oldTab);
                o.onPauseEx();
                c.onResumeEx();

                // Read after the index update, so the colour is that of the newly selected tab.
                setStatusBarColor(tabAdapter.getCurrentTabStatusBarColor());
            }
        });

        // 切换Tab
        addDisposable(RxBus.getInstance().toObservable(ChangeTabEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changeTabEvent -> {
                    // observeOn delivers each event on the main thread whatever thread posted it,
                    // as Android views may only be changed there.
                    tabContainerView.setCurrentItem(changeTabEvent.tabIndex);
                }));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    public BaseAdapter getMainAdapter() {
        // Calls initMainActivity again before returning the adapter, which is null if this is
        // asked for before initWidget.
        Global.getApp().initMainActivity(this);
        return tabAdapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds one entry so the saved Bundle is never empty.
        outState.putString("ok", "ok");
    }
}
