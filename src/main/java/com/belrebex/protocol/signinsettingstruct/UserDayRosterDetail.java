/*
 * Holds one user's roster entry and converts it to and from a MessagePacker byte stream. The
 * fields are written in a fixed order, each behind a one-byte type tag, after a leading byte that
 * gives the field count. The trailing isDimission flag is written only when it is true. size()
 * must predict exactly the bytes that packData writes, so both methods derive the field count the
 * same way. unpackData reads the fields back in the same order and rejects a wrong count or a
 * wrong tag with a PackException.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class UserDayRosterDetail implements Packable {
	protected boolean isDimission_ = false;
	/**
	 * Because this is a TreeMap, iteration runs in ascending key order, so the same map always
	 * packs to the same bytes; null is allowed and is packed as a single zero byte.
	 */
	protected TreeMap<Integer,Integer> dayDutyIds_;
	protected String userName_;
	protected String uid_;

	/**
	 * Lists the field names in the order they are packed, which differs from the order the fields
	 * are declared.
	 */
	static public ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(4);
		fields.add("uid");
		fields.add("userName");
		fields.add("dayDutyIds");
		fields.add("isDimission");
		return fields;
	}

	public String getUid(){ return this.uid_; }
	public void setUid(String value) { this.uid_ = value; }

	public String getUserName(){ return this.userName_; }
	public void setUserName(String value) { this.userName_ = value; }

	public TreeMap<Integer,Integer> getDayDutyIds(){ return this.dayDutyIds_; }
	public void setDayDutyIds(TreeMap<Integer,Integer> value) { this.dayDutyIds_ = value; }

	public boolean getIsDimission(){ return this.isDimission_; }
	public void setIsDimission(boolean value) { this.isDimission_ = value; }


	@Override
	public int size(){
		// the optional trailing field is only sent when it differs from its default
		byte fieldNum = 3;
		// For example, isDimission_ = true gives a count of 4, and false gives 3, in which case
		// the flag is left off the wire.
		if(this.isDimission_ != false){
			fieldNum++;
		}
		// The 6 covers the count byte, one type byte for each of the two strings, and three header
		// bytes for the map (type 5 followed by key and value tags 2 and 2).
		int packSize = 6;
		packSize += MessagePacker.sizeOfString(this.uid_);
		packSize += MessagePacker.sizeOfString(this.userName_);
		if (this.dayDutyIds_ == null) {
			packSize += 1;
		} else {
			packSize += MessagePacker.sizeOfInt(this.dayDutyIds_.size());
			for (Map.Entry<Integer, Integer> e : this.dayDutyIds_.entrySet()) {
				packSize += MessagePacker.sizeOfInt(e.getKey());
				packSize += MessagePacker.sizeOfInt(e.getValue());
			}
		}

		if (fieldNum != 3) {
			// The 2 covers the optional field's type byte and its boolean value.
			packSize += 2;
		}

		return packSize;
	}


	@Override
	public void packData(MessagePacker packer){
		byte fieldNum = 3;
		if(this.isDimission_ != false){
			fieldNum++;
		}

		packer.putByte(fieldNum);

		packer.putByte((byte) 3);
		packer.putString(this.uid_);

		packer.putByte((byte) 3);
		packer.putString(this.userName_);

		// A map header is its own type byte 5 followed by the type bytes of its key and its value,
		// both 2 for int.
		packer.putByte((byte) 5);
		packer.putByte((byte) 2);
		packer.putByte((byte) 2);
		if (this.dayDutyIds_ == null) {
			packer.putByte((byte) 0);
		} else {
			packer.putInt(this.dayDutyIds_.size());
			for (Map.Entry<Integer, Integer> e : this.dayDutyIds_.entrySet()) {
				packer.putInt((int) e.getKey());
				packer.putInt((int) e.getValue());
			}

		}

		if (fieldNum != 3) {
			packer.putByte((byte) 1);
			packer.putBoolean(this.isDimission_);
		}
	}


	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte fieldNum = packer.getByte();
		// Three fields are mandatory, so any smaller count means the stream was packed for a
		// different structure.
		if(fieldNum < 3){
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

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 5)){
			int dayDutyIds_size = packer.getInt();
			// A negative count, or one above 10485760 (10 × 1024 × 1024), is rejected before any
			// entry is read.
			if ((dayDutyIds_size > 10485760) || (dayDutyIds_size < 0)) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}

			// A fresh map replaces any earlier one, and a repeated key on the wire overwrites the
			// earlier value for that key.
			this.dayDutyIds_ = new TreeMap<Integer,Integer>();
			for(int i = 0; i < dayDutyIds_size; i++){

				Integer dayDutyIds_key = new Integer(packer.getInt());
				Integer dayDutyIds_value = new Integer(packer.getInt());

				this.dayDutyIds_.put(dayDutyIds_key,dayDutyIds_value);
			}

		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// When the sender left the flag out, isDimission_ keeps its current value, which is false
		// on a newly created object.
		int fieldCount = 4;
		if(fieldNum >= fieldCount){
		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 1)){
			this.isDimission_ = packer.getBoolean();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		}
		// skip fields unknown to this version
		for(int i = fieldCount; i < fieldNum; i++){
			packer.skipField();
		}
	}

}
