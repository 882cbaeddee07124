/*
 * Implements IXZPayRemoteApi over Retrofit. Each call builds a RequestBody from its request bean
 * with the inherited commonEncrpytGet, then passes it to the matching ValreVelServerApi method.
 * getInstance supplies one shared instance.
 */
package com.valrevel.http;

import com.alneto.http.RemoteApiBase;
import com.alneto.http.RemoteHelper;
import com.valrevel.http.packages.ValreVelHistoryC2S;
import com.valrevel.http.packages.ValreVelHistoryS2C;
import com.valrevel.http.packages.ValreVelInfoC2S;
import com.valrevel.http.packages.ValreVelInfoS2C;
import com.valrevel.http.packages.ValreVelStartC2S;
import com.valrevel.http.packages.ValreVelStartS2C;
import com.valrevel.http.packages.XZRewardHistoryC2S;
import com.valrevel.http.packages.XZRewardHistoryS2C;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class ValreVelRemoteApi extends RemoteApiBase implements IXZPayRemoteApi {

    RemoteHelper helper;

    /**
     * Assigns helper inline so that mUploadRetrofit can reuse the same RemoteHelper. Field
     * initializers run top to bottom, so this line must stay above mUploadRetrofit.
     */
    protected Retrofit mRetrofit = (helper = new RemoteHelper()).getRetrofit();
    protected Retrofit mUploadRetrofit = helper.getUploadRetrofit();

    // singleton
    private static ValreVelRemoteApi sInstance = null;

    /**
     * Lazily creates the instance. The second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static ValreVelRemoteApi getInstance() {
        if (sInstance == null) {
            synchronized (ValreVelRemoteApi.class) {
                if (sInstance == null) {
                    sInstance = new ValreVelRemoteApi();
                }
            }
        }
        return sInstance;
    }

    private ValreVelRemoteApi() {
    }

    /**
     * Built from mRetrofit, which is initialized earlier in declaration order even though this
     * line sits below the constructor. Moving it above mRetrofit would dereference null.
     */
    private ValreVelServerApi prireToServerApi = mRetrofit.create(ValreVelServerApi.class);

    @Override
    public Single<ValreVelInfoS2C> payList(ValreVelInfoC2S msg) {
        RequestBody body = commonEncrpytGet(msg);
        return prireToServerApi.payList(body);
    }

    @Override
    public Single<ValreVelStartS2C> payStart(ValreVelStartC2S msg) {
        RequestBody body = commonEncrpytGet(msg);
        return prireToServerApi.payStart(body);
    }

    @Override
    public Single<ValreVelHistoryS2C> payHistory(ValreVelHistoryC2S msg) {
        RequestBody body = commonEncrpytGet(msg);
        return prireToServerApi.payHistory(body);
    }

    @Override
    public Single<XZRewardHistoryS2C> rewardHistory(XZRewardHistoryC2S msg) {
        RequestBody body = commonEncrpytGet(msg);
        return prireToServerApi.rewardHistory(body);
    }
}
