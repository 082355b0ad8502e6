/*
 * Summarizes one order from a user's side: id, status, start time and whether the user refused,
 * packed for the MessagePacker wire format. All four fields are always sent. Because of this,
 * size(), packData() and unpackData() follow one fixed sequence of tag and value with no optional
 * tail.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserOrderInfo implements Packable{
	
	protected long orderId_;
	protected int orderStatus_;
	protected long beginTime_;
	protected boolean isRefuse_;
	
	/**
	 * Unlike the other order types here, these names use underscores; they are listed in wire
	 * order.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> __return__ = new ArrayList<String>(4);
		__return__.add("order_id");
		__return__.add("order_status");
		__return__.add("begin_time");
		__return__.add("is_refuse");
		return __return__;
	}

	public long getOrderId(){
		return this.orderId_;
	}

	public void setOrderId(long orderId){
		this.orderId_=orderId;
	}
	public int getOrderStatus(){
		return this.orderStatus_;
	}

	public void setOrderStatus(int orderStatus){
		this.orderStatus_=orderStatus;
	}
	public long getBeginTime(){
		return this.beginTime_;
	}

	public void setBeginTime(long beginTime){
		this.beginTime_=beginTime;
	}
	public boolean getIsRefuse(){
		return this.isRefuse_;
	}

	public void setIsRefuse(boolean isRefuse){
		this.isRefuse_=isRefuse;
	}
    @Override
    public int size() {
        int _rn_ = 0;
            // The 2 is the field-count byte plus the orderId tag; the final two 1s are the
            // boolean's tag and its single counted byte.
            _rn_ += 2/* encode the field count and the byte for the element */; 
            _rn_ += MessagePacker.sizeOfLong(orderId_) /* encode the long integer */;
            _rn_ += 1/* encode the byte for the element */; 
            _rn_ += MessagePacker.sizeOfInt(orderStatus_) /* encode the integer */;
            _rn_ += 1/* encode the byte for the element */; 
            _rn_ += MessagePacker.sizeOfLong(beginTime_) /* encode the long integer */;
            _rn_ += 1/* encode the byte for the element */; 
            _rn_ += 1 ; /* encode the boolean */  
        return _rn_;
    }

    @Override
    public void packData(MessagePacker messagepacker) {
        // Tag 2 goes before the long and int fields, and 1 before the boolean.
        messagepacker.putByte((byte)4);
        messagepacker.putByte((byte)2);
        messagepacker.putLong(orderId_);
        messagepacker.putByte((byte)2);
        messagepacker.putInt(orderStatus_);
        messagepacker.putByte((byte)2);
        messagepacker.putLong(beginTime_);
        messagepacker.putByte((byte)1);
        messagepacker.putBoolean(isRefuse_);
    }

    @Override
    public void unpackData(MessagePacker messagepacker)
        throws PackException {
        byte byte0 = messagepacker.getByte();
        // All four fields are required, so a shorter message is rejected before any field value is
        // read.
        if(byte0<4){
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orderId_ = messagepacker.getLong();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orderStatus_ = messagepacker.getInt();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        beginTime_ = messagepacker.getLong();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)1)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isRefuse_ = messagepacker.getBoolean();
        // Extra fields from a newer sender are skipped; for example a count of 6 skips two, and 4
        // skips none.
        int j = byte0-4;
        for(int i = 0; i < j; i++){
            messagepacker.skipField();
        }
    }

}
