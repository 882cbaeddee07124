package com.obrevel.sdk.cpl_task;

/**
 * Holds a single reward string.
 */
public class CplRewardBean {
    public String reward;
}
