/*
 * Builds the same three tabs, labels, icons and badge as the plain three-tab adapter, differing
 * only in status bar colours and in reporting neither a reading tab nor a video tab.
 */
package com.xz.game.mainapp.yzdd;

import androidx.fragment.app.FragmentManager;

import com.xz.game.mainapp.R;
import com.alneto.base.BaseFragment;
import com.alneto.base.tab.adapter.BaseAdapter;

/**
 * Description: 底部多Tab的适配器
 */
public class MainViewAdapterForYzddNormalApprove extends BaseAdapter {
    /**
     * Compared with the plain three-tab adapter, home here uses 0xFF7FCBFF and withdraw uses white
     * instead of 0xFFF7F7F7; because the fields are static, a change reaches every instance.
     */
    static int tab_home_color = 0xFF7FCBFF; // 首页标题的背景颜色
    static int tab_task_color = 0xFFFFFFFF; // 任务中心标题的背景颜色
    static int tab_video_color = 0xFF00C5FF; // 视频标题的背景颜色
    static int tab_tixian_color = 0xFFFFFFFF; // 提现标题的背景颜色

    public MainViewAdapterForYzddNormalApprove(FragmentManager fm, BaseFragment[] fragments) {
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
        // Returns false for every index, as does isVideoFragment below.
        return false;
    }

    @Override
    public boolean isVideoFragment() {
        return false;
    }
}
