package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.bean.UserAssetBean;

/**
 * User assets answer.
 */
public class UserAssetS2C extends RespBaseBean {
    public UserAssetBean data;
}
