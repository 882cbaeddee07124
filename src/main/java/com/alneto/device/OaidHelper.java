/*
 * Gets advertising identifiers through one of two libraries and reports them through an
 * AppIdsUpdater. getDeviceIds uses DeviceID.getOAID: on success it sends Ids with only oaid set
 * and isSupport true, and on failure it calls OnError. The MdidSdk path runs InitSdk with this
 * object as the listener, and OnSupport then sends oaid, vaid, aaid and the SDK's support flag. A
 * null listener drops results.
 */
package com.alneto.device;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

public class OaidHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public OaidHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public void getDeviceIds(Context cxt) {
        //使用 DeviceID 获取oaid
        DeviceID.getOAID(cxt, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                OaidHelper.Ids ids = new OaidHelper.Ids();
                ids.isSupport = true;
                ids.oaid = oaid;
                if (_listener != null)
                    _listener.OnIdsAvalid(ids);
            }

            @Override
            public void onOAIDGetError(Exception error) {
                if (_listener != null)
                    _listener.OnError();
            }
        });
    }

    //通过MdidSdk初始化获取ids，结果回调到OnSupport
    private int CallFromReflect(Context cxt) {
        int ret = MdidSdkHelper.InitSdk(cxt, true, this);
        return ret;
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // A null supplier produces no callback at all.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        OaidHelper.Ids ids = new OaidHelper.Ids();
        ids.oaid = oaid;
        ids.vaid = vaid;
        ids.aaid = aaid;
        ids.isSupport = b;

        if (_listener != null)
            _listener.OnIdsAvalid(ids);
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(OaidHelper.Ids ids);

        void OnError();
    }

    /**
     * Non-static inner class, so each instance is created from an OaidHelper method.
     */
    public class Ids {
        public String oaid;
        public String vaid;
        public String aaid;
        public boolean isSupport;
    }
}
