/*
 * Request to claim one step reward, chosen by list position.
 */
package com.dravanor.http.packages;

import com.alneto.http.bean.ReqBaseBean;

public class StepRewardC2S extends ReqBaseBean {
    /**
     * Position of the claimed item in the server's step list.
     */
    public int index;
}
