/*
 * Gives the same four tabs, labels, icons and badge as the plain four-tab adapter, but with its
 * own status bar colours, and the home tab is never reported as the reading tab.
 */
package com.xz.game.mainapp.yzdd;

import androidx.fragment.app.FragmentManager;

import com.xz.game.mainapp.R;
import com.alneto.base.BaseFragment;
import com.alneto.base.tab.adapter.BaseAdapter;

/**
 * Description: 底部多Tab的适配器
 */
public class MainViewAdapterForYzddFourTabApprove extends BaseAdapter {
    /**
     * Unlike the plain four-tab adapter these colours are instance fields, so each adapter holds
     * its own copy; the task tab here uses 0xFFE54B43 instead of white.
     */
    int tab_home_color = 0xFF7FCBFF; // 首页标题的背景颜色
    int tab_task_color = 0xFFE54B43; // 任务中心标题的背景颜色
    int tab_video_color = 0xFF00C5FF; // 视频标题的背景颜色
    int tab_tixian_color = 0xFFF7F7F7; // 提现标题的背景颜色

    public MainViewAdapterForYzddFourTabApprove(FragmentManager fm, BaseFragment[] fragments) {
        this.fragmentManager = fm;
        this.fragmentArray = fragments;
        // 0表示不显示角标
        tagImages = new int[] { 0, 0, R.mipmap.ts_icon_ling, 0 };
    }

    @Override
    public String[] getTextArray() {
        return new String[] { "首页", "视频", "任务奖励", "提现" };
    }

    @Override
    public int[] getIconImageArray() {
        return new int[] { R.mipmap.bt_shouye_b,R.mipmap.bt_shipin_b, R.mipmap.bt_hongbao_b,
                R.mipmap.bt_tixian_b };
    }

    @Override
    public int[] getSelectedIconImageArray() {
        return new int[] { R.mipmap.bt_shouye_a, R.mipmap.bt_shipin_a,  R.mipmap.bt_hongbao_a,
                R.mipmap.bt_tixian_a };
    }

    @Override
    public int[] getSelectedTabStatusBarColors() {
        return new int[] { tab_home_color, tab_video_color, tab_task_color, tab_tixian_color };
    }

    @Override
    public boolean isVideoFragment() {
        return getCurrentTabIndex() == 1;
    }

    @Override
    public boolean isReadFragment() {
        // Always false, so under this layout index 0 is not treated as the reading tab.
        return false;
    }
}
