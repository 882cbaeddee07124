/*
 * Pairs Android permission strings with int request codes 123 through 127, used to tell permission
 * results apart. The codes are distinct, so each returning result maps back to one request.
 * RC_READ_IMEI_STORAGE_PERM sits between the storage and calendar codes, and READ_PHONE_STATE sits
 * in the same position among the strings.
 */
package com.alneto.define;

public class PermissionDefine {
    public static final int RC_RESULT_USAGE_STATS_PERM = 123;
    public static final int RC_RESULT_INSTALL_PACKAGES_PERM = 124;
    public static final int RC_RESULT_WRITE_STORAGE_PERM = 125;
    public static final int RC_READ_IMEI_STORAGE_PERM = 126;
    public static final int RC_READ_WRITE_CALENDAR_PERM = 127;

    public static final String PACKAGE_USAGE_STATS = "android.permission.PACKAGE_USAGE_STATS";
    public static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";
    public static final String REQUEST_WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String REQUEST_WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
}
