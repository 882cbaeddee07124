/*
 * Lazily created singleton that turns each request bean into a body with the inherited
 * commonEncrpytGet and hands it to the Retrofit interface PrireToServerApi. The Retrofit instance
 * and the interface proxy are built once, in field initialisers, when the first getInstance call
 * constructs the object, and every later call reuses them.
 */
package com.prireto.http;

import com.alneto.http.RemoteApiBase;
import com.alneto.http.RemoteHelper;
import com.prireto.http.packages.CheckinC2S;
import com.prireto.http.packages.CheckinInfoC2S;
import com.prireto.http.packages.CheckinInfoS2C;
import com.prireto.http.packages.CheckinS2C;
import com.prireto.http.packages.CheckinStatusC2S;
import com.prireto.http.packages.CheckinStatusS2C;
import com.prireto.http.packages.TaskDetailC2S;
import com.prireto.http.packages.TaskDetailS2C;
import com.prireto.http.packages.TaskListC2S;
import com.prireto.http.packages.TaskListS2C;
import com.prireto.http.packages.TaskRewardC2S;
import com.prireto.http.packages.TaskRewardS2C;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Singleton client of the task and check-in calls; each bean is posted through commonEncrpytGet.
 */
public class PrireToRemoteApi extends RemoteApiBase implements IPrireToRemoteApi {

    private static PrireToRemoteApi sInstance = null;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from building two clients.
     */
    public static PrireToRemoteApi getInstance() {
        if (sInstance == null) {
            synchronized (PrireToRemoteApi.class) {
                if (sInstance == null) {
                    sInstance = new PrireToRemoteApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * Field order matters: serverApi is created from mRetrofit, so mRetrofit must be declared
     * first.
     */
    private final Retrofit mRetrofit = new RemoteHelper().getRetrofit();
    private final PrireToServerApi serverApi = mRetrofit.create(PrireToServerApi.class);

    private PrireToRemoteApi() {
    }

    /**
     * The returned Single is cold: the request is sent each time it is subscribed, not when this
     * method returns.
     */
    @Override
    public Single<TaskListS2C> taskList(TaskListC2S msg) {
        return serverApi.taskList(commonEncrpytGet(msg));
    }

    @Override
    public Single<TaskRewardS2C> taskReward(TaskRewardC2S msg) {
        return serverApi.taskReward(commonEncrpytGet(msg));
    }

    @Override
    public Single<TaskDetailS2C> taskDetail(TaskDetailC2S msg) {
        return serverApi.taskDetail(commonEncrpytGet(msg));
    }

    @Override
    public Single<CheckinInfoS2C> checkinInfo(CheckinInfoC2S msg) {
        return serverApi.checkinInfo(commonEncrpytGet(msg));
    }

    @Override
    public Single<CheckinS2C> checkin(CheckinC2S msg) {
        return serverApi.checkin(commonEncrpytGet(msg));
    }

    @Override
    public Single<CheckinStatusS2C> checkinStatus(CheckinStatusC2S msg) {
        return serverApi.checkinStatus(commonEncrpytGet(msg));
    }
}
