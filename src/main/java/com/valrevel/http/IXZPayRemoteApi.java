/*
 * Contract for the four pay and reward server calls. Each call takes a request bean and returns an
 * RxJava Single that emits the matching response bean. ValreVelRemoteApi implements it, and
 * ValreVel holds an instance for callers.
 */
package com.valrevel.http;

import com.valrevel.http.packages.ValreVelHistoryC2S;
import com.valrevel.http.packages.ValreVelHistoryS2C;
import com.valrevel.http.packages.ValreVelInfoC2S;
import com.valrevel.http.packages.ValreVelInfoS2C;
import com.valrevel.http.packages.ValreVelStartC2S;
import com.valrevel.http.packages.ValreVelStartS2C;
import com.valrevel.http.packages.XZRewardHistoryC2S;
import com.valrevel.http.packages.XZRewardHistoryS2C;

import io.reactivex.Single;

public interface IXZPayRemoteApi {
    Single<ValreVelInfoS2C> payList(ValreVelInfoC2S msg);
    Single<ValreVelStartS2C> payStart(ValreVelStartC2S msg);
    Single<ValreVelHistoryS2C> payHistory(ValreVelHistoryC2S msg);
    Single<XZRewardHistoryS2C> rewardHistory(XZRewardHistoryC2S msg);
}
