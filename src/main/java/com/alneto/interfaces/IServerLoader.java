/*
 * Generic loader entry: a command, cache key, callback, result class and request object yield a
 * Loader.
 */
package com.alneto.interfaces;

import com.alneto.http.loaders.Loader;

public interface IServerLoader {
    <T> Loader load(String cmd, String cacheKey, IServerRemoteObjCallback iCallback, Class<T> cls, Object requestObj);
}
