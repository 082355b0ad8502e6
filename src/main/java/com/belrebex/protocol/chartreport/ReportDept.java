/*
 * Pairs a numeric id and a name string with a list of ReportType entries, sent as a three-field
 * Packable message. packData writes each ReportType with that type's own packData, size() adds up
 * their size() results, and unpackData builds new ReportType objects from the stream in list
 * order. A null list is written as a single zero byte instead of an element count.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.Packable;

public class ReportDept implements Packable{

	protected long deptId_;
	protected String deptName_;
	protected java.util.ArrayList<ReportType> typeList_;

	/**
	 * Field names in wire order, with the list entry last.
	 */
	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(3);
		list.add("deptId");
		list.add("deptName");
		list.add("typeList");
		
		return list;
	}


	
	public long getDeptId() {
	    	return deptId_;
	    	
	 }
	public void setDeptId(long deptId) {
	    	this.deptId_ = deptId;
	    	 
	}
	
	public String getDeptName() {
	    	return deptName_;
	    	
	 }
	public void setDeptName(String deptName) {
	    	this.deptName_ = deptName;
	    	 
	}
	
	public java.util.ArrayList<ReportType> getTypeList() {
	    	return typeList_;
	    	
	 }
	public void setTypeList(java.util.ArrayList<ReportType> typeList) {
	    	this.typeList_ = typeList;
	    	 
	}

	@Override
	public int size() {
		int i = 1;
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(deptId_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(deptName_);
		}
		{
			// Adds two tag bytes for the list (4 and 6). A null list then adds 1 for the zero
			// byte; otherwise it adds an int count plus each element's size. For example, two
			// elements of sizes 10 and 12 add 2 + sizeOfInt(2) + 22.
			i += 2;
			if (typeList_ == null) {
				i += 1;
			} else {
				i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(typeList_.size());
				for (int j = 0; j < typeList_.size(); j++) {
					i += typeList_.get(j).size();
				}
			}
		}
		return i;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker packer) {
		packer.putByte((byte) 3);
		{
			packer.putByte((byte) 2);
			packer.putLong(deptId_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(deptName_);
		}
		{
			packer.putByte((byte) 4);
			packer.putByte((byte) 6);
			// Neither null nor empty lists carry element data. Null writes one zero byte, while an
			// empty list writes an int 0.
			if (typeList_ == null) {
				packer.putByte((byte) 0);
			} else {
				packer.putInt(typeList_.size());
				for (int i = 0; i < typeList_.size(); i++) {
					typeList_.get(i).packData(packer);
				}
			}
		}
	}

	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker packer) throws com.belrebex.base.component.aace.packer.PackException {
		byte count = packer.getByte();
		if (count < 3) {
			throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		}
	
		// Each tag is checked before its value is read; a mismatch throws code 5.
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			deptId_ = packer.getLong();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			deptName_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 4)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		{
			int j = packer.getInt();
			// Rejects counts below zero or above 10485760 before any list is allocated.
			if (j > 10485760 || j < 0) {
				throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			}
			// The list is created only when there are elements. A zero count leaves typeList_ as
			// it was, which is null on a new instance.
			if (j > 0) {
				typeList_ = new java.util.ArrayList<ReportType>(j);
			}
			for (int i = 0; i < j; i++) {
				ReportType entry = new ReportType();
				// Each element reads its own count byte and fields, so the stream moves past one
				// whole ReportType before the next one starts.
				entry.unpackData(packer);
				typeList_.add(entry);
			}
		}
	
		// skip any trailing fields this class does not know
		for (; count > 3; count--) {
			packer.skipField();
		}
	}
}
