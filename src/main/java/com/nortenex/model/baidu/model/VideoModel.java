/*
 * Lazy singleton model of the video tab, built under the class lock on first request. It keeps no
 * data, so recycleByUiClose is empty.
 */
package com.nortenex.model.baidu.model;

import com.alneto.base.BaseModel;
import com.nortenex.model.baidu.contract.VideoContract;

/**
 * Model of the video tab; it keeps nothing, so closing the page has nothing to release.
 */
public class VideoModel extends BaseModel implements VideoContract.Model {
    private static VideoModel sInstance;

    public static synchronized VideoModel getInstance() {
        if (sInstance == null) {
            sInstance = new VideoModel();
        }
        return sInstance;
    }

    private VideoModel() {
    }

    @Override
    public void recycleByUiClose() {
    }
}
