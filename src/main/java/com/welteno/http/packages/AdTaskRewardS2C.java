/*
 * Wraps the uncomplete-reward reply; data carries the gold amount beside the base response fields.
 */
package com.welteno.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.welteno.http.bean.CbdRewardBean;

/**
 * Reply of /reward/uncomplete: the part of the reward given for an unfinished task.
 */
public class AdTaskRewardS2C extends RespBaseBean {
    public CbdRewardBean data;
}
