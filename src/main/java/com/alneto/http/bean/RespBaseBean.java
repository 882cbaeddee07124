/*
 * Subclasses add the payload; a missing code reads 0, which looks like success.
 */
package com.alneto.http.bean;

/**
 * Base of every response bean: code 0 means success, msg is the server's message.
 */
public class RespBaseBean {
    public int code;
    public String msg;
}
