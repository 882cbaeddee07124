/*
 * Subclasses add their own fields; setCommonParams overwrites all four common fields, so any
 * values set earlier are lost.
 */
package com.alneto.http.bean;

/**
 * Base of every request bean. The common parameters below are filled in by
 * RemoteApiBase.setCommonParams before a request is sent.
 */
public class ReqBaseBean {
    public Device device;
    public String token;
    public String channel;
    public long ts;
}
