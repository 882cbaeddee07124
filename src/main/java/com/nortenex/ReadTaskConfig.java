/*
 * Plain data holder for news and video reading-task timing settings, all stored as integer fields.
 */
package com.nortenex;

public class ReadTaskConfig {

    public ReadNewsConf news;
    public ReadVideoConf video;

    public static class ReadNewsConf {
        public int max_seconds, resume_seconds, round_seconds, action_timeout;
    }

    public static class ReadVideoConf {
        public int max_seconds, round_seconds;
    }
}
