/*
 * Implements the step api with Retrofit. A RemoteHelper supplies the Retrofit instance, which
 * generates DravaNorServerApi. Each method encrypts its request bean through the base class and
 * passes the body straight to the matching endpoint, returning the Single unchanged so the caller
 * adds schedulers and subscribes. Callers reach it through DravaNor.getRemoteApi after
 * initRemoteApi.
 */
package com.dravanor.http;

import com.alneto.http.RemoteApiBase;
import com.alneto.http.RemoteHelper;
import com.dravanor.http.packages.StepInfoC2S;
import com.dravanor.http.packages.StepInfoS2C;
import com.dravanor.http.packages.StepInfoV2S2C;
import com.dravanor.http.packages.StepRewardC2S;
import com.dravanor.http.packages.StepRewardV2S2C;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * Singleton client. Every call encrypts its bean with commonEncrpytGet and posts the result as the
 * body.
 */
public class DravaNorRemoteApi extends RemoteApiBase implements IXZStepRemoteApi {

    RemoteHelper helper;

    /**
     * The helper field is assigned inside this initializer, so the helper and the Retrofit it
     * built stay together.
     */
    protected Retrofit mRetrofit = (helper = new RemoteHelper()).getRetrofit();

    private static DravaNorRemoteApi sInstance = null;

    /**
     * Lazily created under the class lock. The inner null check stops two threads that both saw
     * null from building two clients.
     */
    public static DravaNorRemoteApi getInstance() {
        if (sInstance == null) {
            synchronized (DravaNorRemoteApi.class) {
                if (sInstance == null) {
                    sInstance = new DravaNorRemoteApi();
                }
            }
        }
        return sInstance;
    }

    private DravaNorRemoteApi() {
    }

    /**
     * Field initializers run in source order, and this one needs mRetrofit. Moving it above
     * mRetrofit would call create on null.
     */
    private DravaNorServerApi serverApi = mRetrofit.create(DravaNorServerApi.class);

    @Override
    public Single<StepInfoS2C> stepInfo(StepInfoC2S msg) {
        RequestBody body = commonEncrpytGet(msg);
        return serverApi.stepInfo(body);
    }

    @Override
    public Single<StepInfoV2S2C> stepInfoV2(StepInfoC2S msg) {
        RequestBody body = commonEncrpytGet(msg);
        return serverApi.stepInfoV2(body);
    }

    @Override
    public Single<StepRewardV2S2C> stepRewardV2(StepRewardC2S msg) {
        RequestBody body = commonEncrpytGet(msg);
        return serverApi.stepRewardV2(body);
    }
}
