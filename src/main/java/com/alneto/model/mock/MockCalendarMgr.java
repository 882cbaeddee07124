/*
 * Implements ICalendarMgr with three empty methods, so URL setup, writing a calendar task and
 * permission requests all do nothing.
 */
package com.alneto.model.mock;

import android.content.Context;

import com.alneto.interfaces.ICalendarMgr;

public class MockCalendarMgr implements ICalendarMgr {
    @Override
    public void initUrl() {

    }

    @Override
    public void writeCalendarTask(Context context) {

    }

    @Override
    public void startReqPermision() {

    }
}
