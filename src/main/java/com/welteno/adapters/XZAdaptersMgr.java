/*
 * Keeps a process-wide registry that maps each ad platform and ad type pair to the fully qualified
 * name of the adapter class that handles it. The table is filled once in the private constructor
 * and reached through the lazily created singleton. XZAdAdapterFactory reads it and instantiates
 * the named class.
 */
package com.welteno.adapters;

import com.welteno.adapters.baidu.XZBaiduInteritialAdapter;
import com.welteno.adapters.csj.XZCsjFullvideoAdapter;
import com.welteno.adapters.csj.XZCsjNativeAdapter;
import com.welteno.adapters.csj.XZCsjRewardAdapter;
import com.welteno.adapters.csj.XZCsjSplashAdapter;
import com.welteno.adapters.gromore.XZGromoreInteritialFullAdapter;
import com.welteno.adapters.gromore.XZGromoreNativeAdapter;
import com.welteno.adapters.gromore.XZGromoreRewardAdapter;
import com.welteno.adapters.gromore.XZGromoreSplashAdapter;
import com.welteno.adapters.kuaishou.XZKuaishouFullvideoAdapter;
import com.welteno.adapters.kuaishou.XZKuaishouInteritialAdapter;
import com.welteno.adapters.kuaishou.XZKuaishouNativeAdapter;
import com.welteno.adapters.kuaishou.XZKuaishouRewardAdapter;
import com.welteno.adapters.kuaishou.XZKuaishouSplashAdapter;
import com.welteno.adapters.sigmob.XZSigmobInteritialAdapter;
import com.welteno.adapters.sigmob.XZSigmobRewardAdapter;
import com.welteno.adapters.sigmob.XZSigmobSplashAdapter;
import com.welteno.adapters.ylh.XZYlhFullVideoAdapter;
import com.welteno.adapters.ylh.XZYlhInteritialAdapter;
import com.welteno.adapters.ylh.XZYlhNativeAdapter;
import com.welteno.adapters.ylh.XZYlhRewardAdapter;
import com.welteno.adapters.ylh.XZYlhSplashAdapter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 总的adapter管理，加载使用的adapter都在这里管理
 */
public class XZAdaptersMgr {


    /**
     * Created on the first call to getInstance and kept for the life of the process.
     */
    private static XZAdaptersMgr instance;
    /**
     * 每家平台支持的格式
     */
    private ConcurrentHashMap<String, String> adapters;


    /**
     * Registers every built-in adapter. Because addAdapterClass keeps the first entry for a key, a
     * later call with the same pair cannot replace these defaults.
     */
    private XZAdaptersMgr() {
        adapters = new ConcurrentHashMap<>();

        //格式 ：platform_adtype
        addAdapterClass("csj", "splash", XZCsjSplashAdapter.class.getName());
        addAdapterClass("csj", "flow", XZCsjNativeAdapter.class.getName());
        addAdapterClass("csj", "reward", XZCsjRewardAdapter.class.getName());
        // For csj, interstitial ("instl") and full-screen video share one adapter class, so both
        // keys resolve to the same name; gromore does the same below.
        addAdapterClass("csj", "instl", XZCsjFullvideoAdapter.class.getName());
        addAdapterClass("csj", "fullvideo", XZCsjFullvideoAdapter.class.getName());

        addAdapterClass("ylh", "reward", XZYlhRewardAdapter.class.getName());
        addAdapterClass("ylh", "splash", XZYlhSplashAdapter.class.getName());
        addAdapterClass("ylh", "instl", XZYlhInteritialAdapter.class.getName());
        addAdapterClass("ylh", "fullvideo", XZYlhFullVideoAdapter.class.getName());
        addAdapterClass("ylh", "flow", XZYlhNativeAdapter.class.getName());

        addAdapterClass("sigmob", "reward", XZSigmobRewardAdapter.class.getName());
        addAdapterClass("sigmob", "splash", XZSigmobSplashAdapter.class.getName());
        addAdapterClass("sigmob", "instl", XZSigmobInteritialAdapter.class.getName());

        addAdapterClass("kwad", "reward", XZKuaishouRewardAdapter.class.getName());
        addAdapterClass("kwad", "splash", XZKuaishouSplashAdapter.class.getName());
        addAdapterClass("kwad", "flow", XZKuaishouNativeAdapter.class.getName());
        addAdapterClass("kwad", "instl", XZKuaishouInteritialAdapter.class.getName());
        addAdapterClass("kwad", "fullvideo", XZKuaishouFullvideoAdapter.class.getName());

        // baidu registers only interstitial, so any other baidu ad type finds no entry and the
        // factory falls back to the empty adapter.
        addAdapterClass("baidu", "instl", XZBaiduInteritialAdapter.class.getName());

        addAdapterClass("gromore", "splash", XZGromoreSplashAdapter.class.getName());
        addAdapterClass("gromore", "flow", XZGromoreNativeAdapter.class.getName());
        addAdapterClass("gromore", "reward", XZGromoreRewardAdapter.class.getName());
        addAdapterClass("gromore", "instl", XZGromoreInteritialFullAdapter.class.getName());
        addAdapterClass("gromore", "fullvideo", XZGromoreInteritialFullAdapter.class.getName());

    }


    /**
     * synchronized keeps two threads from each building a separate registry on first access.
     */
    public static synchronized XZAdaptersMgr getInstance() {
        if (instance == null)
            instance = new XZAdaptersMgr();
        return instance;
    }

    /**
     * Returns null when the pair was never registered; for example ("sigmob", "flow") builds the
     * key "sigmob_flow", which has no entry.
     */
    public String getAdapterClass(String mediatorName, String adtype) {
        return adapters.get(getAdapterKey(mediatorName, adtype));
    }

    public void addAdapterClass(String mediatorName, String adtype, String adapterClass) {
        if (adapters == null) return;
        String key = getAdapterKey(mediatorName, adtype);
        // The first registration wins: a second call for an existing key is ignored rather than
        // overwriting it.
        if (!adapters.containsKey(key)) {
            adapters.put(key, adapterClass);
        }
    }

    private String getAdapterKey(String platform, String adtype) {
        // Joins with an underscore, so ("csj", "splash") becomes "csj_splash". A null argument
        // becomes the text "null", so the key itself is never null.
        return platform + "_" + adtype;
    }


}
