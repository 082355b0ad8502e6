/*
 * Carries an error message string and a boolean flag as a two-field Packable message, written and
 * read in that order by packData and unpackData. size() predicts the length as 4 fixed bytes plus
 * the encoded size of the string.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.Packable;

public class ReportResult implements Packable{

	protected String errorMsg_;
	protected boolean success_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(2);
		list.add("errorMsg");
		list.add("success");
		
		return list;
	}


	
	public String getErrorMsg() {
	    	return errorMsg_;
	    	
	 }
	public void setErrorMsg(String errorMsg) {
	    	this.errorMsg_ = errorMsg;
	    	 
	}
	
	public boolean getSuccess() {
	    	return success_;
	    	
	 }
	public void setSuccess(boolean success) {
	    	this.success_ = success;
	    	 
	}

	@Override
	public int size() {
		// The count byte and the string's tag byte come before the string's size is added.
		int i = 1;
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(errorMsg_);
		}
		{
			// Adds the tag byte plus exactly one byte counted for the boolean value.
			i += 1;
			i += 1;
		}
		return i;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker packer) {
		packer.putByte((byte) 2);
		{
			packer.putByte((byte) 3);
			packer.putString(errorMsg_);
		}
		{
			packer.putByte((byte) 1);
			packer.putBoolean(success_);
		}
	}

	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker packer) throws com.belrebex.base.component.aace.packer.PackException {
		byte count = packer.getByte();
		// Fewer than 2 fields fails with code 3 before either field is read.
		if (count < 2) {
			throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		}
	
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			errorMsg_ = packer.getString();
		
		// Tag 1 is the tag packData writes before the boolean. A mismatch throws code 5 after
		// errorMsg_ has already been overwritten.
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 1)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			success_ = packer.getBoolean();
		
	
		// skip any trailing fields this class does not know
		for (; count > 2; count--) {
			// Extra trailing fields are skipped, so the packer ends after the whole message.
			packer.skipField();
		}
	}
}
