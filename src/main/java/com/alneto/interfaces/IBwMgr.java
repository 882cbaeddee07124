/*
 * Bw manager contract: init, loadBwConfig and reward return RxJava Disposables so callers can
 * cancel pending work; the rest are commands, boolean queries or the getBwModel getter.
 */
package com.alneto.interfaces;

import com.alneto.http.bean.BwModel;
import com.alneto.http.bean.CommonEcpmData;

import io.reactivex.disposables.Disposable;

public interface IBwMgr {
    BwModel getBwModel();
    Disposable init();
    void startAppHandler();
    Disposable loadBwConfig(INetCall call);
    Disposable reward(CommonEcpmData ecpmData, ITaskReward reward);
    boolean isOpen();
    boolean isBwOpen();
    void showPopDialog(Class cls);
    void showTestView(boolean b);
    void closePopUi();
    void loadConfigForService();
    void forserviceTimerHandler();
}
