package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.bean.UserInfoBean;

/**
 * Logout / account removal answer with the user.
 */
public class LogoutS2C extends RespBaseBean {
    public UserInfoBean data;
}
