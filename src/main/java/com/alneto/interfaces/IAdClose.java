package com.alneto.interfaces;

/**
 * 广告关闭回调
 */
public interface IAdClose {
    /**
     * 广告关闭回调
     */
    void onAdClose(boolean isAdClick);

    /**
     * 展示成功
     */
    void showSuccess();

    /**
     * 展示失败
     */
    void onShowFailed();
}
