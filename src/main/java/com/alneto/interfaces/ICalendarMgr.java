/*
 * Calendar manager contract: URL setup, writing a calendar task, and a permission request.
 */
package com.alneto.interfaces;

import android.content.Context;

public interface ICalendarMgr {

    void initUrl();

    void writeCalendarTask(Context context);

    void startReqPermision();
}
