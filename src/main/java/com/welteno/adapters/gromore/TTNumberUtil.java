/*
 * The eCPM passes through unchanged, only widened from int to double.
 */
package com.welteno.adapters.gromore;

/**
 * Number conversions for GroMore custom adapters.
 */
public class TTNumberUtil {

    /**
     * A network's eCPM (in fen, as Kuaishou's getECPM gives it) as the bid price GroMore takes.
     */
    public static double getValue(int ecpm) {
        return ecpm;
    }
}
