/*
 * Module contract declaring playMusic and showPayUI, both argument-free void calls.
 */
package com.alneto.interfaces.moudleapi;

public interface IPayModuleMgr {
    void playMusic();

    void showPayUI();
}
