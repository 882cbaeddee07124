/*
 * Wraps the reply of the promote-eCPM info and abort calls, with a PromoteEcpmConfig in data.
 */
package com.welteno.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.welteno.promoteecpm.PromoteEcpmConfig;

/**
 * Reply of the promote-eCPM info and abort calls.
 */
public class PromoteEcpmS2C extends RespBaseBean {
    public PromoteEcpmConfig data;
}
