/*
 * Describes a user's duty state for one work day, including a list of IntTimeFrame ranges, and
 * converts it to and from a MessagePacker stream. Seven fields are always written. The two
 * trailing fields, dutyName and workDayType, are left out while they hold their defaults, but only
 * from the end backwards, because the reader assigns values by position. size() and packData
 * compute the same field count, so the size matches the bytes written. unpackData enforces the
 * minimum of seven fields, reads whichever optional fields are present, and skips any beyond the
 * ninth.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserDutyStatus implements Packable {
	protected boolean isRest_;
	protected int dutyIndex_;
	protected int dutyStatus_;
	protected int dutyId_;
	protected String workDay_;
	protected ArrayList<IntTimeFrame> intTimeList_;
	protected long nextDutyStartTime_;
	/**
	 * An empty string is the default that lets dutyName be left off the wire, but only when
	 * workDayType is also omitted.
	 */
	protected String dutyName_ = "";
	/**
	 * A value of 1 is the default, and it is the only value that lets this last field be omitted.
	 */
	protected int workDayType_ = 1;

	static public ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(9);
		fields.add("isRest");
		fields.add("dutyIndex");
		fields.add("dutyStatus");
		fields.add("dutyId");
		fields.add("workDay");
		fields.add("intTimeList");
		fields.add("nextDutyStartTime");
		fields.add("dutyName");
		fields.add("workDayType");
		return fields;
	}

	public boolean getIsRest(){ return this.isRest_; }
	public void setIsRest(boolean value) { this.isRest_ = value; }

	public int getDutyIndex(){ return this.dutyIndex_; }
	public void setDutyIndex(int value) { this.dutyIndex_ = value; }

	public int getDutyStatus(){ return this.dutyStatus_; }
	public void setDutyStatus(int value) { this.dutyStatus_ = value; }

	public int getDutyId(){ return this.dutyId_; }
	public void setDutyId(int value) { this.dutyId_ = value; }

	public String getWorkDay(){ return this.workDay_; }
	public void setWorkDay(String value) { this.workDay_ = value; }

	public ArrayList<IntTimeFrame> getIntTimeList(){ return this.intTimeList_; }
	public void setIntTimeList(ArrayList<IntTimeFrame> value) { this.intTimeList_ = value; }

	public long getNextDutyStartTime(){ return this.nextDutyStartTime_; }
	public void setNextDutyStartTime(long value) { this.nextDutyStartTime_ = value; }

	public String getDutyName(){ return this.dutyName_; }
	public void setDutyName(String value) { this.dutyName_ = value; }

	public int getWorkDayType(){ return this.workDayType_; }
	public void setWorkDayType(int value) { this.workDayType_ = value; }


	@Override
	public int size(){
		// trailing optional fields are omitted while they hold their defaults
		byte fieldNum = 9;
		// For example, workDayType 1 with dutyName "A" gives a count of 8, and workDayType 1 with
		// dutyName "" gives 7. With workDayType 2, both fields are sent even if dutyName is "",
		// because dutyName is the one in front.
		if(this.workDayType_ == 1 ){
			fieldNum--;
			if("".equals(this.dutyName_) ){
				fieldNum--;
			}
		}

		// The 10 covers the count byte, the isRest type byte and its boolean value, four single
		// type bytes, the two-byte list header (type 4 followed by element type 6), and the
		// nextDutyStartTime type byte.
		int packSize = 10;
		packSize += MessagePacker.sizeOfInt(this.dutyIndex_);
		packSize += MessagePacker.sizeOfInt(this.dutyStatus_);
		packSize += MessagePacker.sizeOfInt(this.dutyId_);
		packSize += MessagePacker.sizeOfString(this.workDay_);
		if (this.intTimeList_ == null) {
			packSize += 1;
		} else {
			packSize += MessagePacker.sizeOfInt(this.intTimeList_.size());
			for (int i = 0; i < this.intTimeList_.size(); i++) {
				// Each element reports its own packed size, which must agree with what its
				// packData writes.
				packSize += this.intTimeList_.get(i).size();
			}

		}

		packSize += MessagePacker.sizeOfLong(this.nextDutyStartTime_);

		// A count of 8 adds only dutyName's type byte and string, and 9 also adds workDayType's
		// type byte and int.
		if (fieldNum != 7) {
			packSize += 1;
		packSize += MessagePacker.sizeOfString(this.dutyName_);
			if (fieldNum != 8) {
				packSize += 1;
		packSize += MessagePacker.sizeOfInt(this.workDayType_);
			}
		}

		return packSize;
	}


	@Override
	public void packData(MessagePacker packer){
		byte fieldNum = 9;
		if(this.workDayType_ == 1 ){
			fieldNum--;
			if("".equals(this.dutyName_) ){
				fieldNum--;
			}
		}

		packer.putByte(fieldNum);

		packer.putByte((byte) 1);
		packer.putBoolean(this.isRest_);

		packer.putByte((byte) 2);
		packer.putInt(this.dutyIndex_);

		packer.putByte((byte) 2);
		packer.putInt(this.dutyStatus_);

		packer.putByte((byte) 2);
		packer.putInt(this.dutyId_);

		packer.putByte((byte) 3);
		packer.putString(this.workDay_);

		// A list header is type byte 4 followed by the element type 6, which marks a nested
		// packable structure.
		packer.putByte((byte) 4);
		packer.putByte((byte) 6);
		if (this.intTimeList_ == null) {
			packer.putByte((byte) 0);
		} else {
			packer.putInt(this.intTimeList_.size());
			for (int i = 0; i < this.intTimeList_.size(); i++) {
				this.intTimeList_.get(i).packData(packer);
			}

		}

		packer.putByte((byte) 2);
		packer.putLong(this.nextDutyStartTime_);

		if (fieldNum != 7) {
			packer.putByte((byte) 3);
			packer.putString(this.dutyName_);
			if (fieldNum != 8) {
				packer.putByte((byte) 2);
				packer.putInt(this.workDayType_);
			}
		}
	}


	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte fieldNum = packer.getByte();
		// The first seven fields are mandatory, so any count below 7 is rejected.
		if(fieldNum < 7){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 1)){
			this.isRest_ = packer.getBoolean();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)){
			this.dutyIndex_ = packer.getInt();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)){
			this.dutyStatus_ = packer.getInt();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)){
			this.dutyId_ = packer.getInt();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)){
			this.workDay_ = packer.getString();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)){
			int intTimeList_size = packer.getInt();
			// A count that is negative or above 10485760 is rejected before any element is
			// allocated or read.
			if ((intTimeList_size > 10485760) || (intTimeList_size < 0)) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// A new list is allocated for every count, so a count of 0 reads back as an empty list.
			if (intTimeList_size >= 0) {
				this.intTimeList_ = new ArrayList<IntTimeFrame>(intTimeList_size);
			}

			for(int i = 0; i < intTimeList_size; i++){

				// Each element is built fresh and fills itself from the same packer, so the stream
				// position moves past that element's bytes.
				IntTimeFrame intTimeList_elem = new IntTimeFrame();
				intTimeList_elem.unpackData(packer);

				this.intTimeList_.add(intTimeList_elem);
			}

		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)){
			this.nextDutyStartTime_ = packer.getLong();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// fieldCount moves up to the highest optional position that was handled, so the skip loop
		// below starts just after the last field that was read. With a count of 7 or 8, nothing is
		// skipped.
		int fieldCount = 8;
		if(fieldNum >= fieldCount){
		// If the count stops at 8, workDayType keeps its current value, which is 1 on a newly
		// created object.
		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)){
			this.dutyName_ = packer.getString();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldCount = 9;
		if(fieldNum >= fieldCount){
		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)){
			this.workDayType_ = packer.getInt();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		}

		}
		// skip fields unknown to this version
		for(int i = fieldCount; i < fieldNum; i++){
			packer.skipField();
		}
	}

}
