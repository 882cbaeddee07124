/*
 * Presents the small-video page for one ReadTaskEnter. It creates a VideoReader with itself as the
 * reader listener and initializes the reader with that entry. logicStart subscribes to two bus
 * events: an InitSmallVideoFragmentEvent sent by this presenter's own view starts playback, and an
 * AppFocusEvent reporting the foreground tells the view the app has regained focus. The model is
 * the shared SmallVideoModel instance.
 */
package com.nortenex.model.baidu.persenter;

import android.os.Handler;
import android.os.Looper;

import com.alneto.base.RxPresenter;
import com.alneto.events.AppFocusEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.events.InitSmallVideoFragmentEvent;
import com.nortenex.model.baidu.contract.SmallVideoContract;
import com.nortenex.model.baidu.model.SmallVideoModel;
import com.nortenex.reader.IReaderContext;
import com.nortenex.reader.IReaderListener;
import com.nortenex.reader.VideoReader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;

public class SmallVideoPresenter extends RxPresenter<SmallVideoContract.View, SmallVideoContract.Model> implements SmallVideoContract.Presenter, IReaderListener {
    private final static String TAG = "SmallVideoPresenter";

    private IReaderContext reader ;
    private ReadTaskEnter enterInfo ;

    private final Handler handler = new Handler(Looper.getMainLooper()) ;
    /**
     * Integer division 1000/25 gives 40, which is 25 ticks per second.
     */
    private final static int readTimerDelayMs = 1000/25 ;   // 40毫秒
    private Timer animTimer ;
    private Timer readTimer;

    private boolean paused = false ;

    /**
     * Built during field initialization, before the constructor body runs, so the constructor can
     * call init on it; the reader reports its progress back through this presenter's
     * IReaderListener methods.
     */
    private final IReaderContext videoReader = new VideoReader(this);

    public SmallVideoPresenter(ReadTaskEnter entInfo) {
        super();
        videoReader.init(entInfo);
        enterInfo = entInfo;
    }

    @Override
    public void logicStart() {
        addDisposable(RxBus.getInstance().toObservable(InitSmallVideoFragmentEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event ->{
                // Compared by reference, so only the fragment bound to this presenter starts
                // playback.
                if (event.sender == mView)
                    onInitSmallVideoFragment();
            })
        );
        addDisposable(RxBus.getInstance().toObservable(AppFocusEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                event -> {
                    // In debug mode every focus change is toasted, but only a return to the
                    // foreground reaches the view; going to the background is ignored.
                    if (Global.isAppDebugMode()) ToastUtils.show(TAG+"appFocus: "+event.isForeground);
                    if (event.isForeground)
                        mView.onAppFocus();
                }
            )
        );
    }

    @Override
    protected SmallVideoContract.Model bindModel() {
        // Binds the shared singleton model instead of creating one per presenter.
        return SmallVideoModel.getInstance();
    }

    private void onInitSmallVideoFragment(){
        mView.startPlaySmallVideo();
    }

    private void onConfigLoadSuccess(ConfigBean confBean){
        // Stores the config in NewsReadTaskTools, where the reading-task helpers keep it.
        NewsReadTaskTools.setConfigBean(confBean);
    }

    private void runAnimTimer() {

    }

    private void stopAnimTimer() {

    }

    private void runReadTimer() {

    }

    private void stopReadTimer() {

    }


    @Override
    public void onNewsJumped(String link) {
    }

    @Override
    public void onPauseView() {
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onReadRewardClicked() {
    }

    @Override
    public void onOneReadFinish() {
    }

    @Override
    public void onReadFinish() {
    }


    public void onReadInfoUploadSuccess() {
    }

    public void onReadInfoLoadSuccess() {
    }

    @Override
    public void onReadRunning() {
    }
    @Override
    public void onReadPause() {
    }
    public void onReadRewardSuccess(int asset, int coupon) {
    }
    public void onReadRewardFail(int code, String msg) {
    }
}
