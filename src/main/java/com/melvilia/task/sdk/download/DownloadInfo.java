/*
 * Describes one app to download, filled from the page's JSON by Gson through parse.
 */
package com.melvilia.task.sdk.download;

import com.google.gson.Gson;

import ui.toast.StringUtil;

/**
 * An app the panel page asks to download, as its JSON names it.
 */
public class DownloadInfo {
    public String id;
    public String app_name;
    public String package_name;
    public String app_url;

    /** The page's JSON; null when it is not JSON or names no package or url. */
    public static DownloadInfo parse(String json) {
        try {
            DownloadInfo info = new Gson().fromJson(json, DownloadInfo.class);
            // A reply missing package_name or app_url is rejected as a whole, because a download
            // needs both. Gson's null result for empty input is rejected too.
            return info == null || StringUtil.isEmpty(info.package_name) || StringUtil.isEmpty(info.app_url) ? null : info;
        } catch (RuntimeException e) {
            // Malformed JSON makes Gson throw a runtime exception, which turns into the same null.
            return null;
        }
    }
}
