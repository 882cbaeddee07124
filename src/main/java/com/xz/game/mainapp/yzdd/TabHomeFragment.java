/*
 * Builds the earnings tab: it binds the balance labels, check-in images and buttons, embeds a news
 * web fragment in a child container, and asks HomePresenter for check-in status and user assets.
 * Results come back through updateCheckinStatus, which picks the check-in images to show and
 * starts or stops their shake animators, and through updateUserAsset, which reads balances from
 * the global user info. Clicks open the check-in or new-user dialogs, or post a tab change on
 * RxBus. A ShowNewUserIconEvent subscription toggles the new-user button. processLogic uses the
 * views bound in initWidget, so it relies on initWidget having run first.
 */
package com.xz.game.mainapp.yzdd;

import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.xz.game.mainapp.R;
import com.xz.game.mainapp.yzdd.model.persenter.HomeContract;
import com.xz.game.mainapp.yzdd.model.persenter.HomePresenter;
import com.dravanor.model.main.home.BushuMainModel;
import com.dravanor.widget.iconbushu.IconBushuDialog;
import com.alneto.base.BaseFragment;
import com.alneto.base.BaseMVPFragment;
import com.alneto.events.ChangeTabEvent;
import com.alneto.events.ReadNewsTabEvent;
import com.alneto.events.ShowNewUserIconEvent;
import com.alneto.http.bean.UserAssetBean;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.alneto.utils.Utils;
import com.nortenex.model.baidu.contract.NewsContract;
import com.nortenex.widget.baidu.h5.H5NewsFragment;
import com.prireto.http.bean.CheckinStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 赚钱页
 */

public class TabHomeFragment extends BaseMVPFragment<HomePresenter> implements HomeContract.View,View.OnClickListener  {

    private static final String TAG = "TabHomeFragment";
    private TextView tv_gold; //金币
    private TextView tv_cash; //现金
    private TextView tv_quan; //优惠券
    private TextView tv_quan_desc; // 优惠券名称
    private ImageView btn_iv_tixian; //提现按钮
    private ImageView btn_iv_huoqu; //获取更多按钮
    private ImageView iv_new_user_icon_btn; //新人任务按钮
    private H5NewsFragment newsFragment;
    private  ImageView iv_qiandao_a;
    private  ImageView iv_qiandao_b;
    private  ImageView iv_qiandao_100;
    private  ImageView iv_qiandao_ling;
    AnimationDrawable persionAnim;
    private AnimatorSet animatorSet_iv_qiandao_100;
    private AnimatorSet animatorSet_iv_qiandao_ling;
    private AnimatorSet animatorSet_jinbi;
    private ImageView bushu_btn;
    private RelativeLayout red_point;
    private RelativeLayout bushu_icon_area;

    /**
     * Returns a new instance on each call, typed as the base fragment.
     */
    public static BaseFragment getInstance() {
        return new TabHomeFragment();
    }

    @Override
    protected void initWidget(Bundle bundle){
        super.initWidget(bundle);
        tv_gold = getViewById(R.id.tv_gold);
        tv_cash = getViewById(R.id.tv_cash);
        tv_quan = getViewById(R.id.tv_quan);
        tv_quan_desc = getViewById(R.id.tv_quan_desc);
        btn_iv_tixian = getViewById(R.id.btn_iv_tixian);
        btn_iv_huoqu = getViewById(R.id.btn_iv_huoqu);
        iv_new_user_icon_btn = getViewById(R.id.iv_new_user_icon_btn);
        iv_qiandao_a = getViewById(R.id.iv_qiandao_a);
        iv_qiandao_b= getViewById(R.id.iv_qiandao_b);
        iv_qiandao_100= getViewById(R.id.iv_qiandao_100);
        iv_qiandao_ling= getViewById(R.id.iv_qiandao_ling);
        bushu_btn  = getViewById(R.id.bushu_btn);
        red_point = getViewById(R.id.red_point);
        bushu_icon_area = getViewById(R.id.bushu_icon_area);
        // These three views start hidden; in this class only getBushuInfo changes one of them
        // again, and it touches red_point alone.
        bushu_btn.setVisibility(View.GONE);
        red_point.setVisibility(View.GONE);
        bushu_icon_area.setVisibility(View.GONE);
        // The two shake animators are built once and kept in fields so updateCheckinStatus can
        // start or stop them to match each image's final visibility.
        animatorSet_iv_qiandao_100= Utils.startShakeByPropertyAnim(iv_qiandao_100,1,1,20,2000,2000,true);
        animatorSet_iv_qiandao_ling= Utils.startShakeByPropertyAnim(iv_qiandao_ling,1,1,20,2000,2000,true);
    }



    @Override
    protected HomePresenter bindPresenter() {
        return new HomePresenter();
    }

    /**
     * Error types are ignored; no view state changes on error.
     */
    @Override
    public void showError(int errorType) {

    }

    @Override
    protected void processLogic() {
        super.processLogic();
        iv_qiandao_a.setOnClickListener(this);
        iv_qiandao_b.setOnClickListener(this);
        btn_iv_tixian.setOnClickListener(this);
        btn_iv_huoqu.setOnClickListener(this);
        iv_new_user_icon_btn.setOnClickListener(this);
        // The news fragment is configured from the enter_info of the v3 news config and the normal
        // news type.
        newsFragment = H5NewsFragment.newFragment(ConfigMgr.getInstance().getConfigBean().baidu_news_config_v3.enter_info, NewsContract.NewsType.normal);
        FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.r_read_container, newsFragment);
        // commitNow applies the replace at once instead of queuing it, so newsFragment is attached
        // when this method returns.
        mFragmentTransaction.commitNow();
        // Check-in status reaches updateCheckinStatus through the presenter's network call.
        // getUserAsset only posts UserAssetRefreshEvent, which the presenter answers with another
        // check-in request.
        mPresenter.getCheckinStatus();
        mPresenter.getUserAsset();
        // ReadNewsTabEvent is posted once, 1000 ms later, on the main thread.
        Global.getInstance().postDelayOnMainThread(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(new ReadNewsTabEvent());
            }
        }, 1000);
        bushu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IconBushuDialog.showDialog();
            }
        });
        // Registered through addDisposable so the subscription is released with the fragment's
        // other disposables; events are handled on the main thread.
        addDisposable(RxBus.getInstance()
                .toObservable(ShowNewUserIconEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iconEvent -> {
                    if(iconEvent.show){
                        iv_new_user_icon_btn.setVisibility(View.VISIBLE);
                    }else{
                        iv_new_user_icon_btn.setVisibility(View.GONE);
                    }

                }));
    }

    /**
     * Builds a looping frame animation from 39 mipmaps named bs_person_icon_1 to bs_person_icon_39
     * at 33 ms each, about 1287 ms per loop. It then shows the animation on bushu_btn and starts
     * it.
     */
    private void setPersionAnim(){
        persionAnim = new AnimationDrawable();
        int milliscods = 33;
        for (int i = 1; i <= 39; i++) {
            String imgName = "bs_person_icon_" +  i;
            // Each name must exist as a mipmap in the app package, because getIdentifier returns 0
            // for an unknown name and getDrawable then throws.
            int imgId = getResources().getIdentifier(imgName, "mipmap", getActivity().getPackageName());
            Drawable drawable = getResources().getDrawable(imgId);
            persionAnim.addFrame(drawable, milliscods);
        }
        persionAnim.setOneShot(false); //表示是否就执行一次，false为循环执行
        bushu_btn.setImageDrawable(persionAnim);
        persionAnim.start();


    }


    @Override
    public void onClick(View v) {

        // Views are matched by id, so both check-in images open the same dialog.
        if(v.getId()== iv_qiandao_a.getId() || v.getId()== iv_qiandao_b.getId()){
            Global.getTaskMgr().showCheckInDialog(getActivity());
        }

        if(v.getId()== btn_iv_tixian.getId()){
            ChangeTabEvent tabEvent = new ChangeTabEvent();
            // The withdraw button moves to tab 2 when isMainThree holds, otherwise to tab 3.
            if(ConfigMgr.getInstance().isMainThree()){
                tabEvent.tabIndex=2;
            }else{
                tabEvent.tabIndex=3;
            }

            RxBus.getInstance().post(tabEvent);
        }

        if(v.getId()== btn_iv_huoqu.getId()){

        }
        if(v.getId()== iv_new_user_icon_btn.getId()){
            Global.getTaskMgr().showNewUserTask();
        }

    }

    /**
     * Fetches bushu info; a checkReward result of 0 or more shows the red point, and a negative
     * result hides it.
     */
    public void getBushuInfo() {
        addDisposable(BushuMainModel.getInstance().getBushuInfo(info -> {
            int code = BushuMainModel.getInstance().checkReward(info.items);
            if (code >= 0) {
                red_point.setVisibility(View.VISIBLE);
            } else {
                red_point.setVisibility(View.GONE);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResumeEx() {
        super.onResumeEx();

        if(newsFragment!=null){
            newsFragment.onResumeEx();
        }
        // persionAnim stays null until setPersionAnim runs, so resume and pause only touch it
        // after that.
        if(persionAnim!=null){
            persionAnim.start();
        }
    }

    @Override
    public void onPauseEx() {
        super.onPauseEx();
        if(newsFragment!=null){
            newsFragment.onPauseEx();
        }
        if(persionAnim!=null){
             persionAnim.stop();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void updateCheckinStatus(CheckinStatus cs) {
        // Checked in: only image b shows. Not checked in: image a shows, with ling if ready or 100
        // if not. For example, not checked in and not ready shows a and 100.
        if(cs.isCheckin()){
            iv_qiandao_a.setVisibility(View.INVISIBLE);
            iv_qiandao_b.setVisibility(View.VISIBLE);
            iv_qiandao_100.setVisibility(View.INVISIBLE);
            iv_qiandao_ling.setVisibility(View.INVISIBLE);
        }else {
            // Set visible here but decided again by the isReady branch just below.
            iv_qiandao_100.setVisibility(View.VISIBLE);
            iv_qiandao_a.setVisibility(View.VISIBLE);
            iv_qiandao_b.setVisibility(View.INVISIBLE);

            if(cs.isReady()){
                iv_qiandao_100.setVisibility(View.INVISIBLE);
                iv_qiandao_ling.setVisibility(View.VISIBLE);
            }else{
                iv_qiandao_100.setVisibility(View.VISIBLE);
                iv_qiandao_ling.setVisibility(View.INVISIBLE);
            }

        }

        // When this is not the first check-in, both badges are hidden whatever was chosen above.
        // For example, not checked in, ready and not first leaves only image a, and both animators
        // stop.
        if(!cs.isFristCheckin()){
            iv_qiandao_100.setVisibility(View.INVISIBLE);
            iv_qiandao_ling.setVisibility(View.INVISIBLE);
        }

        // Animators follow the final visibility, after every branch above has run.
        if(iv_qiandao_100.getVisibility()==View.VISIBLE){
            Utils.startAnimatoerSet(animatorSet_iv_qiandao_100);
        }else {
            Utils.stopAnimatorSet(animatorSet_iv_qiandao_100);
        }

        if(iv_qiandao_ling.getVisibility()==View.VISIBLE){
            Utils.startAnimatoerSet(animatorSet_iv_qiandao_ling);
        }else {
            Utils.stopAnimatorSet(animatorSet_iv_qiandao_ling);
        }


    }
    @Override
    public void updateUserAsset() {
        // Values come from the global user info, not from an event payload, so they are only as
        // current as that store.
        UserAssetBean uab = Global.getUserInfo().getUserAssetBean();
        tv_gold.setText(""+uab.getGold());
        tv_quan.setText(""+uab.getCoupon());
    }
}
