/*
 * Packs a pair of minute offsets, aheadMinutes and afterMinutes, as a count byte of 2 followed by
 * two type-tagged ints. size, packData and unpackData share this fixed order. unpackData rejects a
 * count under 2 or a non-int tag and skips any extra trailing fields.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class SignTimeLimit implements Packable {
	
	protected int  aheadMinutes_;
	protected int  afterMinutes_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(2);
		list.add("aheadMinutes");
		list.add("afterMinutes");
		return list;
	}

	public int getAheadMinutes() {
		return aheadMinutes_;
	}

	public void setAheadMinutes(int value) {
		this.aheadMinutes_ = value;
	}

	public int getAfterMinutes() {
		return afterMinutes_;
	}

	public void setAfterMinutes(int value) {
		this.afterMinutes_ = value;
	}

	@Override
	public int size() {
		// Count byte plus one type byte per int; two ints add 3 to whatever intSize reports for
		// each value.
		int size = 3;
		size += MessagePacker.intSize(aheadMinutes_);
		size += MessagePacker.intSize(afterMinutes_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte size = 2;
		packer.writeByte(size);

		//aheadMinutes
		packer.writeByte((byte) 2);
		packer.writeInt(aheadMinutes_);
		//afterMinutes
		packer.writeByte((byte) 2);
		packer.writeInt(afterMinutes_);
	};

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte size = packer.readByte();
		if(size < 2)
			throw new PackException(3,"PACK_LENGTH_ERROR");

		//aheadMinutes
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 2)){
			aheadMinutes_ = packer.readInt();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//afterMinutes
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 2)){
			afterMinutes_ = packer.readInt();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		// Extra fields after the second are skipped, not stored.
		for(int i = 2;i<size;i++){
			packer.skipField();
		}

	};

}
