package com.alneto.http.loaders;

/**
 * Handle of a request started by IServerLoader.load.
 */
public class Loader {
}
