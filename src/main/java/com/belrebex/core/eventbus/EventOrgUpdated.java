package com.belrebex.core.eventbus;

import java.util.List;

/**
 * Posted when the organisations were updated.
 */
public class EventOrgUpdated {

    public List<?> orgList;
}
