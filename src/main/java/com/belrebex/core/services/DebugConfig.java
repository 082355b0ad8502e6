package com.belrebex.core.services;

/**
 * The debugging switches of the local store. Timing logs of the contacts' sync are off.
 */
public class DebugConfig {

    private boolean timeLogEnabled;

    public boolean isTimeLogEnabled() {
        return timeLogEnabled;
    }
}
