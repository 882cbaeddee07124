/*
 * Process-wide singleton that caches the step tab's data. The presenter writes taskListData and
 * stepInfo straight into the package-private fields after its requests succeed, and the views read
 * them back through the getters. getBushuInfo instead hands the v2 list to its callback without
 * caching it, and checkReward picks the first claimable item from that list. Assets are not cached
 * here; they come from Global's user info.
 */
package com.dravanor.model.main.home;

import com.alneto.base.BaseModel;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskListData;
import com.alneto.http.bean.UserAssetBean;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxUtils;
import com.dravanor.DravaNor;
import com.dravanor.http.bean.StepInfoBean;
import com.dravanor.http.bean.StepInfoBeanV2;
import com.dravanor.http.bean.StepInfoItemV2;
import com.dravanor.http.packages.StepInfoC2S;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Holds the step-tab data shared by the step home tab, the step dialog and the yzdd home tab:
 * the coin task list, the step list and the assets.
 */
public class BushuMainModel extends BaseModel {
    private static final String TAG = "BushuMainModel";
    private static BushuMainModel instance;

    /**
     * Package-private so BushuMainPresenter can store results directly. Both stay null until the
     * first successful load.
     */
    TaskListData taskListData;
    StepInfoBean stepInfo;

    public interface IBushuInfoCall {
        void onLoad(StepInfoBeanV2 info);
    }

    public static BushuMainModel getInstance() {
        if (instance == null) {
            instance = new BushuMainModel();
        }
        return instance;
    }

    public TaskListData getTaskListData() {
        return taskListData;
    }

    /**
     * The loaded task with this id, or null.
     */
    public TaskItem getTaskInfo(int taskId) {
        // Returns null before the coin task list has loaded or when no task has this id.
        if (taskListData == null || taskListData.list == null) {
            return null;
        }
        for (TaskItem item : taskListData.list) {
            if (item != null && item.task_id == taskId) {
                return item;
            }
        }
        return null;
    }

    public StepInfoBean getStepInfo() {
        return stepInfo;
    }

    public UserAssetBean getUserAsset() {
        // Read live on each call, so the value follows whatever Global last stored.
        return Global.getUserInfo().getUserAssetBean();
    }

    /**
     * Loads today's steps and the reward list; call gets them only when the server answers code 0.
     */
    public Disposable getBushuInfo(IBushuInfoCall call) {
        // The v2 data goes only to the callback and is not stored in the model. Errors and
        // non-zero codes are logged and the callback is never called. Dispose the returned
        // Disposable to drop the answer.
        return DravaNor.getRemoteApi().stepInfoV2(new StepInfoC2S()).compose(RxUtils::toSimpleSingle).subscribe(res -> {
            if (res.code == 0) {
                call.onLoad(res.data);
            } else {
                LogUtils.i(TAG, "step info: " + res.msg);
            }
        }, err -> LogUtils.i(TAG, "step info error: " + err));
    }

    /**
     * Index of the first claimable item, or -1 when none is.
     */
    public int checkReward(List<StepInfoItemV2> items) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            // With statuses [2, 1, 1] this returns 1, the first ready item. A null element would
            // throw here.
            if (items.get(i).isReady()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void recycleByUiClose() {
    }
}
