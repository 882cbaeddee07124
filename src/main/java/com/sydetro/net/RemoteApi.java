/*
 * Declares RemoteApi as an empty public class with no fields or methods.
 */
package com.sydetro.net;

public class RemoteApi {
}
