/*
 * Plain holder of the download task being watched, with public fields and no logic.
 */
package com.welteno.http.bean;

/**
 * The ad download task being watched: where it was started, the ad's platform and the package.
 */
public class AdTaskInfo {
    public String task_pos;
    public String adchannel;
    public String pgk;
}
