/*
 * Holds one recipient's outcome within a traffic grant batch and converts it to and from the
 * packer's tagged binary form; it is the element type of both lists in TrafficGive. size(),
 * packData and unpackData walk the eight fields in one fixed order: mobile, receipt flag, traffic
 * count, receive time, activation date, batch id, uid and name. Each field is a type tag byte
 * followed by its value, and the record opens with a single field-count byte.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class TrafficGiveDetail implements Packable {

	protected String    mobile_;        // 电话号码
	protected boolean   isReceive_;     // 是否领取成功
	protected int       trafficCount_;  // 流量总数
	protected String    receiveTime_;   // 领取时间
	protected String    activationDate_;// 激活时间
	protected long      trafficGiveId_; // 流量包批量ID
	protected String    uid_;           // 领取人员ID
	protected String    name_;          // 领取人姓名
	
	/**
	 * Wire field names in packing order; the second entry is spelled "is_receive" while its
	 * accessor is getIsReceive, so the name list and the accessor names differ for that field.
	 */
	public static ArrayList<String> names() {	
		ArrayList<String> n = new ArrayList<String>(8);
		n.add("mobile");
		n.add("is_receive");
		n.add("trafficCount");
		n.add("receiveTime");
		n.add("activationDate");
		n.add("trafficGiveId");
		n.add("uid");
		n.add("name");
		return n;
	}

    public String getMobile(){
    	return this.mobile_;
    }
    public void setMobile(String mobile_){
    	this.mobile_ = mobile_;
    }
    public boolean getIsReceive(){
    	return this.isReceive_;
    }
    public void setIsReceive(boolean isReceive_){
    	this.isReceive_ = isReceive_;
    }
    public int getTrafficCount(){
    	return this.trafficCount_;
    }
    public void setTrafficCount(int trafficCount_){
    	this.trafficCount_ = trafficCount_;
    }
    public String getReceiveTime(){
    	return this.receiveTime_;
    }
    public void setReceiveTime(String receiveTime_){
    	this.receiveTime_ = receiveTime_;
    }
    public String getActivationDate(){
    	return this.activationDate_;
    }
    public void setActivationDate(String activationDate_){
    	this.activationDate_ = activationDate_;
    }
    public long getTrafficGiveId(){
    	return this.trafficGiveId_;
    }
    public void setTrafficGiveId(long trafficGiveId_){
    	this.trafficGiveId_ = trafficGiveId_;
    }
    public String getUid(){
    	return this.uid_;
    }
    public void setUid(String uid_){
    	this.uid_ = uid_;
    }
    public String getName(){
    	return this.name_;
    }
    public void setName(String name_){
    	this.name_ = name_;
    }

	@Override
	public int size() {
		// One byte for the field count, then one tag byte per field; the bare "+= 1" between the
		// isReceive and trafficCount tags counts the boolean value itself as one byte. The fixed
		// overhead is 1 + 8 tags + 1 boolean = 10 bytes, plus the sizes of the int, the long and
		// the five strings.
		int packSize = 1;	
		packSize += 1;
		packSize += MessagePacker.sizeString(this.mobile_);
		packSize += 1;
		packSize += 1;
		packSize += 1;
		packSize += MessagePacker.sizeInt(this.trafficCount_);
		packSize += 1;
		packSize += MessagePacker.sizeString(this.receiveTime_);
		packSize += 1;
		packSize += MessagePacker.sizeString(this.activationDate_);
		packSize += 1;
		packSize += MessagePacker.sizeLong(TrafficGiveDetail.this.trafficGiveId_);
		packSize += 1;
		packSize += MessagePacker.sizeString(this.uid_);
		packSize += 1;
		packSize += MessagePacker.sizeString(this.name_);
		return packSize;
	}
	
	@Override
	public void packData(MessagePacker packer) {
		// Must equal the number of tag and value pairs written below; unpackData rejects a count
		// under eight and skips any fields beyond the eighth.
		packer.putByte((byte)8);
		// field mobile
		packer.putByte((byte)3);
		packer.putString(this.mobile_);
		// field isReceive
		packer.putByte((byte)1);
		packer.putBoolean(this.isReceive_);
		// field trafficCount
		packer.putByte((byte)2);
		packer.putInt(this.trafficCount_);
		// field receiveTime
		packer.putByte((byte)3);
		packer.putString(this.receiveTime_);
		// field activationDate
		packer.putByte((byte)3);
		packer.putString(this.activationDate_);
		// field trafficGiveId
		packer.putByte((byte)2);
		packer.putLong(this.trafficGiveId_);
		// field uid
		packer.putByte((byte)3);
		packer.putString(this.uid_);
		// field name
		packer.putByte((byte)3);
		packer.putString(this.name_);
	}
	
	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte nField = (byte)0;		
		nField = packer.getByte();
		// A record with fewer than eight fields throws code 3 before any field is read, so a
		// shorter record is refused rather than partly filled.
		if (nField<8)  {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	
	   	// unpack field mobile
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)3))  {
	   		this.mobile_ = packer.getString();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field isReceive
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)1))  {
	   		this.isReceive_ = packer.getBoolean();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field trafficCount
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)2))  {
	   		this.trafficCount_ = packer.getInt();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field receiveTime
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)3))  {
	   		this.receiveTime_ = packer.getString();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field activationDate
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)3))  {
	   		this.activationDate_ = packer.getString();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field trafficGiveId
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)2))  {
	   		this.trafficGiveId_ = packer.getLong();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field uid
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)3))  {
	   		this.uid_ = packer.getString();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field name
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)3))  {
	   		// Last field read; any fields past the eighth are skipped below, so the stream stays
	   		// aligned for the next list element that TrafficGive reads.
	   		this.name_ = packer.getString();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}

		// skip fields added by newer protocol versions
		for (int i = 8; i < nField; ++ i)
			packer.skipField();
	}
}
