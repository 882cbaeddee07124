/*
 * Implements IXZLkdRemoteApi over Retrofit. Each method passes its request bean through
 * commonEncrpytGet from RemoteApiBase and hands the resulting body to the matching
 * NorteNexServerApi call, returning its Single unchanged. The Retrofit instance comes from a new
 * RemoteHelper when the singleton is built, and the server api proxy is created from it right
 * after.
 */
package com.nortenex.http;

import com.alneto.http.RemoteApiBase;
import com.alneto.http.RemoteHelper;
import com.alneto.http.bean.RespBaseBean;
import com.nortenex.http.packages.BaiduNewsReadConfigC2S;
import com.nortenex.http.packages.BaiduNewsReadConfigS2C;
import com.nortenex.http.packages.ReadRewardC2S;
import com.nortenex.http.packages.ReadRewardS2C;
import com.nortenex.http.packages.ReadTaskInfoC2S;
import com.nortenex.http.packages.ReadTaskInfoS2C;
import com.nortenex.http.packages.ReadUploadC2S;
import com.nortenex.interfaces.IXZLkdRemoteApi;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Singleton client of the news reading calls; each bean gets the common parameters and is posted
 * as the body.
 */
public class NorteNexRemoteApi extends RemoteApiBase implements IXZLkdRemoteApi {

    protected Retrofit mRetrofit = new RemoteHelper().getRetrofit();

    private static NorteNexRemoteApi sInstance = null;

    /**
     * Builds the instance on first use; every later call returns that same instance.
     */
    public static NorteNexRemoteApi getInstance() {
        if (sInstance == null) {
            synchronized (NorteNexRemoteApi.class) {
                if (sInstance == null) {
                    sInstance = new NorteNexRemoteApi();
                }
            }
        }
        return sInstance;
    }

    private NorteNexRemoteApi() {
    }

    /**
     * Built from mRetrofit, which is already set because field initializers run in the order they
     * are written. Placing this above mRetrofit would create it from null.
     */
    private final NorteNexServerApi serverApi = mRetrofit.create(NorteNexServerApi.class);

    @Override
    public Single<BaiduNewsReadConfigS2C> getBaiduNewsReadConfig(BaiduNewsReadConfigC2S msg) {
        // No request is sent until the returned Single is subscribed.
        return serverApi.getBaiduNewsReadConfig(commonEncrpytGet(msg));
    }

    @Override
    public Single<ReadTaskInfoS2C> readTaskInfo(ReadTaskInfoC2S msg) {
        return serverApi.readTaskInfo(commonEncrpytGet(msg));
    }

    @Override
    public Single<RespBaseBean> readUpload(ReadUploadC2S msg) {
        return serverApi.readUpload(commonEncrpytGet(msg));
    }

    @Override
    public Single<ReadRewardS2C> readReward(ReadRewardC2S msg) {
        return serverApi.readReward(commonEncrpytGet(msg));
    }
}
