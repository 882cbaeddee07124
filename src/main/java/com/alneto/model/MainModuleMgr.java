package com.alneto.model;

import android.content.Context;
import android.content.Intent;

import com.alneto.utils.LogUtils;

/**
 * Passes short messages (e.g. "pay") from the game side to the main module as an in-app
 * broadcast; init runs once /client/conf has been loaded.
 */
public class MainModuleMgr {
    private static final String TAG = "MainModuleMgr";
    public static final String EXTRA_MSG = "msg";
    private static MainModuleMgr sInstance;
    private Context context;

    public static MainModuleMgr getInstance() {
        if (sInstance == null) {
            sInstance = new MainModuleMgr();
        }
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The action is the package name + ".MAIN_MODULE"; the message goes in the "msg" extra.
     */
    public void send(String msg) {
        LogUtils.i(TAG, "send:" + msg);
        Intent intent = new Intent(context.getPackageName() + ".MAIN_MODULE");
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        Global.getApp().broadcast(intent);
    }
}
