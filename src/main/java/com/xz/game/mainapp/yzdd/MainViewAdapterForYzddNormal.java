/*
 * Supplies a three-tab bottom bar with no video tab: home at 0, task reward at 1 and withdraw at
 * 2, with every array kept at length three so the indices line up.
 */
package com.xz.game.mainapp.yzdd;

import androidx.fragment.app.FragmentManager;

import com.xz.game.mainapp.R;
import com.alneto.base.BaseFragment;
import com.alneto.base.tab.adapter.BaseAdapter;

/**
 * Description: 底部多Tab的适配器
 */
public class MainViewAdapterForYzddNormal extends BaseAdapter {
    static int tab_home_color = 0xFF00C5FF; // 首页标题的背景颜色
    static int tab_task_color = 0xFFFFFFFF; // 任务中心标题的背景颜色
    static int tab_video_color = 0xFF00C5FF; // 视频标题的背景颜色
    static int tab_tixian_color = 0xFFF7F7F7; // 提现标题的背景颜色

    /**
     * The badge array puts ts_icon_ling at index 1, the task reward tab, because dropping the
     * video tab moves that tab down from index 2.
     */
    public MainViewAdapterForYzddNormal(FragmentManager fm, BaseFragment[] fragments) {
        this.fragmentManager = fm;
        this.fragmentArray = fragments;
        // 0表示不显示角标
        tagImages = new int[] { 0, R.mipmap.ts_icon_ling,  0 };
    }

    @Override
    public String[] getTextArray() {
        return new String[] { "首页", "任务奖励", "提现" };
    }

    @Override
    public int[] getIconImageArray() {
        return new int[] { R.mipmap.bt_shouye_b, R.mipmap.bt_hongbao_b,
                R.mipmap.bt_tixian_b };
    }

    @Override
    public int[] getSelectedIconImageArray() {
        return new int[] { R.mipmap.bt_shouye_a, R.mipmap.bt_hongbao_a,
                R.mipmap.bt_tixian_a };
    }

    @Override
    public int[] getSelectedTabStatusBarColors() {
        return new int[] { tab_home_color,  tab_task_color, tab_tixian_color };
    }

    @Override
    public boolean isReadFragment() {
        return getCurrentTabIndex() == 0;
    }

    @Override
    public boolean isVideoFragment() {
        // No tab in this layout is the video tab, so this stays false for every index.
        return false;
    }
}
