/*
 * Wraps the /game/ad/ecpm/conf reply; data lists one eCPM entry per platform and ad type.
 */
package com.welteno.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.welteno.http.bean.EcpmInfo;

import java.util.List;

/**
 * Reply of /game/ad/ecpm/conf.
 */
public class AdEcpmConfigS2C extends RespBaseBean {
    public List<EcpmInfo> data;
}
