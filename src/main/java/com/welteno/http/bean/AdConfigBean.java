/*
 * Holds the CPD client config from /client/conf. inDPkg says whether a package name is in d_pkgs,
 * and gives false when the list is null.
 */
package com.welteno.http.bean;

import java.util.List;

/**
 * CPD client config: timeouts and active times in seconds, and the packages (d_pkgs) the server
 * counts as its own.
 */
public class AdConfigBean {
    public int is_first;
    public int app_timeout_install;
    public int app_timeout_first_install;
    public int app_timeout_active;
    public int app_timeout_open;
    public int app_install_active_time;
    public int app_active_time;
    public int apk_stay_time;
    public int ad_config;
    public List<String> d_pkgs;

    public boolean inDPkg(String pkgName) {
        return d_pkgs != null && d_pkgs.contains(pkgName);
    }
}
