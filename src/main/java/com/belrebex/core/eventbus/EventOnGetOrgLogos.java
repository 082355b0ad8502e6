package com.belrebex.core.eventbus;

import java.util.TreeMap;

/**
 * Posted with the organisations' logos by organisation id.
 */
public class EventOnGetOrgLogos {

    public TreeMap<Long, String> logoMap;
}
