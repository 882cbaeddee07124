/*
 * Immutable value: both flags are fixed in the constructor and exposed only through getters, so no
 * reader can change what later readers see. The two flags are set independently of each other.
 */
package com.alneto.events;

/**
 * Result of the version check: updating while a new version downloads, installStart once its install has started.
 */
public class VersionCheckEvent {
    private final boolean updating;
    private final boolean installStart;

    public VersionCheckEvent(boolean updating, boolean installStart) {
        this.updating = updating;
        this.installStart = installStart;
    }

    public boolean isUpdating() {
        return updating;
    }

    public boolean isInstallStart() {
        return installStart;
    }
}
