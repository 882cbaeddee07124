/*
 * Serializable, so it can travel inside ReadTaskEnter. The Integer and Boolean fields stay null
 * when the server omits them.
 */
package com.alneto.http.bean;

import java.io.Serializable;

/**
 * One news channel of a read task entry: ad_weight ads are mixed in per news_weight news.
 */
public class BaiduNewsChannel implements Serializable {
    public int id;
    public String name;
    public Integer ad_weight;
    public Integer news_weight;
    public Boolean no_video;
}
