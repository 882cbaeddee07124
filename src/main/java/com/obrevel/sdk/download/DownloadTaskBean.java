/*
 * Carries one download's identifiers and APK location; it is Serializable, so the whole bean can
 * travel in an Intent extra or a Bundle.
 */
package com.obrevel.sdk.download;

import java.io.Serializable;

/**
 * What a download needs of a task: its id, the app's name and package, and the APK url.
 */
public class DownloadTaskBean implements Serializable {

    public String task_id;
    public String app_name;
    public String package_name;
    public String app_url;
    /** Whether an install hint dialog is shown when the download ends. */
    public boolean showInstallHintDialog;

    /**
     * The constructor leaves showInstallHintDialog false, so the hint dialog appears only after
     * setShowInstallHintDialog(true).
     */
    public DownloadTaskBean(String task_id, String app_name, String package_name, String app_url) {
        this.task_id = task_id;
        this.app_name = app_name;
        this.package_name = package_name;
        this.app_url = app_url;
    }

    public void setShowInstallHintDialog(boolean show) {
        this.showInstallHintDialog = show;
    }
}
