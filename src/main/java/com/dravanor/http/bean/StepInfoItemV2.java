/*
 * One step milestone in the v2 list. Its reward is nested, and isReady marks it as claimable.
 */
package com.dravanor.http.bean;

/**
 * status: 0 black (not reachable today), 1 ready, 2 claimed, 3 not reached yet.
 */
public class StepInfoItemV2 {
    public int status;
    public int step;
    public StepReward reward;

    public boolean isReady() {
        return status == 1;
    }
}
