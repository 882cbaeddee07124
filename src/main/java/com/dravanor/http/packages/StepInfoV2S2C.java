/*
 * Response of the v2 step info call, holding a StepInfoBeanV2 in data.
 */
package com.dravanor.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.dravanor.http.bean.StepInfoBeanV2;

public class StepInfoV2S2C extends RespBaseBean {
    public StepInfoBeanV2 data;
}
