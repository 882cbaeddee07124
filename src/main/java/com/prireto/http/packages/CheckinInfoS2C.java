/*
 * Response of checkinInfo; CheckinModel keeps data only when code is 0 and data is present.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.prireto.http.bean.CheckinInfo;

public class CheckinInfoS2C extends RespBaseBean {
    public CheckinInfo data;
}
