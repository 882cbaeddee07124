/*
 * Reply of /read/conf, with the config in data beside the base reply fields.
 */
package com.nortenex.http.packages;

import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.RespBaseBean;

/**
 * Client config answer for the news pages (data.baidu_news_config_v3 and the bubble task ids).
 */
public class BaiduNewsReadConfigS2C extends RespBaseBean {
    public ConfigBean data;
}
