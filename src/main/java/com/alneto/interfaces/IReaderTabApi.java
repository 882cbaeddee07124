/*
 * Two boolean queries, isVideoFragment and isReadFragment, matching the same pair declared in
 * IApplication.
 */
package com.alneto.interfaces;

/**
 * 描述：阅读Tab的API接口
 */

public interface IReaderTabApi {
    boolean isVideoFragment();
    boolean isReadFragment();
}
