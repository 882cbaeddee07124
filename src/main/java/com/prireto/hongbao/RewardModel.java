/*
 * Runs the reward claim flow for a task as a process-wide singleton. openAd saves the task as the
 * current item, then either claims the reward directly (reward type 1) or shows a rewarded ad and
 * claims after it closes, sending the ad's ecpm data as JSON. A successful claim posts a refresh
 * event for that task id plus an asset refresh, shows a reward dialog, and when that closes runs
 * rewardAflter for an interstitial ad. An optional additional task is kept in a field across these
 * async callbacks, claimed after the ad reward, and combined with it into one dialog. Every shown
 * failure callback clears that field, and it is also cleared once used.
 */
package com.prireto.hongbao;

import android.app.Activity;
import android.text.TextUtils;

import com.alneto.events.DismissRewardDialogEvent;
import com.alneto.events.HongbaoRefreshEvent;
import com.alneto.events.ReadRewardFailEvent;
import com.alneto.events.ReadRewardSuccessEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.IDataCall;
import com.alneto.interfaces.IDialogCall;
import com.alneto.interfaces.IWatchAd;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.ToastUtils;

/**
 * 通用处理 任务
 */

public class RewardModel {

    private static final String TAG = "RewardModel";
    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile RewardModel instance = null;


    public static RewardModel getInstance() {
        if (instance == null) {
            synchronized (RewardModel.class) {
                if (instance == null) {
                    instance = new RewardModel();
                }
            }
        }
        return instance;
    }

    //任务item
    private TaskItem curItem;
    //追加任务
    private TaskItem taskAdditionalReward;

    /**
     * The JSON copy is saved before the field is set, so getCurItem can rebuild the item from
     * preferences whenever the field is null.
     */
    public void setCurItem(TaskItem item) {
        String key = "ts_reward_task_item";
        //持久化当前任务
        SharedPreUtils.getInstance().putString(key, GsonUtils.getInstance().toJson(item));
        curItem = item;
    }

    /**
     * Reads preferences only while the field is null; an empty stored string leaves it null.
     * Callbacks go through this method so they still get the item if the field was lost.
     */
    public TaskItem getCurItem() {
        if (curItem == null) {
            String key = "ts_reward_task_item";
            String str = SharedPreUtils.getInstance().getString(key);
            if (!TextUtils.isEmpty(str)) {
                curItem = GsonUtils.getInstance().fromJson(str, TaskItem.class);
            }
        }
        return curItem;
    }

    /**
     * Stores the additional task before the shared flow runs; passing null gives a plain single
     * reward.
     */
    public void openAd(TaskItem item, Activity activity, TaskItem taskAdditionalReward) {
        this.taskAdditionalReward = taskAdditionalReward;
        openAd(item, activity);
    }

    /**
     * @param activity 展示广告 图层的Activity
     */
    private void openAd(TaskItem item, Activity activity) {
        // Clearing here keeps a later call from inheriting an additional task from this failed
        // one.
        if (item == null) {
            taskAdditionalReward = null;
            if (Global.isAppDebugMode()) {
                ToastUtils.show("任务数据为空!!");
            }
            return;
        }
        setCurItem(item);

        // The direct path never reaches getReadTaskGet, so any additional task is dropped at once.
        if (item.task_reward_type == 1) {
            //接口发放奖励
            taskAdditionalReward = null;
            Global.getTaskMgr().taskRewardForResult(curItem, null,
                    new IDataCall<TaskReward>() {

                        @Override
                        public void onSuccess(TaskReward data) {
                            // The task id in this event lets a MyHongBaoView showing the same task
                            // reload it.
                            HongbaoRefreshEvent event = new HongbaoRefreshEvent();
                            event.taskId = curItem.task_id;
                            RxBus.getInstance().post(event);
                            RxBus.getInstance().post(new UserAssetRefreshEvent());

                            // The fallback applies only to a non-null activity that has been
                            // destroyed; a null activity is passed on unchanged.
                            Activity activity1 = activity;
                            if (activity1 != null && activity1.isDestroyed()) {
                                //原Activity已销毁时使用当前Activity
                                activity1 = Global.getApp().currentActivity();
                            }
                            Global.getTaskMgr().taskRewardDialog(activity1, data, "恭喜获得", new IDialogCall() {
                                @Override
                                public void showed(Activity activity) {
                                }

                                @Override
                                public void closed() {
                                    rewardAflter(getCurItem());
                                }

                            });
                            // Posted right after the reward dialog is requested, so the earlier
                            // prompt is closed while the new one shows.
                            RxBus.getInstance().post(new DismissRewardDialogEvent());

                        }

                        @Override
                        public void onFail() {
                            taskAdditionalReward = null;
                        }

                    });

        } else {
            // The ad uses the current activity, not the passed one; its placement key is built
            // from the task id, e.g. task 12 gives "hongbao_pos_12".
            Global.getAdSdkMoudleMgr().showRewardAdForTag(Global.getApp().currentActivity(),
                    new IWatchAd() {
                        @Override
                        public void ready() {

                        }

                        @Override
                        public void showSuccess() {
                            // The prompt is closed once the ad is actually on screen; a failed
                            // show instead only drops the additional task.
                            RxBus.getInstance().post(new DismissRewardDialogEvent());
                        }

                        @Override
                        public void onShowFailed() {
                            taskAdditionalReward = null;
                        }

                        @Override
                        public void onClose(CommonEcpmData ecpmData) {
                            doReward(ecpmData);
                        }
                    }, "hongbao_pos_" + curItem.task_id, curItem.getTag());
        }
    }

    /**
     * Claims using getCurItem, so the item may come from preferences, but the refresh event below
     * reads the curItem field directly.
     */
    private void doReward(CommonEcpmData data) {
        Global.getTaskMgr().taskRewardForResult(getCurItem(),
                GsonUtils.getInstance().toJson(data),
                new IDataCall<TaskReward>() {
                    @Override
                    public void onSuccess(TaskReward reward) {
                        HongbaoRefreshEvent event = new HongbaoRefreshEvent();
                        event.taskId = curItem.task_id;
                        RxBus.getInstance().post(event);
                        RxBus.getInstance().post(new UserAssetRefreshEvent());

                        // With an additional task pending, the dialog is left to getReadTaskGet,
                        // which shows both rewards combined.
                        if (taskAdditionalReward != null) {
                            getReadTaskGet(reward);
                            RxBus.getInstance().post(new DismissRewardDialogEvent());
                            return;
                        }

                        Global.getTaskMgr().taskRewardDialog(Global.getApp().currentActivity(), reward, "恭喜获得", new IDialogCall() {
                            @Override
                            public void showed(Activity activity) {
                            }

                            @Override
                            public void closed() {
                                rewardAflter(getCurItem());
                            }
                        });
                        RxBus.getInstance().post(new DismissRewardDialogEvent());
                    }

                    // A failed claim drops the additional task, closes the prompt and falls back
                    // to the ad SDK's pop dialog.
                    @Override
                    public void onFail() {
                        taskAdditionalReward = null;
                        RxBus.getInstance().post(new DismissRewardDialogEvent());
                        //后端失败走 前端弹框提示
                        Global.getAdSdkMoudleMgr().showPopDialog();
                    }
                });
    }

    /**
     * Entry for callers that already showed an ad; it leaves taskAdditionalReward as it is, so
     * whatever value it holds is still claimed.
     */
    public void normalDoReward(CommonEcpmData data, TaskItem item) {
        setCurItem(item);
        doReward(data);
    }

    /**
     * Runs after a reward dialog closes and does nothing for a null item. The interstitial key
     * uses the task id, e.g. "hongbaojinbi_show_12".
     */
    private void rewardAflter(TaskItem item) {
        if (item != null) {
            Global.getAdSdkMoudleMgr().showInterAdForTaskRateSimple(
                    "hongbaojinbi_show_" + item.task_id,
                    item.getTag(),
                    item.getInterAdShowId(), false);
            // Only ad-based tasks (type 0) also get the pop dialog after the interstitial.
            if (item.task_reward_type == 0) {
                Global.getAdSdkMoudleMgr().showPopDialog();
            }
        }
    }

    //先领取广告奖励，然后阅读领取
    private void getReadTaskGet(TaskReward adReward) {
        if (taskAdditionalReward != null) {
            // Claims the additional task with an empty string as the extra data.
            Global.getTaskMgr().taskRewardForResult(taskAdditionalReward, "",
                    new IDataCall<TaskReward>() {

                        @Override
                        public void onSuccess(TaskReward data) {
                            // Example: an additional reward of asset 50 and coupon 0 plus an ad
                            // reward of asset 100 and coupon 2 shows one dialog with asset 150 and
                            // coupon 2.
                            if (taskAdditionalReward != null && adReward != null) {
                                //叠加
                                data.setAsset(data.getAsset() + adReward.getAsset());
                                data.setCoupon(data.getCoupon() + adReward.getCoupon());
                            }
                            Global.getTaskMgr().taskRewardDialog(
                                    Global.getApp().currentActivity(), data, "恭喜获得", new IDialogCall() {
                                        @Override
                                        public void showed(Activity activity) {
                                        }

                                        @Override
                                        public void closed() {
                                            rewardAflter(getCurItem());
                                        }
                                    });

                            //更新记录
                            if (data != null) {
                                if (Global.isAppDebugMode()) {
                                    ToastUtils.show("getReadTaskGet 更新阅读状态----");
                                }
                                // The event carries the additional task's enterInfo, which is why
                                // the field is cleared only afterwards.
                                RxBus.getInstance().post(new ReadRewardSuccessEvent(taskAdditionalReward.enterInfo, 0, 0));
                                RxBus.getInstance().post(new UserAssetRefreshEvent());
                            } else {
                                if (Global.isAppDebugMode()) {
                                    ToastUtils.show("getReadTaskGet data is null----");
                                }
                            }
                            taskAdditionalReward = null;
                        }

                        @Override
                        public void onFail() {
                            if (Global.isAppDebugMode()) {
                                ToastUtils.show("阅读领取失败,只显示广告奖励");
                            }
                            // On failure a fail event and an asset refresh are still posted, and
                            // only the ad reward, if any, is shown.
                            RxBus.getInstance().post(new ReadRewardFailEvent(taskAdditionalReward.enterInfo, 0, "0"));
                            RxBus.getInstance().post(new UserAssetRefreshEvent());

                            if (adReward != null) {
                                Global.getTaskMgr().taskRewardDialog(
                                        Global.getApp().currentActivity(), adReward, "恭喜获得", new IDialogCall() {
                                            @Override
                                            public void showed(Activity activity) {
                                            }

                                            @Override
                                            public void closed() {
                                                rewardAflter(getCurItem());
                                            }
                                        });
                            }
                            taskAdditionalReward = null;
                        }
                    });
        }
    }

}
