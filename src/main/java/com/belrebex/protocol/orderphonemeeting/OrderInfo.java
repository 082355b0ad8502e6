/*
 * Wraps an order's creation time, status and OrderDetail, together with an optional meeting id and
 * cancel time, for the MessagePacker wire format. The last two fields are dropped from the message
 * while they still hold their constructor defaults. As a result the field count runs from 3 to 5,
 * and size(), packData() and unpackData() all branch on it. The detail is sized, packed and
 * unpacked by delegating to OrderDetail.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderInfo implements Packable{
	
	protected long createTime_;
	protected int status_;
	protected OrderDetail detail_;
	protected String meetingId_;
	protected long cancelTime_;
	
	/**
	 * These defaults, an empty meeting id and a zero cancel time, are exactly the values
	 * packData() leaves out, so a fresh object that unpacks a three-field message ends up with
	 * them.
	 */
	public OrderInfo(){
		detail_ = new OrderDetail();
		meetingId_ ="";
		cancelTime_ =0;
	}
	
	public static ArrayList<String> names(){
		ArrayList<String> __return__ = new ArrayList<String>(5);
		__return__.add("createTime");
		__return__.add("status");
		__return__.add("detail");
		__return__.add("meetingId");
		__return__.add("cancelTime");
		return __return__;
	}

	public long getCreateTime(){
		return this.createTime_;
	}

	public void setCreateTime(long createTime){
		this.createTime_=createTime;
	}
	public int getStatus(){
		return this.status_;
	}

	public void setStatus(int status){
		this.status_=status;
	}
	public OrderDetail getDetail(){
		return this.detail_;
	}

	public void setDetail(OrderDetail detail){
		this.detail_=detail;
	}
	public String getMeetingId(){
		return this.meetingId_;
	}

	public void setMeetingId(String meetingId){
		this.meetingId_=meetingId;
	}
	public long getCancelTime(){
		return this.cancelTime_;
	}

	public void setCancelTime(long cancelTime){
		this.cancelTime_=cancelTime;
	}
    @Override
    public int size() {
        int _rn_ = 0;
        // trailing optional fields that still hold their defaults are not sent
        byte byte0;
        // Example: cancelTime 0 with an empty meetingId gives 3; cancelTime 0 with a meeting id
        // gives 4; any nonzero cancelTime gives 5 and sends the meeting id even when it is empty.
        if(cancelTime_==0){
            byte0=4;
            if("".equals(meetingId_)){
                byte0--;
            }
        }else{
            byte0=5;
        }
            // The 2 covers the field-count byte and the tag of createTime; each later field adds
            // its own tag byte.
            _rn_ += 2/* encode the field count and the byte for the element */;
            _rn_ += MessagePacker.sizeOfLong(createTime_)/* encode the long integer */;
            _rn_ += 1/* encode the byte for the element */;
            _rn_ += MessagePacker.sizeOfInt(status_)/* encode the integer */;
            _rn_ += 1/* encode the byte for the element */;
            _rn_ += detail_.size();
        switch (byte0) {
        default:
        case 3:// '\003'
            break;
        case 4:// '\004'
        case 5:// '\005'
            _rn_ += 1;
            _rn_ += MessagePacker.sizeOfString(meetingId_)/* encode the string length */;
            if(byte0!=4){
                _rn_ += 1/* encode the byte for the element */;
                _rn_ += MessagePacker.sizeOfLong(cancelTime_)/* encode the long integer */;
            }
            break;
        }
        return _rn_;
    }

    @Override
    public void packData(MessagePacker messagepacker) {
        byte byte0;
        if(cancelTime_ == 0){
            byte0 = 4;
            if("".equals(meetingId_)){
                byte0--;
            }
        }else{
            byte0 = 5;
        }
        // This count must equal the one size() computed; both derive it from the same two fields
        // by the same rule.
        messagepacker.putByte(byte0);
        messagepacker.putByte((byte)2);
        messagepacker.putLong(createTime_);
        messagepacker.putByte((byte)2);
        messagepacker.putInt(status_);
        messagepacker.putByte((byte)6);
        detail_.packData(messagepacker);
        // Counts 4 and 5 share the meeting-id branch; only 5 goes on to write the cancel time.
        switch(byte0) {
        default:
        case 3: // '\003'
      	break;
        case 4: // '\004'
        case 5: // '\005'
            messagepacker.putByte((byte)3);
            messagepacker.putString(meetingId_);
            if(byte0!=4){
                messagepacker.putByte((byte)2);
                messagepacker.putLong(cancelTime_);
            }
            break;
        }
    }

    @Override
    public void unpackData(MessagePacker messagepacker)
        throws PackException {
        byte byte0 = messagepacker.getByte();
        // Only the first three fields are mandatory; counts of 4 and 5 add the meeting id and the
        // cancel time, and fields not present keep their current values.
        if(byte0<3){
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        createTime_ = messagepacker.getLong();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = messagepacker.getInt();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)6)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if(detail_ == null){
            detail_ = new OrderDetail();
        }
        detail_.unpackData(messagepacker);
        if(byte0>=4){
            if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)3)){
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            meetingId_ = messagepacker.getString();
            if(byte0>=5){
                if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                cancelTime_ = messagepacker.getLong();
            }
        }
        // Fields past the fifth are skipped; for counts below 5 the result is negative and the
        // loop does nothing.
        int j = byte0-5;
        for(int i = 0; i < j; i++){
            messagepacker.skipField();
        }
    }

}
