/*
 * Implements IUnityBridge by delegating replies and raw calls to UnityBridge's static methods;
 * refreshUI calls Unity's RefreshUI with an empty string, and showMainUI closes every activity
 * except the main one.
 */
package com.sydetro.brigde;

import com.alneto.interfaces.IUnityBridge;
import com.alneto.model.Global;

public class UnityBrigeMgr implements IUnityBridge {
    @Override
    public void callbackToGame(String handler, String data, String error) {
        UnityBridge.callbackToGame(handler, data, error);
    }

    @Override
    public void callUnity(String method, String data) {
        UnityBridge.callUnity(method, data);
    }

    @Override
    public void refreshUI() {
        callUnity("RefreshUI", "");
    }

    @Override
    public void showMainUI() {
        Global.getApp().closeAllButMainActivity();
    }
}
