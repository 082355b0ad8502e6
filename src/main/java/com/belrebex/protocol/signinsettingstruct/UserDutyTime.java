/*
 * Pairs a user's sign-in settings with a nested DutyTime structure and an optional list of uids,
 * and converts them to and from a MessagePacker stream. Four fields are always written, and two
 * trailing fields, offDutyNeedSign and uids, are left out from the end while they hold their
 * defaults. size() and packData derive the same count, so the predicted size matches the bytes
 * written. unpackData reads the nested DutyTime in place, then the optional fields, then skips any
 * newer ones.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserDutyTime implements Packable {
	protected boolean isRest_;
	protected int signinType_;
	protected long settingId_;
	/**
	 * size() and packData call methods on dutyTime_ without a null check, so it must be non-null
	 * before packing, and it starts as a new DutyTime for that reason.
	 */
	protected DutyTime dutyTime_ = new DutyTime();
	/**
	 * True is the default that lets this field be dropped, but only when uids_ is also null.
	 */
	protected boolean offDutyNeedSign_ = true;
	protected ArrayList<String> uids_;

	static public ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(6);
		fields.add("isRest");
		fields.add("signinType");
		fields.add("settingId");
		fields.add("dutyTime");
		fields.add("offDutyNeedSign");
		fields.add("uids");
		return fields;
	}

	public boolean getIsRest(){ return this.isRest_; }
	public void setIsRest(boolean value) { this.isRest_ = value; }

	public int getSigninType(){ return this.signinType_; }
	public void setSigninType(int value) { this.signinType_ = value; }

	public long getSettingId(){ return this.settingId_; }
	public void setSettingId(long value) { this.settingId_ = value; }

	public DutyTime getDutyTime(){ return this.dutyTime_; }
	public void setDutyTime(DutyTime value) { this.dutyTime_ = value; }

	public boolean getOffDutyNeedSign(){ return this.offDutyNeedSign_; }
	public void setOffDutyNeedSign(boolean value) { this.offDutyNeedSign_ = value; }

	public ArrayList<String> getUids(){ return this.uids_; }
	public void setUids(ArrayList<String> value) { this.uids_ = value; }


	@Override
	public int size(){
		// trailing optional fields are omitted while they hold their defaults
		byte fieldNum = 6;
		// For example, uids_ null with offDutyNeedSign_ true gives a count of 4, and uids_ null
		// with false gives 5. Any non-null uids_, even an empty list, gives 6, and then both
		// fields are sent.
		if(this.uids_ == null ){
			fieldNum--;
			if(this.offDutyNeedSign_ == true ){
				fieldNum--;
			}
		}

		// The 6 covers the count byte, the isRest type byte and its value, and the type bytes for
		// signinType, settingId and dutyTime.
		int packSize = 6;
		packSize += MessagePacker.sizeOfInt(this.signinType_);
		packSize += MessagePacker.sizeOfLong(this.settingId_);
		// The nested structure reports its own packed size, which includes its own count and tags.
		packSize += this.dutyTime_.size();

		// Each step adds 2: first the boolean's type byte and its value, then the list header
		// bytes 4 and 3.
		if (fieldNum != 4) {
			packSize += 2;
			if (fieldNum != 5) {
				packSize += 2;
				if (this.uids_ == null) {
					packSize += 1;
				} else {
					packSize += MessagePacker.sizeOfInt(this.uids_.size());
					for (int i = 0; i < this.uids_.size(); i++) {
					packSize += MessagePacker.sizeOfString(this.uids_.get(i));
					}

				}

			}
		}

		return packSize;
	}


	@Override
	public void packData(MessagePacker packer){
		byte fieldNum = 6;
		if(this.uids_ == null ){
			fieldNum--;
			if(this.offDutyNeedSign_ == true ){
				fieldNum--;
			}
		}

		packer.putByte(fieldNum);

		packer.putByte((byte) 1);
		packer.putBoolean(this.isRest_);

		packer.putByte((byte) 2);
		packer.putInt(this.signinType_);

		packer.putByte((byte) 2);
		packer.putLong(this.settingId_);

		// The type byte 6 marks a nested structure, whose contents are then written by DutyTime
		// itself.
		packer.putByte((byte) 6);

		this.dutyTime_.packData(packer);
		if (fieldNum != 4) {
			packer.putByte((byte) 1);
			packer.putBoolean(this.offDutyNeedSign_);
			if (fieldNum != 5) {
				packer.putByte((byte) 4);
				packer.putByte((byte) 3);
				if (this.uids_ == null) {
					packer.putByte((byte) 0);
				} else {
					packer.putInt(this.uids_.size());
					for (int i = 0; i < this.uids_.size(); i++) {
						packer.putString(this.uids_.get(i));
					}

				}

			}
		}
	}


	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte fieldNum = packer.getByte();
		// Four fields are mandatory.
		if(fieldNum < 4){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 1)){
			this.isRest_ = packer.getBoolean();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)){
			this.signinType_ = packer.getInt();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)){
			this.settingId_ = packer.getLong();
		}else{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 6)){
			// An existing DutyTime is reused and filled in place, and one is created only when the
			// field was set to null.
			if (this.dutyTime_ == null){
				this.dutyTime_ = new DutyTime();
			}

			this.dutyTime_.unpackData(packer);
			int fieldCount = 5;
			if(fieldNum >= fieldCount){
			if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 1)){
				this.offDutyNeedSign_ = packer.getBoolean();
			}else{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			fieldCount = 6;
			if(fieldNum >= fieldCount){
			if(MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)){
				int uids_size = packer.getInt();
				if ((uids_size > 10485760) || (uids_size < 0)) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// A list is allocated only for a positive count, so a count of 0 leaves uids_ as
				// it was, which is null on a newly created object.
				if (uids_size > 0) {
					this.uids_ = new ArrayList<String>(uids_size);
				}

				for(int i = 0; i < uids_size; i++){

					String uids_elem;
					uids_elem = packer.getString();

					this.uids_.add(uids_elem);
				}

			}else{
				// This branch is reached only when a sixth field is present but is not tagged as a
				// list.
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			}

			}
			// skip fields unknown to this version
			for(int i = fieldCount; i < fieldNum; i++){
				packer.skipField();
			}
		}else{
			// If the fourth field is not a nested structure, reading stops here, before any
			// optional field is read.
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	}

}
