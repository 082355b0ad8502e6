/*
 * Structure holding a single long. It packs as a field count of 1, tag 2 and the value, and
 * decodes by checking the count and tag first and skipping any fields beyond the first.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DBOrgId implements Packable
{
	protected long orgId_;

	public static ArrayList<String> names()
	{
		ArrayList<String> __fn = new ArrayList<String>(1);
		__fn.add("org_id");
		return __fn;
	}

	public long getOrgId()
	{
		return orgId_;
	}
	public void setOrgId(long v)
	{
		orgId_ = v;
	}

	@Override
	public int size()
	{
		// 2 covers the count byte and the single tag byte.
		int __sz = 2;
		__sz += MessagePacker.longSize(orgId_);
		return __sz;
	}

	@Override
	public void packData(MessagePacker pk)
	{
		pk.putByte((byte)1);
		pk.putByte((byte)2);
		pk.putLong(orgId_);
	}

	@Override
	public void unpackData(MessagePacker pk)
		throws PackException
	{
		byte size = pk.getByte();
		int p = 1;
		if (size < p) throw new PackException(3, "PACK_LENGTH_ERROR");

		if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		orgId_ = pk.getLong();

		// Fields past the first are skipped, so a sender that reports a larger count still
		// decodes.
		for (; p<size; ++p) pk.skipField();

	}
}
