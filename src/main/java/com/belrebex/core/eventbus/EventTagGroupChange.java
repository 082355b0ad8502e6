package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;

/**
 * Posted when a tag group was changed (changeTag) or deleted (delTag).
 */
public class EventTagGroupChange {

    public TagGroupVO changeTag;
    public TagGroupVO delTag;
}
