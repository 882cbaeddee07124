/*
 * Hosts the Unity game and turns bus events from the game into UI work on the main thread.
 * initWidget builds the player, preloads the game's ads and shows the splash ad; processLogic
 * subscribes to the cover, flow ad and history events. Flow ads share one container and close
 * button, and their outcome goes back to the game through UnityBridge with the handler name that
 * came with the event.
 */
package com.sydetro;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alneto.events.FlowAdEvent;
import com.alneto.events.HideCoverImgEvent;
import com.alneto.events.HistoryDialogShowEvent;
import com.alneto.events.ShanhuAdEvent;
import com.alneto.base.BaseMVPActivity;
import com.alneto.base.tab.adapter.BaseAdapter;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.interfaces.IMainActivity;
import com.alneto.interfaces.IWatchAd;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.sydetro.brigde.UnityBridge;
import com.sydetro.main.MainContract;
import com.sydetro.main.MainPresenter;
import com.unity3d.player.UnityPlayer;
import com.valrevel.ValreVel;
import com.valrevel.http.bean.AssetHistoryItem;
import com.valrevel.http.packages.XZRewardHistoryC2S;
import com.welteno.preload.SplashAdMgr;
import com.xz.module.main.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The game screen: hosts the UnityPlayer under the splash image until the game says its UI is
 * ready (HideCoverImgEvent), shows the splash ad on arrival, and shows what the game asks for
 * through UnityBridge's events: the flow ad (FlowAdEvent, ShanhuAdEvent) and the reward history
 * (HistoryDialogShowEvent).
 */
public class MainActivity extends BaseMVPActivity<MainContract.Presenter> implements MainContract.View, IMainActivity {
    /**
     * Fixed position for ShanhuAdEvent, which carries only a show flag.
     */
    private static final String SHANHU_POS = "shanhu";

    private UnityPlayer mUnityPlayer;
    private ImageView coverImg;
    private FrameLayout flowAdContainer;
    private ImageView flowAdClose;

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    /**
     * Without is_start the screen was not reached through the splash chain (e.g. recreated by the
     * system), so the chain runs first.
     */
    @Override
    protected void beforeSetContentView() {
        if (!getIntent().getBooleanExtra("is_start", false)) {
            startActivity(new Intent(this, SplashFcmCommonActivity.class));
            // finish closes this instance at once, so a recreated screen does not stay behind the
            // splash chain.
            finish();
        }
    }

    @Override
    protected void initWidget() {
        // The app object gets this screen before the player exists.
        Global.getApp().initMainActivity(this);
        // The player is created with this activity and put into game_container; requestFocus sends
        // key input to the game.
        mUnityPlayer = new UnityPlayer(this);
        ((FrameLayout) findViewById(R.id.game_container)).addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        coverImg = findViewById(R.id.cover_img);
        flowAdContainer = findViewById(R.id.flow_ad_container);
        flowAdClose = findViewById(R.id.flow_ad_close);
        // The game's ads are preloaded here; after a show each manager loads the next.
        Global.getAdSdkMoudleMgr().loadAd("reward");
        Global.getAdSdkMoudleMgr().loadAd("flow");
        Global.getAdSdkMoudleMgr().loadAd("instl");
        Global.getAdSdkMoudleMgr().loadAd("fullvideo");
        // The splash ad that the splash screen loaded shows over the game; it takes itself off when it ends.
        SplashAdMgr.getInstance().show(this, findViewById(R.id.splash_container), "splash");
    }

    @Override
    protected MainContract.Presenter bindPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void processLogic() {
        // The cover is hidden only on the game's signal, not on a timer; later events hide it
        // again with no effect.
        addDisposable(RxBus.getInstance().toObservable(HideCoverImgEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> coverImg.setVisibility(View.GONE)));
        // FlowAdEvent carries the show flag, the ad position and the game handler to answer.
        addDisposable(RxBus.getInstance().toObservable(FlowAdEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> showFlowAd(e.show, e.pos, e.funcHandler)));
        // ShanhuAdEvent always uses SHANHU_POS and passes no handler.
        addDisposable(RxBus.getInstance().toObservable(ShanhuAdEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> showFlowAd(e.show, SHANHU_POS, null)));
        addDisposable(RxBus.getInstance().toObservable(HistoryDialogShowEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> showRewardHistory()));
    }

    /**
     * The game's handler (if any) is answered when the ad closes or fails to show.
     */
    private void showFlowAd(boolean show, String pos, String funcHandler) {
        // A false show flag hides whatever flow ad is up, through the shared close button view.
        if (!show) {
            Global.getAdSdkMoudleMgr().hideFlowAd(flowAdClose, "");
            return;
        }
        Global.getAdSdkMoudleMgr().showFlowAd(this, flowAdContainer, flowAdClose, pos, "", new IWatchAd() {
            @Override
            public void ready() {
            }

            @Override
            public void showSuccess() {
            }

            @Override
            public void onClose(CommonEcpmData commonEcpmData) {
                // On close the game gets the ad's ecpm data with an empty error string.
                UnityBridge.adDismissLogic(commonEcpmData, funcHandler, "");
            }

            @Override
            public void onShowFailed() {
                // On a failed show the game gets empty ecpm data and "error", so it can tell
                // failure from a normal close.
                UnityBridge.adDismissLogic(new CommonEcpmData(), funcHandler, "error");
            }
        });
    }

    /**
     * The first page of /game/reward/history, one line per reward.
     */
    private void showRewardHistory() {
        // The request is built with its defaults; RxUtils::toSimpleSingle is composed before
        // subscribing.
        addDisposable(ValreVel.getRemoteApi().rewardHistory(new XZRewardHistoryC2S())
                .compose(RxUtils::toSimpleSingle)
                .subscribe(s2c -> {
                    // A nonzero code, or a screen already finishing, ends with a toast of the
                    // server message and no dialog, since a dialog needs a live window.
                    if (s2c.code != 0 || isFinishing()) {
                        ToastUtils.show(s2c.msg);
                        return;
                    }
                    StringBuilder text = new StringBuilder();
                    if (s2c.data != null) {
                        for (AssetHistoryItem item : s2c.data) {
                            // Each reward becomes one line: its name, two spaces, a plus sign and
                            // the asset string.
                            text.append(item.name).append("  +").append(item.reward.getAssetStr()).append('\n');
                        }
                    }
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.start_reward_history)
                            .setMessage(text.length() == 0 ? getString(R.string.start_reward_history_empty) : text)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }, throwable -> ToastUtils.show(getString(R.string.start_net_error))));
    }

    @Override
    public void loginSucess() {
    }

    @Override
    public void showError(int code) {
        // Code 0 shows nothing; any other code is appended in brackets, so showError(500) shows
        // the network error followed by "[500]".
        if (code != 0) {
            ToastUtils.show(getString(R.string.start_net_error) + "[" + code + "]");
        }
    }

    /**
     * The game screen has no tabs.
     */
    @Override
    public BaseAdapter getMainAdapter() {
        return null;
    }
}
