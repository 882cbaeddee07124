/*
 * Declares an empty class with no fields or methods.
 */
package com.alneto.define;

public class RouteMgr {
}
