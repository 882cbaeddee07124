/*
 * Untyped result callback; both outcomes echo back the cache key.
 */
package com.alneto.interfaces;

public interface IServerRemoteObjCallback{
    void onSucess(Object obj,Object cacheKey);
    void onFailure(Object cacheKey);
}
