package com.belrebex.core.eventbus;

import java.util.List;

/**
 * Posted when the organisations were loaded, or failed to load.
 */
public class EventOrgLoaded {

    public boolean isSuccess = true;
    public List<?> orgList;
}
