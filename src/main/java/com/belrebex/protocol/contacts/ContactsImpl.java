/*
 * Decodes four "Contacts" notify messages and passes their fields to abstract handlers that a
 * subclass implements. registerHandler registers each notify name with aaceMgr_ against its
 * double-underscore decoder method. Each decoder reads a leading field count, then checks each
 * field's type tag before reading its value, in a fixed order. A PackException during decoding
 * makes the decoder return 6 without calling the handler; otherwise the handler runs and the
 * decoder returns -90005.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.handler.ServiceInterface;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;

/**
 * Receives the "Contacts" notifies and hands the decoded fields to the abstract handlers.
 */
public abstract class ContactsImpl extends ServiceInterface {

	@Override
	protected boolean registerHandler() {
		// Registration stops at the first failure and returns false.
		if (!aaceMgr_.registerMethod("Contacts", "notifyOrgUsers", this, "__notifyOrgUsers", 0)) return false;
		if (!aaceMgr_.registerMethod("Contacts", "notifyShareOrgUsers", this, "__notifyShareOrgUsers", 0)) return false;
		if (!aaceMgr_.registerMethod("Contacts", "notifyOrg", this, "__notifyOrg", 0)) return false;
		if (!aaceMgr_.registerMethod("Contacts", "notifyOrgChange", this, "__notifyOrgChange", 0)) return false;
		return true;
	}

	/**
	 * Reads the next field's type header and throws PackException code 5 when its base type does
	 * not match the given tag, so a missing or reordered field fails before its value is read.
	 */
	private static void expect(MessagePacker mp, int type) throws PackException {
		if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte) type)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}

	/**
	 * The list must carry tag 4 and a count from 0 to 10485760. A negative or larger count throws
	 * before the list is allocated. Each element is then decoded in turn by OrgDepartmentUser from
	 * the same packer.
	 */
	private static ArrayList<OrgDepartmentUser> unpackUsers(MessagePacker mp) throws PackException {
		expect(mp, 4);
		int size = mp.unpackInt();
		if (size > 10485760 || size < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
		ArrayList<OrgDepartmentUser> list = new ArrayList<OrgDepartmentUser>(size);
		for (int i = 0; i < size; i++) {
			OrgDepartmentUser u = new OrgDepartmentUser();
			u.unpackData(mp);
			list.add(u);
		}
		return list;
	}

	public int __notifyOrgUsers(byte[] data) {
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		long orgId, version;
		ArrayList<OrgDepartmentUser> list;
		try {
			// The leading byte is the field count, and fewer than three fields is rejected as a
			// length error. Extra trailing fields are left unread.
			if (mp.unpackByte() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
			expect(mp, 2);
			orgId = mp.unpackLong();
			expect(mp, 2);
			version = mp.unpackLong();
			list = unpackUsers(mp);
		} catch (PackException e) {
			// Malformed input returns 6 and the handler is never called.
			return 6;
		}
		// The handler is called outside the try, so an exception it throws is not turned into 6.
		notifyOrgUsers(orgId, version, list);
		return -90005;
	}

	public abstract void notifyOrgUsers(long orgId, long version, ArrayList<OrgDepartmentUser> list);

	public int __notifyShareOrgUsers(byte[] data) {
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		long orgId;
		String userVersion;
		ArrayList<OrgDepartmentUser> list;
		try {
			if (mp.unpackByte() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
			expect(mp, 2);
			orgId = mp.unpackLong();
			expect(mp, 3);
			userVersion = mp.unpackString();
			list = unpackUsers(mp);
		} catch (PackException e) {
			return 6;
		}
		notifyShareOrgUsers(orgId, userVersion, list);
		return -90005;
	}

	public abstract void notifyShareOrgUsers(long orgId, String userVersion, ArrayList<OrgDepartmentUser> list);

	public int __notifyOrg(byte[] data) {
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		long orgId, id;
		int type;
		try {
			if (mp.unpackByte() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
			expect(mp, 2);
			orgId = mp.unpackLong();
			expect(mp, 2);
			id = mp.unpackLong();
			expect(mp, 2);
			type = mp.unpackInt();
		} catch (PackException e) {
			return 6;
		}
		notifyOrg(orgId, id, type);
		return -90005;
	}

	public abstract void notifyOrg(long orgId, long id, int type);

	public int __notifyOrgChange(byte[] data) {
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		long orgId;
		int action;
		try {
			// This message needs only two fields, orgId and action.
			if (mp.unpackByte() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			expect(mp, 2);
			orgId = mp.unpackLong();
			expect(mp, 2);
			action = mp.unpackInt();
		} catch (PackException e) {
			return 6;
		}
		notifyOrgChange(orgId, action);
		return -90005;
	}

	public abstract void notifyOrgChange(long orgId, int action);
}
