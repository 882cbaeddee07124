package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.bean.UserInfoBean;

/**
 * Login / WeChat bind answer with the user.
 */
public class BindWxS2C extends RespBaseBean {
    public UserInfoBean data;
}
