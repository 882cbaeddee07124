/*
 * Forwards every connectivity broadcast it receives to the NetworkMonitor that created it, which
 * decides whether the network type changed; any throwable is reported rather than escaping
 * onReceive.
 */
package com.tencent.klevin.download.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.klevin.KlevinManager;

class ConnectivityReceiver extends BroadcastReceiver {

    final NetworkMonitor monitor;

    ConnectivityReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            monitor.onConnectivityChanged(intent);
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

}
