package com.alneto.http.bean;

/**
 * Keep-alive config model held by IBwMgr.
 */
public class BwModel {
}
