/*
 * Lazy singleton model of the small video page, created on the first getInstance under the class
 * lock. It holds no data, so recycleByUiClose has nothing to do.
 */
package com.nortenex.model.baidu.model;

import com.alneto.base.BaseModel;
import com.nortenex.model.baidu.contract.SmallVideoContract;

/**
 * Model of the small video page; it keeps nothing, so closing the page has nothing to release.
 */
public class SmallVideoModel extends BaseModel implements SmallVideoContract.Model {
    private static SmallVideoModel sInstance;

    public static synchronized SmallVideoModel getInstance() {
        if (sInstance == null) {
            sInstance = new SmallVideoModel();
        }
        return sInstance;
    }

    private SmallVideoModel() {
    }

    @Override
    public void recycleByUiClose() {
    }
}
