/*
 * The contract for the step calls that DravaNor hands out. Request beans go in and Singles come
 * out, so callers pick threads with compose and must subscribe before anything is sent.
 */
package com.dravanor.http;

import com.dravanor.http.packages.StepInfoC2S;
import com.dravanor.http.packages.StepInfoS2C;
import com.dravanor.http.packages.StepInfoV2S2C;
import com.dravanor.http.packages.StepRewardC2S;
import com.dravanor.http.packages.StepRewardV2S2C;

import io.reactivex.Single;

/**
 * Step-reward calls. Each takes a request bean and returns one response as a Single.
 */
public interface IXZStepRemoteApi {
    Single<StepInfoS2C> stepInfo(StepInfoC2S msg);
    Single<StepInfoV2S2C> stepInfoV2(StepInfoC2S msg);
    Single<StepRewardV2S2C> stepRewardV2(StepRewardC2S msg);
}
