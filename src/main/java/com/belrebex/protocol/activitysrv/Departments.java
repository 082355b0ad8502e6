/*
 * Wraps one list of InformedDepartment values in a Packable message with a single field. packData
 * writes a field-count byte and two type bytes, then the item count and each department's packed
 * form. size predicts the byte length of that output, and unpackData reads the same layout back,
 * checking count and types and skipping trailing fields.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class Departments implements Packable
{
	public Departments()
	{
	}
	
	/**
	 * Field names in packing order, with one entry because only the list is packed.
	 */
	public static ArrayList<String> names() 
	{ 
		ArrayList<String> v = new ArrayList<String>(1); 
		v.add("departments"); 
		return v; 
	}
	
	public ArrayList<InformedDepartment> getDepartments()
	{
		return departments_;
	}
	
	public void setDepartments(ArrayList<InformedDepartment> value)
	{
		departments_ = value;
	}
	
	@Override
	public int size()
	{
		// Starts at 3 for the three header bytes packData writes before the list; two departments
		// of 12 bytes each give 3 + sizeInt(2) + 24.
		int __osize__ = 3;
		// A null list is counted as the single zero byte packData writes for it.
		if (departments_ == null)
			__osize__ += 1;
		else
		{
			__osize__ += MessagePacker.sizeInt(departments_.size());
			for (int i = 0; i < departments_.size(); i++)
				__osize__ += departments_.get(i).size();
		}
		
		return __osize__;
	}
	
	@Override
	public void packData(MessagePacker os)
	{
		os.putByte((byte)1);
		os.putByte((byte)4);
		os.putByte((byte)6);
		
		if (departments_ == null)
			os.putByte((byte)0);
		else
		{
			os.putInt(departments_.size());
			for (int i = 0; i < departments_.size(); i++)
				departments_.get(i).packData(os);
		}
	}
	
	@Override
	public void unpackData(MessagePacker is) throws PackException
	{
		// Sender's field count: a count of 3 leaves two unknown fields for skipFields at the end,
		// while 0 is rejected.
		byte __osize__ = is.getByte();
		if (__osize__ < 1)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		if (!MessagePacker.matchType(is.getFieldType().baseType, (byte)4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		int __size0__ = is.getInt();
		// Counts above 10485760 items or below zero are refused before any list is allocated.
		if (__size0__ > 10*1024*1024 || __size0__ < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		// The list is only replaced when at least one department follows.
		if (__size0__ > 0)
			departments_ = new ArrayList<InformedDepartment>(__size0__);
		
		for (int __i0__ = 0; __i0__ < __size0__; __i0__++)
		{
			InformedDepartment item = new InformedDepartment();
			item.unpackData(is);
			departments_.add(item);
		}
		
		// skip fields added by newer protocol versions
		for (int i = 1; i < __osize__; i++)
			is.skipField();
	}
	
	protected ArrayList<InformedDepartment> departments_;
}
