/*
 * Holds a message string and a success flag that several response callbacks receive. Both fields
 * are always packed under a fixed count of 2, and each field's type byte is checked when reading.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class Result implements Packable {
	public Result(){
	}
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(2);
		list.add("message");
		list.add("success");
		return list;
	}

	public String getMessage()		{ return this.message_;  }
	public void setMessage(String value){ this.message_ = value;   }
	protected String message_;
	public boolean getSuccess()		{ return this.success_;  }
	public void setSuccess(boolean value){ this.success_ = value;   }
	protected boolean success_;
	@Override
	public int size(){
		// 4 covers the count byte, both type bytes and the boolean value, which is counted without
		// a size helper; only the message length varies.
		int __size = 4;
		__size += MessagePacker.sizeOfString(this.message_);
		return __size;
	}
	@Override
	public void packData(MessagePacker packer){
		packer.putByte((byte)2);
		packer.putByte((byte)3);
		packer.putString(this.message_);
		packer.putByte((byte)1);
		packer.putBool(this.success_);
	}
	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte __len = packer.getByte();
		// A count under 2 fails with code 3 before anything is read.
		if(__len < 2){ throw new PackException(3,"PACK_LENGTH_ERROR"); }
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.message_ = packer.getString();
		// A type mismatch here throws code 5 after the message is already updated, so a failed
		// read can leave the object half filled.
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)1)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.success_ = packer.getBool();
		// skip fields beyond the known ones
		for(int i = 2; i < __len; i++){
			packer.skipField();
		}
	}
}
