/*
 * Contract of the four news reading requests, each taking a request bean and returning a Single of
 * its reply bean. NorteNexRemoteApi implements it, and NewsModel calls it through
 * NorteNex.getRemoteApi().
 */
package com.nortenex.interfaces;

import com.alneto.http.bean.RespBaseBean;
import com.nortenex.http.packages.BaiduNewsReadConfigC2S;
import com.nortenex.http.packages.BaiduNewsReadConfigS2C;
import com.nortenex.http.packages.ReadRewardC2S;
import com.nortenex.http.packages.ReadRewardS2C;
import com.nortenex.http.packages.ReadTaskInfoC2S;
import com.nortenex.http.packages.ReadTaskInfoS2C;
import com.nortenex.http.packages.ReadUploadC2S;

import io.reactivex.Single;

/**
 * Server calls of the news reading part: its config, the read tasks' state, the read progress
 * upload and the read reward.
 */
public interface IXZLkdRemoteApi {
    Single<BaiduNewsReadConfigS2C> getBaiduNewsReadConfig(BaiduNewsReadConfigC2S msg);

    Single<ReadTaskInfoS2C> readTaskInfo(ReadTaskInfoC2S msg);

    /**
     * The upload reply is only the base bean, so callers see just its code and msg.
     */
    Single<RespBaseBean> readUpload(ReadUploadC2S msg);

    Single<ReadRewardS2C> readReward(ReadRewardC2S msg);
}
