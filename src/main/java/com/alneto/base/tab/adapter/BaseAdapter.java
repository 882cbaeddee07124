/*
 * Holds the shared state of a tab bar: subclasses supply per-tab fragments, labels, icons, tag
 * images and status bar colors, while the base tracks the selected tab and a message tab index.
 * Every per-tab array is indexed by the same tab position, and the count comes from the label
 * array.
 */
package com.alneto.base.tab.adapter;

import androidx.fragment.app.FragmentManager;

import com.alneto.base.BaseFragment;

/**
 * 任务：Tab 适配器
 */
public abstract class BaseAdapter {
    protected FragmentManager fragmentManager;
    protected BaseFragment[] fragmentArray;
    /**
     * Not range-checked when set, yet it indexes the status bar color array, so it must stay below
     * that array's length.
     */
    private int currentTabIndex = 0;
    private int hasMsgIndex = 0;
    protected int[] tagImages;

    public void setHasMsgIndex(int hasMsgIndex) {
        this.hasMsgIndex = hasMsgIndex;
    }

    public int hasMsgIndex() {
        return hasMsgIndex;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    public BaseFragment getFragment(int index) {
        return getFragmentArray()[index];
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public BaseFragment[] getFragmentArray() {
        return fragmentArray;
    }

    public abstract String[] getTextArray();

    public abstract int[] getIconImageArray();

    public abstract int[] getSelectedIconImageArray();

    public abstract int[] getSelectedTabStatusBarColors();

    public abstract boolean isReadFragment();

    public abstract boolean isVideoFragment();

    public int getCount() {
        // Three labels give a count of 3, whatever the other arrays hold.
        return getTextArray().length;
    }

    public int[] tagPopImageResIdArray() {
        return tagImages;
    }

    public void setTagImg(int index, int resID) {
        // tagImages is only assigned by subclasses, so it must exist before this is called.
        tagImages[index] = resID;
    }

    public int getCurrentTabStatusBarColor() {
        return getSelectedTabStatusBarColors()[currentTabIndex];
    }
}
