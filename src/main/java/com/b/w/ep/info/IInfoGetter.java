package com.b.w.ep.info;

/**
 * The device-info getter the EP layer hands out (BWEP.getInfoGetter); callers use no members yet.
 */
public interface IInfoGetter {
}
