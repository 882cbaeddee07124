/*
 * Sets the coin, coupon and "all" icons on the given image views; any view passed as null is
 * skipped.
 */
package com.prireto;

import android.widget.ImageView;

import com.alneto.model.ConfigMgr;
import com.prireto.main.R;

/**
 * Picks the asset icons for this product: coins show as red packets when the config turns coins
 * into red packets.
 */
public class TaskAssetUtils {

    public static void handleAssetForProduct(ImageView iv_jinbi, ImageView iv_quan) {
        if (iv_jinbi != null) {
            iv_jinbi.setImageResource(jinbiIcon());
        }
        if (iv_quan != null) {
            iv_quan.setImageResource(R.drawable.prireto_icon_quan);
        }
    }

    public static void handleRewardNoticeAsset(ImageView icon_jinbi, ImageView icon_quan, ImageView icon_all) {
        // The coin and coupon icons follow the same rules as in handleAssetForProduct.
        handleAssetForProduct(icon_jinbi, icon_quan);
        if (icon_all != null) {
            icon_all.setImageResource(R.drawable.prireto_icon_all);
        }
    }

    private static int jinbiIcon() {
        // The config is read on every call, so a change to the coin-to-red-packet switch applies
        // to the next views set.
        return ConfigMgr.getInstance().isOpenJinbiToHb() ? R.drawable.prireto_icon_hongbao : R.drawable.prireto_icon_jinbi;
    }
}
