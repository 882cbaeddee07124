/*
 * NewsModel reads the asset and coupon amounts from data, but only after a zero code.
 */
package com.nortenex.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.bean.TaskReward;

/**
 * The reward given for one full read ring.
 */
public class ReadRewardS2C extends RespBaseBean {
    public TaskReward data;
}
