/*
 * Response of a reward claim. data.reward holds the amounts the claim granted.
 */
package com.dravanor.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.dravanor.http.bean.StepReward;

public class StepRewardV2S2C extends RespBaseBean {
    public Data data;

    public static class Data {
        public StepReward reward;
    }
}
