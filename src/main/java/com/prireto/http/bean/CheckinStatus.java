/*
 * Bean read from checkinStatus responses; the getters return the raw flags with nothing derived.
 */
package com.prireto.http.bean;

/**
 * Today's check-in state for the home icons: checked in, ready to check in (enough coins earned
 * today), and whether the user has never checked in yet.
 */
public class CheckinStatus {
    public boolean checkin;
    public boolean ready;
    public boolean frist_checkin;

    public boolean isCheckin() {
        return checkin;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isFristCheckin() {
        return frist_checkin;
    }
}
