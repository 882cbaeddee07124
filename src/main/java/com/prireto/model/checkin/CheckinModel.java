/*
 * Lazily created singleton that loads the check-in page into data and performs the check-in. Both
 * methods subscribe at once, return the Disposable, report through INetCall and treat any code
 * other than 0 as failure. A successful check-in does not change data; callers reload the page
 * afterwards, as CheckinPersenter does.
 */
package com.prireto.model.checkin;

import com.alneto.base.BaseModel;
import com.alneto.events.CheckinStatusEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.interfaces.INetCall;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.prireto.PrireTo;
import com.prireto.http.bean.CheckinInfo;
import com.prireto.http.packages.CheckinC2S;
import com.prireto.http.packages.CheckinInfoC2S;

import io.reactivex.disposables.Disposable;

/**
 * Holds the last check-in page loaded; a check-in shows what it granted and refreshes the assets.
 */
public class CheckinModel extends BaseModel {

    private static volatile CheckinModel instance;

    public static CheckinModel getInstance() {
        if (instance == null) {
            synchronized (CheckinModel.class) {
                if (instance == null) {
                    instance = new CheckinModel();
                }
            }
        }
        return instance;
    }

    /**
     * Null until the first successful load; a failed load keeps the previous page.
     */
    private CheckinInfo data;

    public CheckinInfo getData() {
        return data;
    }

    public Disposable getCheckinInfoList(INetCall call) {
        return PrireTo.getRemoteApi().checkinInfo(new CheckinInfoC2S()).compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    // Code 0 with no data also counts as failure, so success always leaves data
                    // non-null.
                    if (c.code == 0 && c.data != null) {
                        data = c.data;
                        call.success();
                    } else {
                        call.error();
                    }
                }, e -> call.error());
    }

    /**
     * A refused check-in shows the server's message.
     */
    public Disposable doCheckin(INetCall call) {
        return PrireTo.getRemoteApi().checkin(new CheckinC2S()).compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    if (c.code == 0) {
                        // The reward dialog is skipped when the response grants nothing, but the
                        // events and success still follow.
                        if (c.data != null && c.data.reward != null) {
                            Global.getTaskMgr().taskRewardDialog(Global.getApp().currentActivity(), c.data.reward, "签到成功", null);
                        }
                        // The two events announce the changed assets and check-in state on RxBus
                        // for any subscriber, without anyone holding this model.
                        RxBus.getInstance().post(new UserAssetRefreshEvent());
                        RxBus.getInstance().post(new CheckinStatusEvent());
                        call.success();
                    } else {
                        ToastUtils.show(c.msg);
                        call.error();
                    }
                }, e -> {
                    ToastUtils.show("网络错误！");
                    call.error();
                });
    }

    @Override
    public void recycleByUiClose() {
    }
}
