/*
 * Packs one department as two fields, a long id followed by a string name. packData writes a
 * field-count byte and a type byte before each value. size counts those three bytes plus each
 * value's packed size. unpackData reads the values back in the same order, checking the type
 * before each one and skipping any extra fields after the name.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class InformedDepartment implements Packable
{
	public InformedDepartment()
	{
	}
	
	/**
	 * Names follow packing order: the id first, then the name.
	 */
	public static ArrayList<String> names() 
	{ 
		ArrayList<String> v = new ArrayList<String>(2); 
		v.add("departmentId"); 
		v.add("departmentName"); 
		return v; 
	}
	
	public long getDepartmentId()
	{
		return departmentId_;
	}
	
	public void setDepartmentId(long value)
	{
		departmentId_ = value;
	}
	
	public String getDepartmentName()
	{
		return departmentName_;
	}
	
	public void setDepartmentName(String value)
	{
		departmentName_ = value;
	}
	
	@Override
	public int size()
	{
		int __osize__ = 3;
		__osize__ += MessagePacker.sizeLong(departmentId_);
		__osize__ += MessagePacker.sizeString(departmentName_);
		return __osize__;
	}
	
	@Override
	public void packData(MessagePacker os)
	{
		os.putByte((byte)2);
		os.putByte((byte)2);
		os.putLong(departmentId_);
		os.putByte((byte)3);
		os.putString(departmentName_);
	}
	
	@Override
	public void unpackData(MessagePacker is) throws PackException
	{
		byte __osize__ = is.getByte();
		// Both known fields must be present; a count of 4 from a sender with more fields leaves
		// two fields for skipField after the name is read.
		if (__osize__ < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		if (!MessagePacker.matchType(is.getFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		departmentId_ = is.getLong();
		if (!MessagePacker.matchType(is.getFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		departmentName_ = is.getString();
		// skip fields added by newer protocol versions
		for (int i = 2; i < __osize__; i++)
			is.skipField();
	}
	
	protected long departmentId_;
	protected String departmentName_;
}
