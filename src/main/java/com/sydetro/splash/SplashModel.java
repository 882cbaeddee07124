/*
 * Implements the splash model around one continuation that runs after OAID lookup. getOaid stores
 * the continuation, schedules a 5-second fallback on the main looper and starts OaidHelper. A
 * successful callback, an error callback, a thrown exception or the timeout can each fire, and the
 * isOaid flag lets only the first of them call go. recycleByUiClose drops the continuation and
 * cancels the pending timeout.
 */
package com.sydetro.splash;

import android.os.Handler;
import android.os.Looper;

import com.alneto.base.BaseModel;
import com.alneto.device.DeviceCore;
import com.alneto.device.OaidHelper;
import com.alneto.interfaces.IContinue;
import com.alneto.model.Global;

public class SplashModel extends BaseModel implements SplashContract.Model {
    private Handler handler = new Handler(Looper.getMainLooper());
    private IContinue iContinue;
    /**
     * Stays true once any path has continued and is never reset, so a second getOaid on the same
     * instance never calls go again.
     */
    private boolean isOaid;

    @Override
    public void recycleByUiClose() {
        iContinue = null;
        // Removing the callback stops the timeout from calling go on the continuation that was
        // just set to null.
        handler.removeCallbacks(oaidRunnable);
    }

    /**
     * 先获取OAID的信息，然后在判断登录
     */
    private Runnable oaidRunnable = new Runnable() {
        @Override
        public void run() {
            if (isOaid) return;
            isOaid = true;
            iContinue.go();
        }
    };

    /**
     * The timeout is left posted after an early success, but the isOaid check turns its later run
     * into a no-op.
     */
    private void getOaid(IContinue iContinue) {
        this.iContinue = iContinue;

        // 5秒后获取不到OAID直接执行
        handler.postDelayed(oaidRunnable, 5 * 1000L);


        try {
            new OaidHelper(new OaidHelper.AppIdsUpdater() {

                @Override
                public void OnIdsAvalid(OaidHelper.Ids ids) {
                    // Ids are stored only when isSupport is true, but the flow continues either
                    // way.
                    if (ids.isSupport) {
                        // OAID信息保存到设备里面
                        DeviceCore.getInstance().setMasIds(ids);
                    }

                    if (isOaid) return;
                    isOaid = true;
                    if (iContinue != null) {
                        iContinue.go();
                    }
                }

                @Override
                public void OnError() {
                    if (isOaid) return;
                    isOaid = true;
                    if (iContinue != null) {
                        iContinue.go();
                    }
                }
            }).getDeviceIds(Global.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            if (isOaid) return;
            isOaid = true;
            if (iContinue != null) {
                iContinue.go();
            }
        }
    }

    @Override
    public void vistor() {
    }
}
