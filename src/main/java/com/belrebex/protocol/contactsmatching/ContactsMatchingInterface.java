package com.belrebex.protocol.contactsmatching;

import com.belrebex.base.component.aace.handler.ServiceInterface;

/**
 * Receives the "ContactsMatching" notify that the matched people have changed; it carries no
 * fields.
 */
public abstract class ContactsMatchingInterface extends ServiceInterface {

	@Override
	protected boolean registerHandler() {
		return aaceMgr_.registerMethod("ContactsMatching", "notifyGetMatchingPeople", this, "__notifyGetMatchingPeople", 0);
	}

	public int __notifyGetMatchingPeople(byte[] data) {
		notifyGetMatchingPeople();
		return -90005;
	}

	protected abstract void notifyGetMatchingPeople();
}
