/*
 * Packs a department id (long) and name (string) through MessagePacker as a two-field record:
 * field count 2, then type byte 2 and the id, then type byte 3 and the name. size() must stay in
 * step with packData(). unpackData() reads the fields back in that order. It fails with code 3 if
 * fewer than two fields are present, and with code 5 if a type byte does not match.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DeptIdName implements Packable
{
	protected long deptId_;
	protected String deptName_;

	public static ArrayList<String> names()
	{
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("deptId");
		names.add("deptName");
		return names;
	}

	public DeptIdName()
	{
	}
	public long getDeptId()
	{
		return deptId_;
	}
	public void setDeptId(long deptId)
	{
		this.deptId_ = deptId;
	}
	public String getDeptName()
	{
		return deptName_;
	}
	public void setDeptName(String deptName)
	{
		this.deptName_ = deptName;
	}

	@Override
	public int size()
	{
		int totalSize = 0;
		totalSize += 1;
		totalSize += 1;
		totalSize += MessagePacker.longSize(this.deptId_);
		totalSize += 1;
		totalSize += MessagePacker.stringSize(this.deptName_);
		return totalSize;
	}

	@Override
	public void packData(MessagePacker packer)
	{
		packer.writeByte((byte)2);
		packer.writeByte((byte)2);
		packer.writeLong(this.deptId_);
		packer.writeByte((byte)3);
		packer.writeString(this.deptName_);
	}

	@Override
	public void unpackData(MessagePacker packer)
		throws PackException
	{
		byte length = packer.readLength();
		if (length < 2)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.deptId_ = packer.readLong();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.deptName_ = packer.readString();

		// Fields after the second are skipped, so trailing data from a wider record is consumed.
		for (int i = 2; i < length; ++i)
			packer.skipField();
	}
}
