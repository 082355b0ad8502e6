/*
 * Carries a user's id and name together with the id and name of their department, packed as
 * exactly four mandatory fields. Every field is always written, so size() is a fixed overhead plus
 * the sizes of the values. unpackData reads the fields back in the same order, checking the type
 * tag of each one. It accepts a larger field count and skips the extra fields, so a newer sender
 * can add trailing fields without breaking this reader.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserDept implements Packable {
	protected long deptId_;
	protected String uid_;
	protected String name_;
	protected String deptName_;

	/**
	 * The names appear in wire order, with deptId first.
	 */
	static public ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(4);
		fields.add("deptId");
		fields.add("uid");
		fields.add("name");
		fields.add("deptName");
		return fields;
	}

	public long getDeptId(){ return this.deptId_; }
	public void setDeptId(long value) { this.deptId_ = value; }

	public String getUid(){ return this.uid_; }
	public void setUid(String value) { this.uid_ = value; }

	public String getName(){ return this.name_; }
	public void setName(String value) { this.name_ = value; }

	public String getDeptName(){ return this.deptName_; }
	public void setDeptName(String value) { this.deptName_ = value; }


	@Override
	public int size(){
		// The 5 is one count byte plus one type byte for each of the four fields.
		int packSize = 5;
		packSize += MessagePacker.sizeOfLong(this.deptId_);
		packSize += MessagePacker.sizeOfString(this.uid_);
		packSize += MessagePacker.sizeOfString(this.name_);
		packSize += MessagePacker.sizeOfString(this.deptName_);

		return packSize;
	}


	@Override
	public void packData(MessagePacker packer){
		byte fieldNum = 4;

		packer.putByte(fieldNum);

		// The type tag 2 is used for both the long deptId and int values, and matchType does the
		// check on the read side.
		packer.putByte((byte) 2);
		packer.putLong(this.deptId_);

		packer.putByte((byte) 3);
		packer.putString(this.uid_);

		packer.putByte((byte) 3);
		packer.putString(this.name_);

		packer.putByte((byte) 3);
		packer.putString(this.deptName_);
	}


	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte fieldNum = packer.getByte();
		// All four fields are required, so a count below 4 is rejected.
		if(fieldNum < 4){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)){
			this.deptId_ = packer.getLong();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)){
			this.uid_ = packer.getString();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)){
			this.name_ = packer.getString();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)){
			this.deptName_ = packer.getString();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Any field beyond the fourth is skipped, so the read position ends after this structure.
		int fieldCount = 4;
		// skip fields unknown to this version
		for(int i = fieldCount; i < fieldNum; i++){
			packer.skipField();
		}
	}

}
