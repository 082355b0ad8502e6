/*
 * Receives the matching-people notification from the protocol layer and makes the shared friends
 * repository reload its matched contacts.
 */
package com.belrebex.qoffice.biz.friends.data.impl;

import com.belrebex.protocol.contactsmatching.ContactsMatchingInterface;
import com.belrebex.qoffice.app.DataRegistry;

public class ContactsMatching extends ContactsMatchingInterface {

    @Override
    protected void notifyGetMatchingPeople() {
        DataRegistry.getInstance().getFriendsRepository().refreshMatched();
    }
}
