/*
 * Holds an int id and a string name as a two-field Packable message, and is the element type of
 * ReportDept's list. size(), packData and unpackData all use the same order: the int first, then
 * the string.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.Packable;

public class ReportType implements Packable{

	protected int typeId_;
	protected String typeName_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(2);
		list.add("typeId");
		list.add("typeName");
		
		return list;
	}


	
	public int getTypeId() {
	    	return typeId_;
	    	
	 }
	public void setTypeId(int typeId) {
	    	this.typeId_ = typeId;
	    	 
	}
	
	public String getTypeName() {
	    	return typeName_;
	    	
	 }
	public void setTypeName(String typeName) {
	    	this.typeName_ = typeName;
	    	 
	}

	@Override
	public int size() {
		// One count byte plus one tag byte before each value, so the total is 3 +
		// sizeOfInt(typeId_) + sizeOfString(typeName_).
		int i = 1;
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(typeId_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(typeName_);
		}
		return i;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker packer) {
		packer.putByte((byte) 2);
		{
			packer.putByte((byte) 2);
			packer.putInt(typeId_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(typeName_);
		}
	}

	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker packer) throws com.belrebex.base.component.aace.packer.PackException {
		byte count = packer.getByte();
		// When this message is read inside a list, a short message here makes the outer unpack
		// fail with code 3 as well.
		if (count < 2) {
			throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		}
	
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			typeId_ = packer.getInt();
		
		// A tag of 3 must come before the string; a mismatch throws code 5 after typeId_ has been
		// set.
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			typeName_ = packer.getString();
		
	
		// skip any trailing fields this class does not know
		for (; count > 2; count--) {
			// Skipping extra fields leaves the packer at the start of the next list element in the
			// outer message.
			packer.skipField();
		}
	}
}
