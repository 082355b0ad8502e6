/*
 * Describes the amount of vacation taken on one day, as a day string, a day amount and an hour
 * amount, and converts it to and from a MessagePacker stream. The hour amount is a trailing
 * optional field that is written only when it is not 0.0. size() and packData decide this the same
 * way, so the size matches the bytes written. unpackData requires the first two fields, reads the
 * third only if the count includes it, and skips any later fields.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class VacDayInfo implements Packable {
	protected String day_;
	protected double dayTimes_;
	/**
	 * 0.0 is the default that lets this field be left off the wire.
	 */
	protected double hourTimes_ = 0.0;

	static public ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(3);
		fields.add("day");
		fields.add("dayTimes");
		fields.add("hourTimes");
		return fields;
	}

	public String getDay(){ return this.day_; }
	public void setDay(String value) { this.day_ = value; }

	public double getDayTimes(){ return this.dayTimes_; }
	public void setDayTimes(double value) { this.dayTimes_ = value; }

	public double getHourTimes(){ return this.hourTimes_; }
	public void setHourTimes(double value) { this.hourTimes_ = value; }


	@Override
	public int size(){
		// the optional trailing field is only sent when it differs from its default
		byte fieldNum = 3;
		// For example, hourTimes 1.5 gives a count of 3. A value of 0.0, or -0.0, which compares
		// equal to it, gives 2, and the field is omitted, so -0.0 reads back as the receiver's
		// default. A NaN value never compares equal, so it is always sent.
		if(this.hourTimes_ == 0.0 ){
			fieldNum--;
		}

		// The 3 is one count byte plus the type bytes of the two mandatory fields.
		int packSize = 3;
		packSize += MessagePacker.sizeOfString(this.day_);
		packSize += MessagePacker.sizeOfDouble(this.dayTimes_);

		if (fieldNum != 2) {
			packSize += 1;
		packSize += MessagePacker.sizeOfDouble(this.hourTimes_);
		}

		return packSize;
	}


	@Override
	public void packData(MessagePacker packer){
		byte fieldNum = 3;
		if(this.hourTimes_ == 0.0 ){
			fieldNum--;
		}

		packer.putByte(fieldNum);

		packer.putByte((byte) 3);
		packer.putString(this.day_);

		// The type tag 7 marks a double, and the reader checks each double field against the same
		// tag.
		packer.putByte((byte) 7);
		packer.putDouble(this.dayTimes_);

		if (fieldNum != 2) {
			packer.putByte((byte) 7);
			packer.putDouble(this.hourTimes_);
		}
	}


	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte fieldNum = packer.getByte();
		// The day and dayTimes fields are mandatory.
		if(fieldNum < 2){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)){
			this.day_ = packer.getString();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 7)){
			this.dayTimes_ = packer.getDouble();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// When the count is 2, hourTimes_ keeps its current value, which is 0.0 on a newly created
		// object, so an omitted field and an explicit zero read back the same.
		int fieldCount = 3;
		if(fieldNum >= fieldCount){
		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 7)){
			this.hourTimes_ = packer.getDouble();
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
