/*
 * Tracks the device's current network type and tells registered listeners when it changes. The
 * constructor reads the initial type and registers a ConnectivityReceiver on the given context.
 * That receiver calls onConnectivityChanged for each connectivity broadcast, which re-detects the
 * type and notifies listeners only on a real change. The cached type also feeds getNetworkTag.
 */
package com.tencent.klevin.download.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor implements NetworkObserver {

    private ConnectivityManager connectivityManager;
    private final List<NetworkListener> listeners = new ArrayList<NetworkListener>();
    private NetworkType networkType;
    private final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        networkType = detectNetworkType();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new ConnectivityReceiver(this), filter);
    }

    @Override
    public String getNetworkTag() {
        // Example: on WIFI the tag reads WIFI_wifi_ followed by the operator name, an underscore,
        // the app version and a trailing #. On any other type the mobile subtype replaces wifi.
        String subtype = networkType != NetworkType.WIFI ? NetworkUtils.getMobileSubtype(context)
                : "wifi";
        return String.valueOf(networkType) + "_" + subtype + "_"
                + NetworkUtils.getOperatorName(context) + "_" + NetworkUtils.getAppVersion(context)
                + "#";
    }

    @Override
    public NetworkType detectNetworkType() {
        // A missing connectivity service or any failure yields UNKNOWN, which is distinct from
        // NO_NETWORK, meaning no connected active network.
        if (connectivityManager == null) {
            return NetworkType.UNKNOWN;
        }
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NetworkType.WIFI;
                }
                return NetworkType.MOBILE;
            }

            return NetworkType.NO_NETWORK;
        } catch (Exception e) {
            e.printStackTrace();
            return NetworkType.UNKNOWN;
        }
    }

    void onConnectivityChanged(Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            final NetworkType newNetworkType = detectNetworkType();
            if (newNetworkType != networkType) {
                // Listeners run while the list lock is held and before networkType is updated, so
                // a listener calling getNetworkTag still sees the old type.
                synchronized (listeners) {
                    for (NetworkListener listener : listeners) {
                        listener.onNetworkChanged(newNetworkType);
                    }
                }
                networkType = newNetworkType;
            }
        }
    }

    @Override
    public void addListener(NetworkListener networkListener) {
        synchronized (listeners) {
            // Duplicate registrations, judged by equals, are ignored.
            if (!listeners.contains(networkListener)) {
                listeners.add(networkListener);
            }
        }
    }
}
