package com.nortenex.widget.tools;

/**
 * Callbacks describing the scroll state of a paged view.
 */
public interface IScrollStateListener {

    /**
     * 当前页面空闲
     * @param currentPosition   当前页面所在的下标
     * @param startPosition 切换之前页面的下标
     */
    void onScrollStateIdle(int currentPosition, int startPosition);

    /**
     * 正在滚动
     */
    void onScrollStateDragging();

    /**
     * 滚动设置
     */
    void onScrollStateSetting();
}
