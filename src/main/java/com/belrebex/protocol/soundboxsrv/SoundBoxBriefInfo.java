/*
 * Four-string record for a sound box, encoded as a field count byte followed by each string behind
 * tag byte 3. size() gives the exact packed length so a caller can allocate before packData.
 * unpackData reads the same order back and tolerates extra trailing fields.
 */
package com.belrebex.protocol.soundboxsrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SoundBoxBriefInfo implements Packable {
	protected String boxCode_;
	protected String boxName_;
	protected String location_;
	protected String boxNumber_;
	
	/**
	 * Field names in the order they are packed.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ns = new ArrayList<String>(4);
		ns.add("boxCode");
		ns.add("boxName");
		ns.add("location");
		ns.add("boxNumber");
		return ns;
	}

	public String getBoxCode() {
		return boxCode_;
	}
	
	public void setBoxCode(String f_) {
		boxCode_ = f_;
	}

	public String getBoxName() {
		return boxName_;
	}
	
	public void setBoxName(String f_) {
		boxName_ = f_;
	}

	public String getLocation() {
		return location_;
	}
	
	public void setLocation(String f_) {
		location_ = f_;
	}

	public String getBoxNumber() {
		return boxNumber_;
	}
	
	public void setBoxNumber(String f_) {
		boxNumber_ = f_;
	}

	@Override
	public int size() {
		// One count byte plus, for each field, a tag byte and the string's packed size; this must
		// stay in step with packData.
		int __size = 0;
		// field count byte
		__size += 1;
		__size += (MessagePacker.sizeString(boxCode_) + 1);
		__size += (MessagePacker.sizeString(boxName_) + 1);
		__size += (MessagePacker.sizeString(location_) + 1);
		__size += (MessagePacker.sizeString(boxNumber_) + 1);
		return __size;
	}
	
	@Override
	public void packData(MessagePacker pack) {
		// __size here counts fields, not bytes, so the first byte written is 4.
		int __size = 0;
		byte statictypesign_0 = 3;
		__size += 1;
		byte statictypesign_1 = 3;
		__size += 1;
		byte statictypesign_2 = 3;
		__size += 1;
		byte statictypesign_3 = 3;
		__size += 1;
		pack.putByte((byte)__size);
		pack.putByte(statictypesign_0);
		pack.putString(boxCode_);

		pack.putByte(statictypesign_1);
		pack.putString(boxName_);

		pack.putByte(statictypesign_2);
		pack.putString(location_);

		pack.putByte(statictypesign_3);
		pack.putString(boxNumber_);

	}
	
	@Override
	public void unpackData(MessagePacker pack) throws PackException {
		// Needs at least the four known fields, each carrying tag 3 and read in the order packData
		// writes them. __pos starts at 4, so a count byte of 6 makes two skipField calls.
		byte __size = pack.getByte();
		
		byte __pos = 4;
		
		if (__size < 4)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		boxCode_ = pack.getString();
		
		if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		boxName_ = pack.getString();
		
		if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		location_ = pack.getString();
		
		if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		boxNumber_ = pack.getString();
		
		// skip fields added by newer protocol versions
		while ((__pos) < __size) {
			pack.skipField();
			__pos++;
		}
	}

}
