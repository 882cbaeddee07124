/*
 * Supplies ICalendarAccount values from the running app: the display name from the app object, the
 * name and mail from the package name, and a local account type.
 */
package com.prireto.calendar;

import android.provider.CalendarContract;

import com.alneto.interfaces.ICalendarAccount;
import com.alneto.model.Global;

/**
 * A local calendar account named after the app.
 */
public class CalendarDefaultAccount implements ICalendarAccount {

    @Override
    public String getDisplayName() {
        return Global.getApp().getAppName();
    }

    @Override
    public String getName() {
        return Global.getContext().getPackageName();
    }

    @Override
    public String getAccountType() {
        // Local accounts stay on the device and are not synced by any sync adapter.
        return CalendarContract.ACCOUNT_TYPE_LOCAL;
    }

    @Override
    public String getAccountMail() {
        return Global.getContext().getPackageName() + "@local";
    }
}
