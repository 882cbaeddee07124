/*
 * Handles an ad click by trying, in order, to launch the installed app, to open the landing page
 * for delivery type 2, and otherwise to report the click and start a download through
 * DownloadService. At most one ClickCallback method fires per click, and a null callback is
 * allowed throughout. canDownloadAd separately checks a network bit mask from the config and falls
 * back to a confirmation dialog.
 */
package com.tencent.klevin.adclick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.view.LandingPageActivity;
import com.tencent.klevin.base.log.Logger;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.dialog.IDialogService;
import com.tencent.klevin.download.api.DownloadInfo;
import com.tencent.klevin.download.api.DownloadService;
import com.tencent.klevin.utils.DownloadInfoUtils;
import com.tencent.klevin.utils.NetworkUtils;
import com.tencent.klevin.utils.TaskExecutor;

public class AdClickManager {

    public static abstract interface ClickCallback {
        public abstract void onUrlMissing();

        public abstract void onLandingOpened();

        public abstract void onAppOpened();

        public abstract void onReported();
    }

    // 广告点击处理
    public static void click(AdInfo adInfo, DownloadInfo adClickInfo, ClickCallback callback) {
        if (adInfo == null) {
            Logger.e("KLEVINSDK_adClickManager", "adclick adinfo is null");
            return;
        }
        Context context = KlevinManager.getInstance().getContext();
        if (AppLauncher.tryLaunchApp(context, adInfo)) {
            // 尝试拉起已安装app成功
            if (callback != null) {
                callback.onAppOpened();
            }
        } else {
            int deliveryType = adInfo.getDeliveryType();
            Logger.d("KLEVINSDK_adClickManager","deliveryType : "+deliveryType);
            // The landing page is tried only for delivery type 2; if it has no URL or fails to
            // start, the click falls through to handleClick like any other type.
            if (deliveryType == 2
                    && openLandingPage(context, adInfo)) {
                if (callback != null) {
                    callback.onLandingOpened();
                }

            } else {
                handleClick(adClickInfo, adInfo, callback);
            }
        }
    }

    private static void handleClick(DownloadInfo adClickInfo, AdInfo adInfo, ClickCallback callback) {
        // Without caller-supplied download info, it is built from the ad itself; the URL check
        // below then decides between reporting and onUrlMissing.
        if (adClickInfo == null) {
            adClickInfo = DownloadInfoUtils.newBuilder(adInfo).build();
        }
        if (!TextUtils.isEmpty(adClickInfo.getUrl())) {
            reportClick(adClickInfo, adInfo);
            if (callback != null) {
                callback.onReported();
            }
        } else {
            if (callback != null) {
                callback.onUrlMissing();
            }
        }
    }

    public static void reportClick(DownloadInfo adClickInfo, AdInfo adInfo) {
        DownloadService downloader = ServiceRouter.getInstance().getService(DownloadService.class);
        // With no DownloadService registered, nothing happens, not even the click report;
        // otherwise the report task is queued on the executor and startDownload is called right
        // after.
        if (downloader != null) {
            TaskExecutor.getInstance().execute(new ClickReportTask(adInfo, adClickInfo, downloader));
            downloader.startDownload(adClickInfo);
        }
    }

    private static boolean openLandingPage(Context context, AdInfo adInfo) {
        String landingPage = adInfo.getLandingPage();
        if (TextUtils.isEmpty(landingPage)) {
            return false;
        }
        Logger.d("KLEVINSDK_adClickManager", "landingPage url :" + landingPage);
        try {
            Intent intent = new Intent(context, LandingPageActivity.class);
            intent.putExtra("adInfo", adInfo);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.e("KLEVINSDK_adClickManager", e.toString());
        }
        return false;
    }

    /*
     * 判断改广告是否可以下载
     * */
    public static boolean canDownloadAd(boolean canDownload, long totalLen) {
        return canDownload && checkDownloadAllowed(totalLen);
    }

    private static boolean checkDownloadAllowed(long totalLen) {
        IDialogService confirmProxy = ServiceRouter.getInstance().getService(IDialogService.class);
        // The dialog is consulted only when the current network is not allowed; without an
        // IDialogService that case returns false.
        if (isDownloadNetworkAllowed() || (confirmProxy != null && confirmProxy.show("ad_download_diog", totalLen))) {
            return true;
        }
        return false;
    }

    private static boolean isDownloadNetworkAllowed() {
        // With no config, direct download counts as not allowed, which leaves the decision to the
        // dialog.
        if (KlevinManager.getInstance().getConfig() == null) {
            return false;
        }
        boolean isNetWorkAllow = true;
        int notAllowDownloadNetwork = KlevinManager.getInstance().getConfig().getDirectDownloadNetworkType();
        int networkType = getNetworkTypeCode(KlevinManager.getInstance().getContext());
        // The config value is a mask of network bits that block direct download. Example: mask 16
        // on wifi gives 16 & 16 != 0, so download is blocked, while on 4G 4 & 16 = 0, so it is
        // allowed. Offline the code is -1, so any nonzero mask blocks and mask 0 allows every
        // network.
        if ((networkType & notAllowDownloadNetwork) != 0) {
            isNetWorkAllow = false;
        }
        return isNetWorkAllow;
    }

    /*
     * 网络类型的位标志，未联网或未知时为 -1
     * */
    private static int getNetworkTypeCode(Context context) {
        if (!NetworkUtils.isConnected(context)) {
            return -1;
        }
        String networkType = NetworkUtils.getNetworkTypeName(context);
        // Each known type maps to one bit that is matched against the mask in
        // isDownloadNetworkAllowed; any other name falls through to -1.
        switch (networkType) {
            case "wifi":
                return 16;
            case "2G":
                return 1;
            case "3G":
                return 2;
            case "4G":
                return 4;
            case "5G":
                return 8;
        }
        return -1;
    }
}
