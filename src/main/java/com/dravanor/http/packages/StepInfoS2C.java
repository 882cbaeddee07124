/*
 * Response of the v1 step info call; data is read only when code is 0.
 */
package com.dravanor.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.dravanor.http.bean.StepInfoBean;

public class StepInfoS2C extends RespBaseBean {
    public StepInfoBean data;
}
