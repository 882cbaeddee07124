/*
 * Response of a check-in; CheckinModel shows a dialog only when data and its reward both exist.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.prireto.http.bean.TaskRewardBean;

public class CheckinS2C extends RespBaseBean {
    public TaskRewardBean data;
}
