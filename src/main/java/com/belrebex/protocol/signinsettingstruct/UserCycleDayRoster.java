/*
 * Packs a user id, a user name and a map of int keys to int duty ids as a count byte of 3 and
 * three tagged fields. The map is written as a map tag, key and value type bytes, an int count,
 * and then alternating key and value ints. Because it is a TreeMap, entries go out in ascending
 * key order. size mirrors this layout so the buffer matches packData, and unpackData rebuilds a
 * fresh TreeMap from the pairs.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class UserCycleDayRoster implements Packable {
	
	protected String uid_;
	protected String userName_;
	protected java.util.TreeMap<Integer,Integer> dayDutyIds_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(3);
		list.add("uid");
		list.add("userName");
		list.add("dayDutyIds");
		return list;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String value) {
		this.uid_ = value;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String value) {
		this.userName_ = value;
	}

	public java.util.TreeMap<Integer,Integer> getDayDutyIds() {
		return dayDutyIds_;
	}

	public void setDayDutyIds(java.util.TreeMap<Integer,Integer> value) {
		this.dayDutyIds_ = value;
	}

	@Override
	public int size() {
		// Count byte, three field type bytes, and two extra bytes for the map's key and value type
		// codes.
		int size = 6;
		size += MessagePacker.stringSize(uid_);
		size += MessagePacker.stringSize(userName_);
		// A null map costs one byte, the zero written in place of the count.
		if(dayDutyIds_ == null)
			size += 1;
		else {
			size += MessagePacker.intSize(dayDutyIds_.size());
			java.util.Iterator<java.util.Map.Entry<Integer,Integer>> iterator = dayDutyIds_.entrySet().iterator();
			while (iterator.hasNext()) {
				java.util.Map.Entry<Integer,Integer> entry = iterator.next();
				size += MessagePacker.intSize(entry.getKey().intValue());
				size += MessagePacker.intSize(entry.getValue().intValue());
			}		
		}
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte size = 3;
		packer.writeByte(size);

		//uid
		packer.writeByte((byte) 3);
		packer.writeString(uid_);
		//userName
		packer.writeByte((byte) 3);
		packer.writeString(userName_);
		//dayDutyIds
		packer.writeByte((byte) 5);
		packer.writeByte((byte) 2);
		packer.writeByte((byte) 2);
		if(dayDutyIds_ == null)
			packer.writeByte((byte)0);
		else {
			// Example: the map {1=5, 2=7} writes count 2, then the ints 1, 5, 2, 7.
			packer.writeInt(dayDutyIds_.size());
			java.util.Iterator<java.util.Map.Entry<Integer,Integer>> iterator = dayDutyIds_.entrySet().iterator();
			while (iterator.hasNext()) {
				java.util.Map.Entry<Integer,Integer> entry = iterator.next();
				packer.writeInt(entry.getKey().intValue());
				packer.writeInt(entry.getValue().intValue());
			}		
		}
	};

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte size = packer.readByte();
		if(size < 3)
			throw new PackException(3,"PACK_LENGTH_ERROR");

		//uid
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			uid_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//userName
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			userName_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//dayDutyIds
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 5)){
			int dataLen_dayDutyIds = packer.readInt();
			// Counts outside 0 to 10485760 throw code 3; any accepted count, including 0, replaces
			// dayDutyIds_ with a new empty TreeMap.
			if(dataLen_dayDutyIds > 10485760 || dataLen_dayDutyIds < 0) {
				throw new PackException(3 ,"PACK_LENGTH_ERROR");
			}				
			else{			
				dayDutyIds_ = new java.util.TreeMap<Integer,Integer>();
			}
			for( int i=0; i<dataLen_dayDutyIds; i++ ) {			
				Integer key_dayDutyIds  = new Integer(packer.readInt());				
				Integer value_dayDutyIds  = new Integer(packer.readInt());				
				// A repeated key overwrites the earlier value, so the map may end with fewer
				// entries than the count read.
				dayDutyIds_.put(key_dayDutyIds , value_dayDutyIds );			
			}		
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		// Fields past the third are skipped.
		for(int i = 3;i<size;i++){
			packer.skipField();
		}

	};

}
