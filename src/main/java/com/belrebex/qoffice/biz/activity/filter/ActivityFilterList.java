/*
 * Wraps the ordered list of filter groups in one Serializable object that can be handed around
 * whole.
 */
package com.belrebex.qoffice.biz.activity.filter;

import java.io.Serializable;
import java.util.List;

public class ActivityFilterList implements Serializable {
    private List<ActivityFilterGroup> groups;

    public ActivityFilterList(List<ActivityFilterGroup> groups) {
        this.groups = groups;
    }

    public List<ActivityFilterGroup> getGroups() {
        return groups;
    }
}
