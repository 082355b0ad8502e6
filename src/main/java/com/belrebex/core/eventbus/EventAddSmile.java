package com.belrebex.core.eventbus;

import com.belrebex.base.core.db.entity.CustomSmileEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Posted when custom smileys were added (entity), removed (iconIds) or moved to the front (frontList).
 */
public class EventAddSmile {

    public CustomSmileEntity entity;
    public ArrayList<Long> iconIds;
    public List<CustomSmileEntity> frontList;

    public EventAddSmile(CustomSmileEntity entity) {
        this.entity = entity;
    }

    public EventAddSmile(ArrayList<Long> iconIds) {
        this.iconIds = iconIds;
    }

    public EventAddSmile(List<CustomSmileEntity> frontList) {
        this.frontList = frontList;
    }
}
