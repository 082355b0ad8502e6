/*
 * Packs a user id and a user name as two mandatory string fields behind a count byte, and reads
 * them back in the same order, skipping any extra trailing fields a sender may add.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserIdName implements Packable {
	protected String uid_;
	protected String userName_;

	static public ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("uid");
		fields.add("userName");
		return fields;
	}

	public String getUid(){ return this.uid_; }
	public void setUid(String value) { this.uid_ = value; }

	public String getUserName(){ return this.userName_; }
	public void setUserName(String value) { this.userName_ = value; }


	@Override
	public int size(){
		// The 3 is one count byte plus one type byte for each string.
		int packSize = 3;
		packSize += MessagePacker.sizeOfString(this.uid_);
		packSize += MessagePacker.sizeOfString(this.userName_);

		return packSize;
	}


	@Override
	public void packData(MessagePacker packer){
		byte fieldNum = 2;

		packer.putByte(fieldNum);

		packer.putByte((byte) 3);
		packer.putString(this.uid_);

		packer.putByte((byte) 3);
		packer.putString(this.userName_);
	}


	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte fieldNum = packer.getByte();
		// Both fields are required, so a count below 2 is rejected.
		if(fieldNum < 2){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)){
			this.uid_ = packer.getString();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)){
			this.userName_ = packer.getString();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Any fields beyond the second are skipped, so the read position ends after this
		// structure.
		int fieldCount = 2;
		// skip fields unknown to this version
		for(int i = fieldCount; i < fieldNum; i++){
			packer.skipField();
		}
	}

}
