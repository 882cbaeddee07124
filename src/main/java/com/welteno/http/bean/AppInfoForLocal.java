/*
 * Plain holder pairing a saved task APK's package with its path and save time.
 */
package com.welteno.http.bean;

/**
 * A downloaded task APK kept on disk, with the time (seconds) it was saved.
 */
public class AppInfoForLocal {
    public String pkgName;
    public String filePath;
    public long savedTime;
}
