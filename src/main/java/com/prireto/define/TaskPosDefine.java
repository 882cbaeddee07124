/*
 * Declares TaskPosDefine, a class with no fields or methods.
 */
package com.prireto.define;

public class TaskPosDefine {
}
