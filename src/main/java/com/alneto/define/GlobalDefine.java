/*
 * Holds one global int flag constant, QUAN_NAME_FLG, set to 1.
 */
package com.alneto.define;

public class GlobalDefine {
    public static final int QUAN_NAME_FLG = 1;
}
