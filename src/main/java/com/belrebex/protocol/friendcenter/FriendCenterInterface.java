/*
 * Receiving side of the FriendCenter notifyModify message. registerHandler binds that message to
 * the method named "__notifyModify". That method decodes an int field and a string field and
 * passes them to the subclass's notifyModify.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.handler.ServiceInterface;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

public abstract class FriendCenterInterface extends ServiceInterface
{
	@Override
	protected boolean registerHandler()
	{
		// The handler is looked up by the string "__notifyModify", so renaming that method breaks
		// registration.
		if (!this.aaceMgr_.register("FriendCenter", "notifyModify", this, "__notifyModify", 0))
		{
			return false;
		}
		return true;
	}

	/**
	  * 通知更新
	  * @input mbatch 修改类型
	  * @input mfuid 用户id
	  */
	protected abstract void notifyModify(int mbatch, String mfuid);
	 
	public int __notifyModify(byte[] data)
	{
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(data);

		try //unpack parameter
		{
			int dataSize;
			int mbatch;
			String mfuid;
			dataSize = packer.readByte();
			if (dataSize < 2)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			mbatch = packer.readInt();
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)3))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			mfuid = packer.readString();
			// Reached only after both fields decode. A decode failure returns 6 without calling
			// notifyModify.
			this.notifyModify(mbatch, mfuid);
			return -90005;
		}
		catch (PackException e)
		{
			return 6;
		}
	}
}
