/*
 * Plain holder of a CPD reward; the uncomplete dialog shows its gold.
 */
package com.welteno.http.bean;

/**
 * Reward of a CPD task.
 */
public class CbdRewardBean {
    public int gold;
}
