/*
 * Bridge to a Unity game: UI refresh, the main UI, and JSON calls addressed by method name.
 */
package com.alneto.interfaces;

public interface IUnityBridge {
    void refreshUI();
    void showMainUI();
    void callUnity(String method, String json);
    void callbackToGame(String eventName,String method, String json);

}
