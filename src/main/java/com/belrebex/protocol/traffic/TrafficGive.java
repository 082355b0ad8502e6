/*
 * Holds one batch of traffic grants together with its per-recipient results, and converts it to
 * and from the packer's tagged binary form. size() predicts the byte count. packData writes a
 * field-count byte, then a type tag and a value for each of the eleven fields. unpackData reads
 * them back in the same order, checks each tag and hands each list element to TrafficGiveDetail.
 * size(), packData, unpackData and names() must keep one field order; moving a field in only some
 * of them makes unpackData fail with a type mismatch or read the wrong values.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Mutable value object; the list setters store the given reference and the getters return the
 * stored one, so changes made through a returned list show up in the next size or packData call.
 */
public class TrafficGive implements Packable {

	protected long      trafficGiveId_; // 批量id
	protected long      orgId_;
	protected int       trafficCount_;  // 流量总数
	protected String    title_;
	protected int       trafficSort_;
	protected int       trafficType_;
	protected long      trafficId_;     // 流量包id
	/**
	 * Packed as a list field even when null; a null list goes on the wire as a single zero byte in
	 * place of the element count.
	 */
	protected ArrayList<TrafficGiveDetail> receiveDetail_;//领取成功详情列表
	protected ArrayList<TrafficGiveDetail> noReceiveDetail_;//领取失败详情列表
	protected String    createTime_;
	protected int       giveCount_;
	
	/**
	 * Returns the wire field names in packing order, eleven entries to match the field-count byte
	 * written by packData and the minimum that unpackData accepts.
	 */
	public static ArrayList<String> names() {	
		ArrayList<String> n = new ArrayList<String>(11);
		n.add("trafficGiveId");
		n.add("orgId");
		n.add("trafficCount");
		n.add("title");
		n.add("trafficSort");
		n.add("trafficType");
		n.add("trafficId");
		n.add("receiveDetail");
		n.add("noReceiveDetail");
		n.add("createTime");
		n.add("giveCount");
		return n;
	}

    public long getTrafficGiveId(){
    	return this.trafficGiveId_;
    }
    public void setTrafficGiveId(long trafficGiveId_){
    	this.trafficGiveId_ = trafficGiveId_;
    }
    public long getOrgId(){
    	return this.orgId_;
    }
    public void setOrgId(long orgId_){
    	this.orgId_ = orgId_;
    }
    public int getTrafficCount(){
    	return this.trafficCount_;
    }
    public void setTrafficCount(int trafficCount_){
    	this.trafficCount_ = trafficCount_;
    }
    public String getTitle(){
    	return this.title_;
    }
    public void setTitle(String title_){
    	this.title_ = title_;
    }
    public int getTrafficSort(){
    	return this.trafficSort_;
    }
    public void setTrafficSort(int trafficSort_){
    	this.trafficSort_ = trafficSort_;
    }
    public int getTrafficType(){
    	return this.trafficType_;
    }
    public void setTrafficType(int trafficType_){
    	this.trafficType_ = trafficType_;
    }
    public long getTrafficId(){
    	return this.trafficId_;
    }
    public void setTrafficId(long trafficId_){
    	this.trafficId_ = trafficId_;
    }
    public ArrayList<TrafficGiveDetail> getReceiveDetail(){
    	return this.receiveDetail_;
    }
    public void setReceiveDetail(ArrayList<TrafficGiveDetail> receiveDetail_){
    	this.receiveDetail_ = receiveDetail_;
    }
    public ArrayList<TrafficGiveDetail> getNoReceiveDetail(){
    	return this.noReceiveDetail_;
    }
    public void setNoReceiveDetail(ArrayList<TrafficGiveDetail> noReceiveDetail_){
    	this.noReceiveDetail_ = noReceiveDetail_;
    }
    public String getCreateTime(){
    	return this.createTime_;
    }
    public void setCreateTime(String createTime_){
    	this.createTime_ = createTime_;
    }
    public int getGiveCount(){
    	return this.giveCount_;
    }
    public void setGiveCount(int giveCount_){
    	this.giveCount_ = giveCount_;
    }

	@Override
	public int size() {
		// Starts at one for the leading field-count byte, and each following "+= 1" counts one
		// field's type tag. With both lists null, the count byte, tags and null markers add 1 + 9
		// + 2*(2+1) = 16 bytes on top of the sizes of the nine scalar values.
		int packSize = 1;	
		packSize += 1;
		packSize += MessagePacker.sizeLong(TrafficGive.this.trafficGiveId_);
		packSize += 1;
		packSize += MessagePacker.sizeLong(TrafficGive.this.orgId_);
		packSize += 1;
		packSize += MessagePacker.sizeInt(this.trafficCount_);
		packSize += 1;
		packSize += MessagePacker.sizeString(this.title_);
		packSize += 1;
		packSize += MessagePacker.sizeInt(this.trafficSort_);
		packSize += 1;
		packSize += MessagePacker.sizeInt(this.trafficType_);
		packSize += 1;
		packSize += MessagePacker.sizeLong(TrafficGive.this.trafficId_);
		// Two tag bytes for a list, matching the 4 and 6 that packData writes before the list
		// body.
		packSize += 2;
		// A null list costs one byte, the zero marker that packData writes instead of a count.
		if (this.receiveDetail_ == null) 
			packSize += 1;
		else {
			// A non-null list costs its encoded count plus each element's own size(), so the total
			// grows with every detail entry; an empty list costs only the count.
			packSize += MessagePacker.sizeInt(this.receiveDetail_.size());
			for (int i = 0; i < this.receiveDetail_.size(); ++ i) {
				packSize += this.receiveDetail_.get(i).size();
			}
		}
		packSize += 2;
		if (this.noReceiveDetail_ == null) 
			packSize += 1;
		else {
			packSize += MessagePacker.sizeInt(this.noReceiveDetail_.size());
			for (int i = 0; i < this.noReceiveDetail_.size(); ++ i) {
				packSize += this.noReceiveDetail_.get(i).size();
			}
		}
		packSize += 1;
		packSize += MessagePacker.sizeString(this.createTime_);
		packSize += 1;
		packSize += MessagePacker.sizeInt(this.giveCount_);
		return packSize;
	}
	
	@Override
	public void packData(MessagePacker packer) {
		// Field count; unpackData rejects fewer than eleven and skips any fields past the
		// eleventh.
		packer.putByte((byte)11);
		// field trafficGiveId
		packer.putByte((byte)2);
		packer.putLong(this.trafficGiveId_);
		// field orgId
		packer.putByte((byte)2);
		packer.putLong(this.orgId_);
		// field trafficCount
		packer.putByte((byte)2);
		packer.putInt(this.trafficCount_);
		// field title
		packer.putByte((byte)3);
		packer.putString(this.title_);
		// field trafficSort
		packer.putByte((byte)2);
		packer.putInt(this.trafficSort_);
		// field trafficType
		packer.putByte((byte)2);
		packer.putInt(this.trafficType_);
		// field trafficId
		packer.putByte((byte)2);
		packer.putLong(this.trafficId_);
		// field receiveDetail
		packer.putByte((byte)4);
		// Element tag following list tag 4; size() reserves both bytes for every list, null or
		// not.
		packer.putByte((byte)6);
		if (this.receiveDetail_ == null) 
			packer.putByte((byte)0);
		else {
			// Elements follow the count back to back, each starting with its own field-count byte
			// from TrafficGiveDetail.packData.
			packer.putInt(this.receiveDetail_.size());
			for (int i = 0; i < this.receiveDetail_.size(); ++ i) {
				((Packable)this.receiveDetail_.get(i)).packData(packer);
			}
		}
		// field noReceiveDetail
		packer.putByte((byte)4);
		packer.putByte((byte)6);
		if (this.noReceiveDetail_ == null) 
			packer.putByte((byte)0);
		else {
			packer.putInt(this.noReceiveDetail_.size());
			for (int i = 0; i < this.noReceiveDetail_.size(); ++ i) {
				((Packable)this.noReceiveDetail_.get(i)).packData(packer);
			}
		}
		// field createTime
		packer.putByte((byte)3);
		packer.putString(this.createTime_);
		// field giveCount
		packer.putByte((byte)2);
		packer.putInt(this.giveCount_);
	}
	
	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte nField = (byte)0;		
		nField = packer.getByte();
		// With fewer than eleven fields the stream lacks fields this reader requires, so unpacking
		// stops with length error code 3 before any field is assigned.
		if (nField<11)  {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	
	   	// unpack field trafficGiveId
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)2))  {
	   		this.trafficGiveId_ = packer.getLong();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field orgId
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)2))  {
	   		this.orgId_ = packer.getLong();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field trafficCount
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)2))  {
	   		this.trafficCount_ = packer.getInt();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field title
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)3))  {
	   		this.title_ = packer.getString();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field trafficSort
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)2))  {
	   		this.trafficSort_ = packer.getInt();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field trafficType
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)2))  {
	   		this.trafficType_ = packer.getInt();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field trafficId
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)2))  {
	   		this.trafficId_ = packer.getLong();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field receiveDetail
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)4))  {
			int nReadLocalReceiveDetail = 0;
			nReadLocalReceiveDetail = packer.getInt();
			// Counts outside 0 to 10485760 are rejected with code 3, which bounds the capacity
			// passed to the ArrayList constructor below.
			if (nReadLocalReceiveDetail > 10485760 || nReadLocalReceiveDetail < 0)  
				throw new PackException(3, "PACK_LENGTH_ERROR");
			// With a count of zero no list is created, so receiveDetail_ keeps whatever it held
			// before this call, which is null on a fresh object.
			if (nReadLocalReceiveDetail > 0)
				this.receiveDetail_ = new ArrayList<TrafficGiveDetail>(nReadLocalReceiveDetail);
			for (int i = 0; i < nReadLocalReceiveDetail; ++ i) {
				TrafficGiveDetail me = new TrafficGiveDetail();
				me.unpackData(packer);
				// Each element reads its own field count and tags, so a malformed element aborts
				// the whole unpack with that element's exception.
				this.receiveDetail_.add(me);
			}
		} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field noReceiveDetail
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)4))  {
			int nReadLocalNoReceiveDetail = 0;
			nReadLocalNoReceiveDetail = packer.getInt();
			if (nReadLocalNoReceiveDetail > 10485760 || nReadLocalNoReceiveDetail < 0)  
				throw new PackException(3, "PACK_LENGTH_ERROR");
			// The same bounds and zero-count rule as for receiveDetail_ apply here; with zero,
			// noReceiveDetail_ keeps its earlier value.
			if (nReadLocalNoReceiveDetail > 0)
				this.noReceiveDetail_ = new ArrayList<TrafficGiveDetail>(nReadLocalNoReceiveDetail);
			for (int i = 0; i < nReadLocalNoReceiveDetail; ++ i) {
				TrafficGiveDetail me = new TrafficGiveDetail();
				me.unpackData(packer);
				this.noReceiveDetail_.add(me);
			}
		} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field createTime
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)3))  {
	   		this.createTime_ = packer.getString();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}
	   	// unpack field giveCount
	   	if (MessagePacker.matchType( packer.getFieldType().baseType, (byte)2))  {
	   		this.giveCount_ = packer.getInt();
	   	} else {
	   		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	   	}

		// skip fields added by newer protocol versions
		for (int i = 11; i < nField; ++ i)
			packer.skipField();
	}
}
