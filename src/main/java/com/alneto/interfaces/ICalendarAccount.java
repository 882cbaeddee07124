/*
 * Describes a calendar account by display name, name, type and mail.
 */
package com.alneto.interfaces;

public interface ICalendarAccount {

    /**
     * 获取日历的显示名
     */
    String getDisplayName();
    String getName();
    String getAccountType();

    String getAccountMail();
}
