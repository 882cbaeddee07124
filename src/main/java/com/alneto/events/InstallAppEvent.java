/*
 * Plain data holder; packName stays null until it is filled in.
 */
package com.alneto.events;

/**
 * Posted when the package packName has been installed.
 */
public class InstallAppEvent {
    public String packName;
}
