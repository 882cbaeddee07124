/*
 * Turns a platform and ad type pair into a live adapter. The class name comes from the
 * XZAdaptersMgr registry and is built by reflection through its public no-argument constructor.
 * Any failure yields an XZEmptyApdapter, so callers never receive null.
 */
package com.welteno.adapters;

import com.welteno.base.XZAdBaseAdapter;
import com.welteno.model.WELTENO;

import java.lang.reflect.Constructor;

/**
 * 适配器工厂对象,方便其他适配器的生成
 */
public class XZAdAdapterFactory {
    private static final String TAG = "XZAdAdapterFactory";

    /**
     * 创建具体的adapter实例
     *
     * @param adPlatform 广告平台标识
     */
    public static XZAdBaseAdapter createApapter(String adPlatform, String adtype) {
        XZAdBaseAdapter adapter = null;

        String cls = XZAdaptersMgr.getInstance().getAdapterClass(adPlatform, adtype);

        try {
            // An unregistered pair gives a null name here, which Class.forName rejects with an
            // exception caught below.
            Class clz = Class.forName(cls);

            Constructor cons = clz.getConstructor();

            adapter = (XZAdBaseAdapter) cons.newInstance();
        } catch (Exception e) {
            WELTENO.i(TAG, "ad_platform:" + adPlatform + "，ad_type:" + adtype + " 没有找到适配器类，error:" + e.getMessage());
        }

        if (adapter == null) {
            return new XZEmptyApdapter();
        }

        return adapter;

    }

}
