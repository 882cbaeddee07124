/*
 * Shows a step-reward dialog as its own activity. It loads today's step count and reward items,
 * draws the count as digit images and the items in a grid, and lets the user claim a reward. Step
 * info is fetched when the widgets are set up and again after each successful claim. Claims go
 * through stepReward, either from the main button, which picks the first ready item, or from a
 * ready item's own view.
 */
package com.dravanor.widget.iconbushu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanor.DravaNor;
import com.dravanor.http.bean.StepInfoItemV2;
import com.dravanor.http.packages.StepRewardC2S;
import com.dravanor.main.R;
import com.dravanor.model.main.home.BushuMainModel;
import com.dravanor.widget.common.UIUtils;
import com.alneto.base.BaseActivityDialog;
import com.alneto.base.list.GridDividerItemDecoration;
import com.alneto.define.LogicTag;
import com.alneto.dialogs.IKnowDialog;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.IDialogCall;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.alneto.widget.LoadingDialog;

import java.util.List;

public class IconBushuDialog extends BaseActivityDialog {

    private RelativeLayout btn_get_reward;


    private RecyclerView step_list;
    /**
     * Stays null until the first step info arrives; initStepAdapter creates it once, and
     * checkReward does nothing while it is null.
     */
    private IconStepListAdapter stepListAdapter;

    private ImageView bt_question;


    private LinearLayout line_num_container;
    private ImageView iv_close;

    /**
     * Opens the dialog from the global context through an intent with an empty bundle, so no
     * arguments are passed and all data is loaded inside.
     */
    public static void showDialog() {
        Context context = Global.getContext();
        Intent intent = new Intent(context, IconBushuDialog.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        showByIntent(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_icon_bushu;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn_get_reward = findViewById(R.id.iv_btn_iknow);
        step_list = findViewById(R.id.step_list);

        line_num_container = findViewById(R.id.line_num_container);

        bt_question = findViewById(R.id.bt_question);
        iv_close = findViewById(R.id.iv_close);

        btn_get_reward.setOnClickListener(view -> {
            checkReward();
        });


        bt_question.setOnClickListener(view -> {
            ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
            if (configBean == null) {
                return;
            }
            IKnowDialog.showDialog(configBean.step_intro_title, Html.fromHtml(configBean.step_intro_content));
        });
        iv_close.setOnClickListener(view -> {
            dismiss();
        });


        // Fetched last because the result callback writes into line_num_container and step_list,
        // which must already be bound.
        getBushuInfo();

    }


    /**
     * 获取首页步数信息
     */
    public void getBushuInfo() {
      // The callback redraws the step count first, then creates or refreshes the list.
      addDisposable( BushuMainModel.getInstance().getBushuInfo(stepInfoBeanNew -> {
            udpateBushu(stepInfoBeanNew.today_step);
            initStepAdapter(stepInfoBeanNew.items);

        }));

    }

    private void udpateBushu(int bushu) {

        // Clearing is required because createNumImg only inserts; without it, a refresh from 120
        // to 95 would show 95 followed by the old 120.
        line_num_container.removeAllViews();
        UIUtils.createNumImg(this, line_num_container, bushu);
    }

    /**
     * The first call builds the adapter, grid manager, dividers and child-click routing. Later
     * calls only swap the data, so the listener and decoration are added once.
     */
    private void initStepAdapter(List<StepInfoItemV2> info) {

        if (stepListAdapter == null) {
            stepListAdapter = new IconStepListAdapter(R.layout.list_item_bushu_new, info);
            // Column count equals the item count of the first load, so all items fit in one row.
            // Later loads only replace the data and keep that column count. An empty first list
            // gives one column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), Math.max(1, info.size()));
            step_list.setLayoutManager(gridLayoutManager);
            step_list.addItemDecoration(new GridDividerItemDecoration(20));
            step_list.setAdapter(stepListAdapter);
            stepListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                clickItem(position, view.getId());
            });
        } else {
            stepListAdapter.replaceData(info);
        }

    }


    /**
     * Each status view of an item has its own action: c_ready claims, c_disable and c_black show
     * explanation dialogs whose text comes from config, and c_dui only reports that today's reward
     * was already taken. The position is sent unchanged as the reward index.
     */
    private void clickItem(int pos, int id) {
        if (id == R.id.c_ready) {
            stepReward(pos);
        }
        if (id == R.id.c_disable) {
            ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
            if (configBean == null) {
                return;
            }
            IKnowDialog.showDialog(configBean.step_disable_title, Html.fromHtml(configBean.step_disable_content));


        }

        if (id == R.id.c_black) {
            ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
            if (configBean == null) {
                return;
            }
            IKnowDialog.showDialog(configBean.step_black_title, Html.fromHtml(configBean.step_black_content));
        }

        if (id == R.id.c_dui) {
            ToastUtils.show("今日已领取过~");
        }
    }

    public void stepReward(int index) {
        // The loading overlay is hidden on both the success and the error path, so every request
        // ends with it closed.
        LoadingDialog.getInstance().showAdLoading(IconBushuDialog.this);
        StepRewardC2S stepRewardC2S = new StepRewardC2S();
        stepRewardC2S.index = index;
        addDisposable(DravaNor.getRemoteApi().stepRewardV2(stepRewardC2S).compose(RxUtils::toSimpleSingle).subscribe(res -> {
            LoadingDialog.getInstance().hide();
            // Code 0 means success; other codes and errors appear as toasts only in debug mode, so
            // users see nothing when a claim fails.
            if (res.code == 0) {
                TaskReward taskReward = new TaskReward();
                taskReward.setAsset(res.data.reward.gold);
                taskReward.setCoupon(res.data.reward.coupon);
                Global.getTaskMgr().taskRewardDialog(this, taskReward, "恭喜获得", new IDialogCall() {
                    @Override
                    public void closed() {
                        // Runs when the reward dialog closes and asks the ad module manager for an
                        // interstitial at the stepreward_inter_pos position.
                        Global.getAdSdkMoudleMgr().showInterAdForTaskRateSimple("stepreward_inter_pos", LogicTag.TASK.getDesc(), 6, false);
                    }

                    @Override
                    public void showed(Activity act) {

                    }
                });
                // The refresh starts at once rather than after the dialog closes, so item statuses
                // update while the reward dialog is still open.
                getBushuInfo();

            } else {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show(res.msg);
                }
            }

        }, err -> {
            LoadingDialog.getInstance().hide();
            if (Global.isAppDebugMode()) {
                ToastUtils.show("用户资源获取错误:" + err.toString());
            }

        }));

    }


    /**
     * 查找可领取的奖励并领取
     */
    private void checkReward() {
        if (stepListAdapter == null) {
            return;
        }
        // The model's result is only a fallback, because the loop below replaces it with the first
        // item whose isReady is true. With ready items at positions 2 and 4, index becomes 2; with
        // none, the model's value stays.
        int index = BushuMainModel.getInstance().checkReward(stepListAdapter.getData());


        List<StepInfoItemV2> data = stepListAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isReady()) {
                index = i;
                break;
            }
        }

        // A negative index means nothing can be claimed, so a toast is shown instead of sending a
        // request.
        if (index >= 0) {
            stepReward(index);
        } else {
            ToastUtils.show("没有可领取步数奖励");
        }

    }

    @Override
    protected void processLogic() {
        super.processLogic();

    }


    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
