/*
 * Shows the daily check-in dialog and renders its check-in data. On each resume the presenter is
 * asked for the list, and updateCheckin copies the CheckinModel singleton's data into taskInfo. It
 * then fills the header, the horizontal day strip and the vertical red-packet milestone list. The
 * three bottom buttons are mutually exclusive by state: a pulsing check-in button when check-in is
 * allowed, a button that goes through a reward task when it is not, and a tomorrow button once
 * today is done. Closing posts a CheckinStatusEvent on RxBus, and dismissing clears taskInfo.
 */
package com.prireto.widget.checkin;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alneto.base.BaseMvpDialog;
import com.alneto.base.list.LinearDividerItemDecoration;
import com.alneto.define.LogicTag;
import com.alneto.events.CheckinStatusEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.TaskItem;
import com.alneto.interfaces.ITaskLoadCall;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.HtmlTagHandler;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.prireto.hongbao.RewardModel;
import com.prireto.http.bean.CheckinInfo;
import com.prireto.http.bean.CheckinItem;
import com.prireto.main.R;
import com.prireto.model.checkin.CheckinModel;
import com.prireto.model.checkin.persenter.CheckinContract;
import com.prireto.model.checkin.persenter.CheckinPersenter;

import java.util.ArrayList;
import java.util.List;

public class CheckinDialog extends BaseMvpDialog<CheckinPersenter>  implements
        CheckinContract.View {
    private ImageView iv_title_image;
    private TextView tv_hongbao_title;
    private TextView tv_sub_title;
    private TextView tv_sub_desc;
    private TextView tv_bottom_title;
    private RecyclerView hongbao_list;
    private RecyclerView checkin_list;
    private ProgressBar checkin_progress;
    private RelativeLayout btn_cancel_close;
    private ImageView iv_may_qiandao_bt;
    private ImageView iv_qiandao_bt;
    private RelativeLayout iv_qiandao_bt_tomorrow;

    private RelativeLayout container;
    private CheckinAdapter checkinAdapter;
    private CheckinHBAdapter checkinHbAdapter;
    /**
     * Latest check-in data, set by updateCheckin and by the check-in click and cleared on dismiss.
     * Every init method reads it, so they run only after it is set.
     */
    private CheckinInfo taskInfo;
    private String TAG = "CheckinDialog";

    /**
     * Opens the dialog through the base class and, in the same call, asks the ad manager for an
     * interstitial tied to the check-in position.
     */
    public static void showDialog() {
        CheckinDialog.show(CheckinDialog.class);
        Global.getAdSdkMoudleMgr()
                .showInterAdForTaskRateSimple("checkin_inter_pos", LogicTag.TASK.getDesc(), 5, true);
    }

    @Override
    protected CheckinPersenter bindPresenter() {
        return new CheckinPersenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iv_title_image = (ImageView) findViewById(R.id.iv_title_image);
        tv_hongbao_title = (TextView) findViewById(R.id.tv_hongbao_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        tv_sub_desc = (TextView) findViewById(R.id.tv_sub_desc);
        hongbao_list = (RecyclerView) findViewById(R.id.hongbao_list);
        checkin_list = (RecyclerView) findViewById(R.id.checkin_list);
        checkin_progress = (ProgressBar) findViewById(R.id.checkin_progress);
        btn_cancel_close = (RelativeLayout) findViewById(R.id.btn_cancel_close);
        iv_may_qiandao_bt = (ImageView) findViewById(R.id.iv_may_qiandao_bt);
        container = (RelativeLayout) findViewById(R.id.container);
        iv_qiandao_bt = (ImageView) findViewById(R.id.iv_qiandao_bt);
        iv_qiandao_bt_tomorrow = (RelativeLayout) findViewById(R.id.iv_qiandao_bt_tomorrow);

        // Reads the model again instead of the field, so the choice uses the latest status. If
        // today is already checked in, this button is swapped for the tomorrow button. If check-in
        // is allowed, the call goes straight to the presenter. Otherwise the configured check-in
        // task is loaded and its reward ad opened, with a network-error toast if loading fails.
        iv_qiandao_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskInfo = CheckinModel.getInstance().getData();
                if (taskInfo.cur_day_checkin) {
                    iv_qiandao_bt.setVisibility(View.INVISIBLE);
                    iv_qiandao_bt_tomorrow.setVisibility(View.VISIBLE);
                } else if (taskInfo.mayCheckin()) {
                    mPresenter.doCheckin();
                } else {
                    ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
                    Global.getTaskMgr().getTaskItemById(configBean.read_hongbao_task_checkin, new ITaskLoadCall() {

                        @Override
                        public void success(TaskItem taskItem) {
                            RewardModel.getInstance().openAd(taskItem,CheckinDialog.this,null);
                        }

                        @Override
                        public void loadFaild(String errMsg) {
                            ToastUtils.show("网络错误！");
                        }
                    });
                }
            }
        });
        // Posting CheckinStatusEvent before dismissing lets subscribers refresh their check-in
        // state; the close button below does the same.
        iv_qiandao_bt_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new CheckinStatusEvent());
                dismiss();
            }
        });

        btn_cancel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new CheckinStatusEvent());
                dismiss();
            }
        });
        // This button is visible only when mayCheckin is true (see initBase), so it calls the
        // presenter without checking again.
        iv_may_qiandao_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doCheckin();
            }
        });

        // Sets an empty adapter so the strip is ready before data arrives. Because checkinAdapter
        // is then non-null, initCheckinList always replaces data rather than building a new
        // adapter.
        intiAdapter(new ArrayList<CheckinItem>());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    /**
     * Asks the presenter for the check-in list each time the dialog comes back to the front, so
     * the data is fetched again on every resume.
     */
    @Override public void onResume() {
        super.onResume();
        mPresenter.getCheckinList();
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_checkin;
    }

    /**
     * With no model data, a sample object is built and logged, but nothing is rendered and the
     * container's visibility is left unchanged. Otherwise the header, both lists and the container
     * are filled in that order.
     */
    @Override
    public void updateCheckin() {
        taskInfo = CheckinModel.getInstance().getData();
        if (taskInfo == null) {
            mockObject();
            return;
        }

        initBase();
        initCheckinList();
        initCheckinHbList();
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Builds sample data with day 4 as today. It makes eight day items, marking days 1 to 3
     * claimed and giving days 6 to 8 reward_type 2, and five red-packet items with the same
     * claimed rule. The loop bound of 5 means no red-packet item reaches reward_type 2. The result
     * goes only to taskInfo and the log.
     */
    private void mockObject() {
        taskInfo = new CheckinInfo();
        taskInfo.checkin_day = 4;
        taskInfo.message_1 = "loading...";
        taskInfo.message_2 = "loading...";
        taskInfo.cur_day_coins = 123;
        taskInfo.total_days = 23;
        taskInfo.need_total_coins = 1000;
        taskInfo.title_2 = "象计签到100天即可 获得100元奖励";

        taskInfo.checkin_list = new ArrayList<>();
        Integer rewardType = 1;
        for (int i = 1; i <= 8; i++) {
            CheckinItem checkinItem = new CheckinItem();
            checkinItem.cur_day = taskInfo.checkin_day;
            checkinItem.day = i;
            checkinItem.title = "第" + i + "天";
            checkinItem.sub_title = "+20";
            checkinItem.reward_type = rewardType;
            if (i > 5) checkinItem.reward_type = 2;
            checkinItem.is_checkin = i < taskInfo.checkin_day;
            taskInfo.checkin_list.add(checkinItem);
        }
        taskInfo.red_packet_list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            CheckinItem checkinItem = new CheckinItem();
            checkinItem.cur_day = taskInfo.checkin_day;
            checkinItem.day = i;
            checkinItem.title = "第" + i + "天";
            checkinItem.sub_title = "+20";
            checkinItem.reward_type = rewardType;
            checkinItem.on_title = "0.2元";
            if (i > 5) checkinItem.reward_type = 2;
            checkinItem.is_checkin = i < taskInfo.checkin_day;
            taskInfo.red_packet_list.add(checkinItem);
        }
        String js = GsonUtils.getInstance().toJson(taskInfo);
        LogUtils.i(TAG, js);
    }

    private void initBase() {
        // jayfont is not a tag Html knows, so it is passed to the HtmlTagHandler given below.
        String banlce = "<span>获得<jayfont color='#ff5331'>" + taskInfo.needCoin() + "金币</jayfont>可完成今日签到</span>";
        tv_sub_title.setText(Html.fromHtml(banlce, null, new HtmlTagHandler()));
        checkin_progress.setProgress(taskInfo.getCheckProgress());
        // Caps the shown coins at the target: 1200 of 1000 reads 1000/1000, while 123 of 1000
        // reads 123/1000.
        int subDec = taskInfo.cur_day_coins;
        subDec = subDec > taskInfo.need_total_coins ? taskInfo.need_total_coins : subDec;
        banlce = "<span><jayfont color='#ff5331'>" + subDec + "</jayfont>/" + taskInfo.need_total_coins + "</span>";

        tv_sub_desc.setText(Html.fromHtml(banlce, null, new HtmlTagHandler()));
        // Replaces the coin prompt once today is checked in; the progress bar and the count above
        // stay as set.
        if (taskInfo.cur_day_checkin) {
            tv_sub_title.setText("今日已签到");
        }

        tv_hongbao_title.setText(taskInfo.title_2);
        // Exactly one of the three buttons is left visible for each state, and only the two
        // check-in buttons get the scale animation.
        if (!taskInfo.cur_day_checkin) {
            if (taskInfo.mayCheckin()) {
                iv_qiandao_bt_tomorrow.setVisibility(View.GONE);
                iv_may_qiandao_bt.setVisibility(View.VISIBLE);
                iv_qiandao_bt.setVisibility(View.GONE);
                Utils.playAnimaScale(iv_may_qiandao_bt);
            } else {
                iv_qiandao_bt_tomorrow.setVisibility(View.GONE);
                iv_may_qiandao_bt.setVisibility(View.GONE);
                iv_qiandao_bt.setVisibility(View.VISIBLE);
                Utils.playAnimaScale(iv_qiandao_bt);
            }
        } else {
            iv_qiandao_bt_tomorrow.setVisibility(View.VISIBLE);
            iv_may_qiandao_bt.setVisibility(View.GONE);
            iv_qiandao_bt.setVisibility(View.GONE);
        }
        // Skips loading when the URL is empty or the literal text null, leaving whatever image the
        // view already has.
        if (!TextUtils.isEmpty(taskInfo.title_img) && !taskInfo.title_img.equals("null")) {
            Glide.with(getContext()).load(taskInfo.title_img).into(iv_title_image);
        }
        if (TextUtils.isEmpty(taskInfo.title_1)) {
            taskInfo.title_1 = "累计签到100天即可 获得100元奖励，已签到" + taskInfo.total_days + "天";
        }
        if (TextUtils.isEmpty(taskInfo.title_2)) {
            taskInfo.title_1 = "累计签到100天即可 获得100元奖励";
        }
    }

    /**
     * Updates the day strip in place whenever an adapter already exists.
     */
    private void initCheckinList() {
        if (checkinAdapter == null) {
            intiAdapter(taskInfo.checkin_list);
        } else {
            checkinAdapter.replaceData(taskInfo.checkin_list);
        }
    }

    private void clickItem(int pos, View view) {

    }

    /**
     * Creates the adapter on a horizontal LinearLayoutManager, adds a horizontal
     * LinearDividerItemDecoration with -18, and routes item child clicks to clickItem.
     */
    private void intiAdapter(List<CheckinItem> list) {
        checkinAdapter = new CheckinAdapter(list);
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        checkin_list.setLayoutManager(lm);
        checkin_list.addItemDecoration(new LinearDividerItemDecoration(this, RecyclerView.HORIZONTAL, -18));
        checkin_list.setAdapter(checkinAdapter);
        checkinAdapter.setOnItemChildClickListener((adapter, view, position) -> clickItem(position, view));
    }

    private void clickHongbaoItem(int pos, View view) {

    }

    /**
     * Unlike the day strip, this list gets its adapter only on the first update, and later updates
     * replace its data. It uses a vertical decoration with 20, and its child clicks also go to
     * clickItem.
     */
    private void initCheckinHbList() {
        if (checkinHbAdapter == null) {
            checkinHbAdapter = new CheckinHBAdapter(taskInfo.red_packet_list);
            RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            hongbao_list.setLayoutManager(lm);
            hongbao_list.addItemDecoration(new LinearDividerItemDecoration(this, RecyclerView.VERTICAL, 20));
            hongbao_list.setAdapter(checkinHbAdapter);
            checkinHbAdapter.setOnItemChildClickListener((adapter, view, position) -> clickItem(position, view));
        } else {
            checkinHbAdapter.replaceData(taskInfo.red_packet_list);
        }
    }

    @Override
    public void updateCheckinStatus() {

    }

    /**
     * Clears taskInfo before closing, so a later showing reads the model data again in
     * updateCheckin.
     */
    @Override
    public void dismiss() {
        taskInfo = null;
        super.dismiss();
    }

    /**
     * Any non-zero error code closes the dialog, while 0 leaves it open.
     */
    @Override
    public void showError(int errorCode) {
        if (errorCode != 0) {
            this.dismiss();
        }
    }
}
