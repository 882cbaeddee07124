package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Asks for the user's assets.
 */
public class UserAssetC2S extends ReqBaseBean {
}
