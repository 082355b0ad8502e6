/*
 * Full sound box record: four strings followed by an isOnline boolean and a wifiName string.
 * packData writes a count of 4, 5 or 6 depending on which trailing fields differ from their
 * defaults, and size() predicts the same length. unpackData accepts any count of at least 4 and
 * reads the optional fields only when the count includes them.
 */
package com.belrebex.protocol.soundboxsrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SoundBoxInfo implements Packable {
	protected String boxCode_;
	protected String boxNumber_;
	protected String location_;
	protected String boxName_;
	/**
	 * These defaults are the values packing leaves out, and unpackData keeps whatever the object
	 * holds when a short record omits these fields.
	 */
	protected boolean isOnline_ = true;
	protected String wifiName_ = "unkonwn";
	
	public static ArrayList<String> names() {
		ArrayList<String> ns = new ArrayList<String>(6);
		ns.add("boxCode");
		ns.add("boxNumber");
		ns.add("location");
		ns.add("boxName");
		ns.add("isOnline");
		ns.add("wifiName");
		return ns;
	}

	public String getBoxCode() {
		return boxCode_;
	}
	
	public void setBoxCode(String f_) {
		boxCode_ = f_;
	}

	public String getBoxNumber() {
		return boxNumber_;
	}
	
	public void setBoxNumber(String f_) {
		boxNumber_ = f_;
	}

	public String getLocation() {
		return location_;
	}
	
	public void setLocation(String f_) {
		location_ = f_;
	}

	public String getBoxName() {
		return boxName_;
	}
	
	public void setBoxName(String f_) {
		boxName_ = f_;
	}

	public boolean getIsOnline() {
		return isOnline_;
	}
	
	public void setIsOnline(boolean f_) {
		isOnline_ = f_;
	}

	public String getWifiName() {
		return wifiName_;
	}
	
	public void setWifiName(String f_) {
		wifiName_ = f_;
	}

	@Override
	public int size() {
		// trailing fields that still hold their defaults are left out
		int fieldCount;
		// Default wifiName with isOnline true gives 4, and default wifiName with isOnline false
		// gives 5. Any other wifiName gives 6, because isOnline must also be written to reach it.
		if ("unkonwn".equals(wifiName_)) {
			fieldCount = 5;
			if (isOnline_)
				fieldCount--;
		} else {
			fieldCount = 6;
		}
		
		int __size = 0;
		// field count byte
		__size += 1;
		__size += (MessagePacker.sizeString(boxCode_) + 1);
		__size += (MessagePacker.sizeString(boxNumber_) + 1);
		__size += (MessagePacker.sizeString(location_) + 1);
		__size += (MessagePacker.sizeString(boxName_) + 1);
		// Count 5 adds two bytes for the isOnline tag and value, and count 6 adds the wifiName tag
		// and string as well; this must match packData's branching.
		if (fieldCount != 4) {
			__size += 2;
			if (fieldCount != 5) {
				__size += 1;
				__size += MessagePacker.sizeString(wifiName_);
			}
		}
		return __size;
	}
	
	@Override
	public void packData(MessagePacker pack) {
		// trailing fields that still hold their defaults are left out
		byte fieldCount;
		// Same rule as size(); both must change together, or the buffer size and the written bytes
		// disagree.
		if ("unkonwn".equals(wifiName_)) {
			fieldCount = 5;
			if (isOnline_)
				fieldCount--;
		} else {
			fieldCount = 6;
		}
		byte statictypesign_0 = 3;
		byte statictypesign_1 = 3;
		byte statictypesign_2 = 3;
		byte statictypesign_3 = 3;
		// isOnline is written behind tag 1, and the strings behind tag 3.
		byte statictypesign_5 = 1;
		byte statictypesign_6 = 3;
		pack.putByte(fieldCount);
		pack.putByte(statictypesign_0);
		pack.putString(boxCode_);

		pack.putByte(statictypesign_1);
		pack.putString(boxNumber_);

		pack.putByte(statictypesign_2);
		pack.putString(location_);

		pack.putByte(statictypesign_3);
		pack.putString(boxName_);

		if (fieldCount != 4) {
			pack.putByte(statictypesign_5);
			pack.putBoolean(isOnline_);
			if (fieldCount != 5) {
				pack.putByte(statictypesign_6);
				pack.putString(wifiName_);
			}
		}
	}
	
	@Override
	public void unpackData(MessagePacker pack) throws PackException {
		// The first four strings are required and are checked against tag 3 in order.
		byte __size = pack.getByte();
		
		if (__size < 4)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		boxCode_ = pack.getString();
		
		if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		boxNumber_ = pack.getString();
		
		if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		location_ = pack.getString();
		
		if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		boxName_ = pack.getString();
		
		// __pos starts at 6, the known field count, so skipping only happens for counts above 6; a
		// count of 8 makes two skipField calls.
		byte __pos = 6;
		
		// With a count of 4 or 5, isOnline_ and wifiName_ are left untouched, so a reused object
		// keeps its earlier values rather than the defaults.
		if (__size >= 5) {
			if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)1))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			isOnline_ = pack.getBoolean();
			
			if (__size >= 6) {
				if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				
				wifiName_ = pack.getString();
				
			}
			
		}
		// skip fields added by newer protocol versions
		while ((__pos) < __size) {
			pack.skipField();
			__pos++;
		}
	}

}
