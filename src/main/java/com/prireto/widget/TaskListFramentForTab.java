/*
 * Hosts a task page: it binds header views, fills titles from ConfigMgr's ConfigBean, embeds a
 * TaskListFrament as a child fragment and shows a horizontal check-in strip with progress text.
 * Check-in data goes from CheckinModel through initCheckIn into taskInfo, which initCheckinList
 * and then initBase render. Each TaskUserDataEvent on RxBus updates the tv_jinbi and tv_youhuiquan
 * totals and fetches the check-in data again. getInstance hands out one shared instance, so
 * showBack and setLazyLoad must be called before the view is built to take effect.
 */
package com.prireto.widget;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alneto.base.BaseFragment;
import com.alneto.base.list.LinearDividerItemDecoration;
import com.alneto.define.AppDefine;
import com.alneto.events.HistoryDialogShowEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.INetCall;
import com.alneto.model.ConfigMgr;
import com.alneto.utils.HtmlTagHandler;
import com.alneto.utils.RxBus;
import com.prireto.TaskAssetUtils;
import com.prireto.events.TaskUserDataEvent;
import com.prireto.http.bean.CheckinInfo;
import com.prireto.http.bean.CheckinItem;
import com.prireto.main.R;
import com.prireto.model.checkin.CheckinModel;
import com.prireto.widget.checkin.CheckinAdapter;
import com.prireto.widget.checkin.CheckinDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TaskListFramentForTab extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "TaskListFrament";

    /**
     * Holds the single instance from getInstance; it outlives any one view, so fields such as
     * taskListFrament persist until onDestroy clears them.
     */
    private static TaskListFramentForTab instance;

    public static TaskListFramentForTab getInstance(){
        if(instance==null){
            instance = new TaskListFramentForTab();
        }
        return instance;
    }

    private boolean isShowBack;
    /**
     * Read only in initWidget, so it must be set before the view is created; true shows btn_back,
     * false hides it with GONE.
     */
    public void showBack(boolean isShowBack){
        this.isShowBack = isShowBack;
    }

    /**
     * Passed to TaskListFrament.getInstance only when setData first creates the child; changing it
     * afterwards has no effect on an existing child.
     */
    private boolean lazyLoad = true;

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    private RecyclerView checkin_list;
    private CheckinAdapter checkinAdapter;

    private TextView tv_sub_title;
    private TextView tv_sub_desc;
    private ProgressBar checkin_progress;

    private ImageView iv_qiandao_bt;
    private RelativeLayout iv_qiandao_bt_tomorrow;
    private ImageView iv_may_qiandao_bt;

    private TextView tv_task_page_title;

    private TextView tv_jinbi;
    private TextView tv_jinbi_title;

    private TextView tv_youhuiquan;
    private TextView tv_youhuiquan_title;

    private RelativeLayout r_gold_container;
    private RelativeLayout r_youhuiquan_container;


    @Override
    protected int getContentId() {
        return R.layout.fragment_task_newui;
    }

    private RelativeLayout btn_back;
    private TextView btn_record;

    private RelativeLayout task_list_container;

    @Override
    protected void initWidget(Bundle rootView) {
        super.initWidget(rootView);

        checkin_list = getViewById(R.id.checkin_list);
        tv_sub_title = getViewById(R.id.tv_sub_title);
        tv_sub_desc = getViewById(R.id.tv_sub_desc);
        checkin_progress = getViewById(R.id.checkin_progress);

        iv_qiandao_bt  = getViewById(R.id.iv_qiandao_bt);
        iv_qiandao_bt_tomorrow =getViewById(R.id.iv_qiandao_bt_tomorrow);
        iv_may_qiandao_bt = getViewById(R.id.iv_may_qiandao_bt);

        tv_task_page_title = getViewById(R.id.tv_task_page_title);

        tv_jinbi = getViewById(R.id.tv_jinbi);
        tv_jinbi_title = getViewById(R.id.tv_jinbi_title);

        tv_youhuiquan = getViewById(R.id.tv_youhuiquan);
        tv_youhuiquan_title = getViewById(R.id.tv_youhuiquan_title);

        r_gold_container = getViewById(R.id.r_gold_container);
        r_youhuiquan_container = getViewById(R.id.r_youhuiquan_container);

        btn_back = getViewById(R.id.btn_back);
        btn_record = getViewById(R.id.btn_record);

        task_list_container = getViewById(R.id.task_list_container);

        btn_record.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btn_record.getPaint().setAntiAlias(true);//抗锯齿

        btn_record.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        ImageView iv_jinbi = getViewById(R.id.iv_jinbi);
        ImageView iv_quan  = getViewById(R.id.iv_quan);

        TaskAssetUtils.handleAssetForProduct(iv_jinbi,iv_quan);

        if(isShowBack){
            btn_back.setVisibility(View.VISIBLE);
        }else{
            btn_back.setVisibility(View.GONE);
        }

        // With no ConfigBean all three titles keep their layout text; with one, only the page
        // title falls back to a fixed string when empty, while the two asset titles stay as laid
        // out.
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        if(configBean!=null){

            if(!TextUtils.isEmpty(configBean.task_page_title)) {
                tv_task_page_title.setText(configBean.task_page_title);
            }else{
                tv_task_page_title.setText("任务奖励");
            }

            if(!TextUtils.isEmpty(configBean.task_page_jinbi_title)){
                tv_jinbi_title.setText(configBean.task_page_jinbi_title);
            }

            if(!TextUtils.isEmpty(configBean.task_page_youhuiquan_title)){
                tv_youhuiquan_title.setText(configBean.task_page_youhuiquan_title);
            }

        }

        if(AppDefine.isYizixun()){
            tv_task_page_title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        }

        setData();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    /**
     * Non-null means the child has been attached and the RxBus subscription exists, which setData
     * uses as its run-once guard.
     */
    private TaskListFrament taskListFrament;


    private void setData(){
        if(taskListFrament == null) {
            taskListFrament = TaskListFrament.getInstance(lazyLoad);

            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.task_list_container, taskListFrament);
            // commitNow attaches the child synchronously, so it is in place before setData returns
            // rather than on a later main-loop pass.
            beginTransaction.commitNow();

            // Subscribed once per child creation; each event arrives on the main thread, updates
            // the two totals only when userdata is present, and re-runs initCheckIn even when it
            // is null.
            addDisposable(RxBus.getInstance().toObservable(TaskUserDataEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TaskUserDataEvent>() {
                        @Override
                        public void accept(TaskUserDataEvent event) throws Exception {

                            TaskReward userdata = event.userdata;
                            if (userdata != null) {
                                tv_jinbi.setText(" " + userdata.getAssetStr());
                                tv_youhuiquan.setText(" " + userdata.getCouponStr());
                            }
                            initCheckIn();
                        }
                    }));
        }

        // Runs on every setData call, so each view creation starts a fresh check-in fetch.
        initCheckIn();

    }

    /**
     * Set only by a successful fetch; initCheckinList and initBase read it without null checks, so
     * they must run after that callback.
     */
    private CheckinInfo taskInfo;

    /**
     * The first result builds the adapter; later results swap the list into the existing adapter,
     * so the layout manager and decoration are not added twice.
     */
    private void initCheckinList(){
        if(checkinAdapter==null) {
            intiAdapter(taskInfo.checkin_list);
        }else{
            checkinAdapter.replaceData(taskInfo.checkin_list);
        }
    }

    private void intiAdapter(List<CheckinItem> items){
        checkinAdapter = new CheckinAdapter(items);

        //设置管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        checkin_list.setLayoutManager(layoutManager);
        // Added only on first adapter creation; onDestroy nulls the adapter, so a recreated view
        // gets exactly one decoration again.
        checkin_list.addItemDecoration(new LinearDividerItemDecoration(getContext(), 0,-10));
        //设置adapter
        checkin_list.setAdapter(checkinAdapter);

        checkinAdapter.setOnItemChildClickListener((adapter, view, position) -> clickItem(position,view));
    }

    private void clickItem(int position,View view){

    }


    private void initCheckIn(){
        // Each call starts a new request tracked by addDisposable; on success the data is read
        // back from the CheckinModel singleton rather than passed in, and the list is rendered
        // before the header text.
        addDisposable(CheckinModel.getInstance().getCheckinInfoList(new INetCall() {
            @Override
            public void success() {
                taskInfo = CheckinModel.getInstance().getData();

                initCheckinList();
                initBase();
            }

            @Override
            public void error() {

            }
        }));
    }

    private void initBase(){

        // jayfont is a tag that HtmlTagHandler handles to colour part of the text; the amount
        // comes from taskInfo.needCoin().
        String testReward = "<span>获得<jayfont color='#ff5331'>" +
                taskInfo.needCoin() +
                "金币</jayfont>可完成今日签到</span>";

        tv_sub_title.setText(Html.fromHtml(testReward, null, new HtmlTagHandler()));
        checkin_progress.setProgress(taskInfo.getCheckProgress());

        // 已得金币不超过所需总数
        int currentCoins = taskInfo.cur_day_coins;
        if(currentCoins>taskInfo.need_total_coins){
            currentCoins = taskInfo.need_total_coins;
        }

        String testProgress = "<span><jayfont color='#ff5331'>" + currentCoins + "</jayfont>/" + taskInfo.need_total_coins + "</span>";
        tv_sub_desc.setText(Html.fromHtml(testProgress, null, new HtmlTagHandler()));
        // A completed check-in replaces the prompt set above, while the progress bar and count
        // stay as computed.
        if(taskInfo.cur_day_checkin){
            tv_sub_title.setText("今日已签到");
        }

        // Whatever the check-in state, only iv_may_qiandao_bt is left visible and the other two
        // buttons are hidden.
        iv_qiandao_bt_tomorrow.setVisibility(View.GONE);
        iv_may_qiandao_bt.setVisibility(View.VISIBLE);

        iv_qiandao_bt.setVisibility(View.GONE);

        // Set again on each refresh, replacing the previous listener; a tap opens CheckinDialog.
        iv_may_qiandao_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckinDialog.showDialog();
            }
        });

    }


    @Override
    public void onResumeEx() {
        super.onResumeEx();

    }

    @Override
    public void onClick(View v) {
        // btn_record only posts HistoryDialogShowEvent on RxBus; btn_back finishes the host
        // activity.
        if(v.getId() == R.id.btn_record){

            HistoryDialogShowEvent msg = new HistoryDialogShowEvent();
            RxBus.getInstance().post(msg);
        }
        if(v.getId()==R.id.btn_back){
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these makes the next setData re-create the child and re-subscribe, and the next
        // result build a new adapter for the new RecyclerView.
        taskListFrament = null;
        checkinAdapter = null;
    }

    /**
     * Forwards to the child list; does nothing before setData has run or after onDestroy.
     */
    public void scrollTo(int position){
        if(taskListFrament!=null) {
            taskListFrament.scrollTo(position);
        }
    }
}
