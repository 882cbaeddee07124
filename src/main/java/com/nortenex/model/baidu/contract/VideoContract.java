/*
 * MVP contract of the video tab. The presenter hands the View its sub-tab channels, and the Model
 * and Presenter add nothing to the base contract.
 */
package com.nortenex.model.baidu.contract;

import com.alneto.base.BaseContract;
import com.alneto.http.bean.BaiduNewsChannel;

import java.util.List;

/**
 * Video tab: its sub tabs.
 */
public interface VideoContract extends BaseContract<BaseContract.BaseView> {

    interface View extends BaseContract.BaseView {
        void updateVideoTabs(List<BaiduNewsChannel> category);
    }

    interface Model extends BaseContract.IBaseModel {
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
    }
}
