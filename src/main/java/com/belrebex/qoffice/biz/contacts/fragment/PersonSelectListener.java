package com.belrebex.qoffice.biz.contacts.fragment;

import com.belrebex.core.eventbus.EventSelectPerson;

/**
 * The person picker that the select fragments report each pick or unpick to.
 */
public interface PersonSelectListener {
    void onPersonSelected(EventSelectPerson event);
}
