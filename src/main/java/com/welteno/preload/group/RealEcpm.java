/*
 * Holds a channel name and ecpm value set in the constructor and returns them unchanged through
 * the XZIEcpm getters.
 */
package com.welteno.preload.group;

import com.welteno.interfaces.XZIEcpm;

public class RealEcpm implements XZIEcpm {
    private String channel;
    private double ecpm;
    public RealEcpm(String channel, double ecpm) {
        this.channel = channel;
        this.ecpm = ecpm;
    }

    @Override
    public double getEcpm() {
        return this.ecpm;
    }

    @Override
    public String getAdChannel() {
        return this.channel;
    }
}
