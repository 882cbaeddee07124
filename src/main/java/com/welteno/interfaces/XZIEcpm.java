/*
 * Exposes an eCPM value together with the name of its ad channel.
 */
package com.welteno.interfaces;

/**
 * An eCPM value with the ad channel it came from.
 */
public interface XZIEcpm {
    double getEcpm();

    String getAdChannel();
}
