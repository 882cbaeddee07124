/*
 * Implements IPayModuleMgr with empty methods, so showing pay UI and playing music do nothing.
 */
package com.alneto.model.mock;

import com.alneto.interfaces.moudleapi.IPayModuleMgr;

public class MockPayModuleMgr implements IPayModuleMgr {
    @Override
    public void showPayUI() {

    }

    @Override
    public void playMusic() {

    }
}
