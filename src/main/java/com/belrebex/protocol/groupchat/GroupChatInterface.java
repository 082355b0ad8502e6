/*
 * Decodes the GroupChat notifyMsg payload, a group id followed by a GroupMsgInfo, and passes both
 * to the subclass's notifyMsg. If the payload is short or a field tag mismatches, it returns 6 and
 * notifyMsg is never called; otherwise it returns -90005.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.base.component.aace.handler.ServiceInterface;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;

/**
 * Receives the "GroupChat" notify: a message of a group the user is in, with the group's id.
 */
public abstract class GroupChatInterface extends ServiceInterface {

	@Override
	protected boolean registerHandler() {
		return aaceMgr_.registerMethod("GroupChat", "notifyMsg", this, "__notifyMsg", 0);
	}

	public int __notifyMsg(byte[] data) {
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		long gid;
		GroupMsgInfo msg = new GroupMsgInfo();
		try {
			// The leading count byte must be at least 2, so a payload missing either field fails
			// before anything is read.
			if (mp.unpackByte() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			gid = mp.unpackLong();
			// The second field must carry tag 6 before GroupMsgInfo reads it.
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte) 6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			msg.unpackData(mp);
		} catch (PackException e) {
			return 6;
		}
		notifyMsg(gid, msg);
		return -90005;
	}

	protected abstract void notifyMsg(long gid, GroupMsgInfo msg);
}
