/*
 * Request for both step info calls. It carries only the base bean's fields.
 */
package com.dravanor.http.packages;

import com.alneto.http.bean.ReqBaseBean;

public class StepInfoC2S extends ReqBaseBean {
}
