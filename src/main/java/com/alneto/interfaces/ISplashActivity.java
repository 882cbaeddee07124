/*
 * Empty interface with no members; it can only tag implementing types.
 */
package com.alneto.interfaces;

public interface ISplashActivity {
}
