/*
 * Swaps withdrawal icons only while ConfigMgr's isOpenJinbiToHb flag is on, and does nothing while
 * it is off. A null view is skipped. In debug mode a toast then reports that the icon swap failed.
 */
package com.valrevel;

import android.widget.ImageView;

import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.ToastUtils;
import com.valrevel.main.R;

public class PayAssetUtils {

    public static void handlePayAsset(ImageView iv_jinbi){
        if (ConfigMgr.getInstance().isOpenJinbiToHb()) {
            if (iv_jinbi != null) {
                iv_jinbi.setImageResource(R.mipmap.tx_hb_tixian);
            } else {
                if(Global.isAppDebugMode()){
                    ToastUtils.show("iv_jinbi 为null 资源切换失败");
                }
            }
        }
    }

    /**
     * Follows the same flow as handlePayAsset, but sets the coupon icon on iv_quan.
     */
    public static void handlePayCopoun(ImageView iv_quan){
        if (ConfigMgr.getInstance().isOpenJinbiToHb()) {
            if (iv_quan != null) {
                iv_quan.setImageResource(R.mipmap.tx_quan_tixian);
            } else {
                if(Global.isAppDebugMode()){
                    ToastUtils.show("iv_quan 为null 资源切换失败");
                }
            }
        }
    }

}
