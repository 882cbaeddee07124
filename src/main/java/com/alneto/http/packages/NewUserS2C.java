package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.bean.UserInfoBean;

/**
 * New user answer with the user.
 */
public class NewUserS2C extends RespBaseBean {
    public UserInfoBean data;
}
