/*
 * Presents the video page. When an InitVideoFragmentEvent comes from its own view, it gets the
 * config, either cached in ConfigMgr or fetched remotely in debug mode. It stores the config in
 * NewsReadTaskTools and then pushes the fixed Constant.videoTabs list to the view. The model is
 * the shared VideoModel instance.
 */
package com.nortenex.model.baidu.persenter;

import com.alneto.base.RxPresenter;
import com.alneto.http.bean.ConfigBean;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.nortenex.Constant;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.NorteNex;
import com.nortenex.events.InitVideoFragmentEvent;
import com.nortenex.http.packages.BaiduNewsReadConfigC2S;
import com.nortenex.model.baidu.contract.VideoContract;
import com.nortenex.model.baidu.model.VideoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 视频页表现者
 */
public class VideoPresenter extends RxPresenter<VideoContract.View, VideoContract.Model> implements VideoContract.Presenter {
    private final static String TAG = "VideoPresenter";

    public VideoPresenter() {
    }

    @Override
    public void logicStart() {
        addDisposable(RxBus.getInstance().toObservable(InitVideoFragmentEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Compared by reference, so an init event from another fragment does not
                    // trigger this presenter.
                    if (event.sender == mView)
                        onInitVideoFragment();
                }));
    }

    @Override
    protected VideoContract.Model bindModel() {
        // Binds the shared singleton model.
        return VideoModel.getInstance();
    }

    @Override
    public void onDestroyView() {

    }

    private void onInitVideoFragment(){
        // The cached config is used directly; without it, only debug builds fetch remotely, so in
        // release builds the tabs are never updated.
        ConfigBean confBean = ConfigMgr.getInstance().getConfigBean();
        if (confBean != null)
        {
            onConfLoadSuccess(confBean);
        }
        else if (Global.isAppDebugMode()){
            addDisposable(NorteNex.getRemoteApi().getBaiduNewsReadConfig(new BaiduNewsReadConfigC2S())
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(
                            c-> {
                                // Code 0 with data proceeds; code 0 with null data shows config
                                // error 90001, and other codes show the server message followed by
                                // the code in brackets.
                                if (c.code == 0) {
                                    if (c.data != null)
                                        onConfLoadSuccess(c.data);
                                    else
                                        ToastUtils.show("配置错误[90001]");
                                }else {
                                    ToastUtils.show(c.msg+"["+c.code+"]");
                                }
                            },
                            e->{
                                LogUtils.i(TAG,"服务器数据获取错误..."+e.toString());
                                ToastUtils.show("服务器数据获取错误:"+e.toString());
                            }
                    )
            );
        }
    }

    private void onConfLoadSuccess(ConfigBean confBean){
        // The config is stored before the tabs are pushed to the view.
        NewsReadTaskTools.setConfigBean(confBean);

        //更新视频标签
        mView.updateVideoTabs(Constant.videoTabs);
    }

}
