/*
 * Response of checkinStatus, carrying today's flags in data.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.prireto.http.bean.CheckinStatus;

public class CheckinStatusS2C extends RespBaseBean {
    public CheckinStatus data;
}
