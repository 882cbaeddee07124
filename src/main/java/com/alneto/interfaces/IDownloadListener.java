package com.alneto.interfaces;

/**
 * 文件下载的回调方法
 */
public interface IDownloadListener {
    /**
     * 文件下载成功的监听
     * @param file 文件路径
     */
    void downSuccess(String file);
}
