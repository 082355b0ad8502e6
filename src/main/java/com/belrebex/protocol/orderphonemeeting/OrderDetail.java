/*
 * Holds one meeting order's subject, type, start time, reminder settings, creator and member list,
 * and converts it to and from the MessagePacker wire format. A leading field-count byte comes
 * first, then each field as a one-byte type tag followed by its value. size() adds up the same
 * bytes that packData() writes, tag by tag, and unpackData() reads them back in the same order.
 * The nested parts are handled by OrderCreator and by each OrderMember. All seven fields are
 * always sent, so this type has no optional trailing fields.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderDetail implements Packable{
	
	protected String subject_;
	protected int type_;
	protected long beginTime_;
	protected int remindMin_;
	protected int remindType_;
	/**
	 * Created in the constructor because size() and packData() call into it with no null check.
	 */
	protected OrderCreator creator_;
	/**
	 * Left null until set or unpacked; a null list is written as a single zero byte instead of an
	 * element count.
	 */
	protected ArrayList<OrderMember> members_;
	
	public OrderDetail(){
		creator_ = new OrderCreator();
	}
	
	/**
	 * Field names in the exact order packData() writes them; keep the two in step when adding a
	 * field.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> __return__ = new ArrayList<String>(7);
		__return__.add("subject");
		__return__.add("type");
		__return__.add("beginTime");
		__return__.add("remindMin");
		__return__.add("remindType");
		__return__.add("creator");
		__return__.add("members");
		return __return__;
	}

	public String getSubject(){
		return this.subject_;
	}

	public void setSubject(String subject){
		this.subject_=subject;
	}
	public int getType(){
		return this.type_;
	}

	public void setType(int type){
		this.type_=type;
	}
	public long getBeginTime(){
		return this.beginTime_;
	}

	public void setBeginTime(long beginTime){
		this.beginTime_=beginTime;
	}
	public int getRemindMin(){
		return this.remindMin_;
	}

	public void setRemindMin(int remindMin){
		this.remindMin_=remindMin;
	}
	public int getRemindType(){
		return this.remindType_;
	}

	public void setRemindType(int remindType){
		this.remindType_=remindType;
	}
	public OrderCreator getCreator(){
		return this.creator_;
	}

	public void setCreator(OrderCreator creator){
		this.creator_=creator;
	}
	public ArrayList<OrderMember> getMembers(){
		return this.members_;
	}

	public void setMembers(ArrayList<OrderMember> members){
		this.members_=members;
	}
    @Override
    public int size() {
        int _rn_ = 0;
            // The first 1 is the field-count byte; after it, each plain field costs one tag byte
            // plus its value's encoded size.
            _rn_ += 1/* encode the field count */;
            _rn_ += 1/* encode the byte for the element */;
            _rn_ += MessagePacker.sizeOfString(subject_)/* encode the string length */;
            _rn_ += 1/* encode the byte for the element */;
            _rn_ += MessagePacker.sizeOfInt(type_)/* encode the integer */;
            _rn_ += 1/* encode the byte for the element */;
            _rn_ += MessagePacker.sizeOfLong(beginTime_)/* encode the long integer */;
            _rn_ += 1/* encode the byte for the element */;
            _rn_ += MessagePacker.sizeOfInt(remindMin_)/* encode the integer */;
            _rn_ += 1/* encode the byte for the element */;
            _rn_ += MessagePacker.sizeOfInt(remindType_)/* encode the integer */;
            _rn_ += 1/* encode the byte for the element */;
            // The nested creator adds its own count, tags and values; its tag byte is the 1
            // counted just above.
            _rn_ += creator_.size();
            // The member list carries two tag bytes, matching the array tag and the element tag
            // written by packData().
            _rn_ += 2/* encode the bytes for the element */;
        // Null costs one byte, matching the zero byte packData() writes; otherwise it is the
        // encoded element count plus every member's own size.
        if(members_== null){
            _rn_++;
        }else{
            _rn_ += MessagePacker.sizeOfInt(members_.size()/* length of the collection */);
            for(int i = 0; i < members_.size(); i++){
                _rn_ += members_.get(i).size();
            }
        }
        return _rn_;
    }

    @Override
    public void packData(MessagePacker messagepacker) {
        // Field count 7, then tag 3 before the string, 2 before int and long values, 6 before the
        // nested object and the pair 4, 6 before the list of objects.
        messagepacker.putByte((byte)7);
        messagepacker.putByte((byte)3);
        messagepacker.putString(subject_);
        messagepacker.putByte((byte)2);
        messagepacker.putInt(type_);
        messagepacker.putByte((byte)2);
        messagepacker.putLong(beginTime_);
        messagepacker.putByte((byte)2);
        messagepacker.putInt(remindMin_);
        messagepacker.putByte((byte)2);
        messagepacker.putInt(remindType_);
        messagepacker.putByte((byte)6);
        creator_.packData(messagepacker);
        messagepacker.putByte((byte)4);
        messagepacker.putByte((byte)6);
        if(members_ == null){
            messagepacker.putByte((byte)0);
        }else{
            messagepacker.putInt(members_.size()/* length of the collection */);
            for(int i = 0; i < members_.size(); i++){
                members_.get(i).packData(messagepacker);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker messagepacker)
        throws PackException {
        byte byte0 = messagepacker.getByte();
        // Fewer than seven fields is rejected outright, since none of this type's fields are
        // optional.
        if(byte0<7){
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)3)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        subject_ = messagepacker.getString();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = messagepacker.getInt();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        beginTime_ = messagepacker.getLong();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remindMin_ = messagepacker.getInt();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remindType_ = messagepacker.getInt();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)6)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // An existing creator is reused, so its fields are overwritten in place.
        if(creator_ == null){
            creator_ = new OrderCreator();
        }
        creator_.unpackData(messagepacker);
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)4)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int i = messagepacker.getInt();
        // Bounds the count to 0..10485760 before allocating, so a corrupt count cannot request a
        // huge list or a negative capacity.
        if(i > 10 * 1024 * 1024 || i < 0){
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // With a count of zero no list is built and members_ keeps whatever it held before the
        // call, which is null for a fresh object.
        if(i >0){
            members_ = new ArrayList<OrderMember>(i) ;
        }
        for(int j = 0; j < i; j++ ){
            OrderMember ordermember = new OrderMember();
            ordermember.unpackData(messagepacker);
           members_.add(ordermember);
        }
        // Skips fields a newer sender appended after these seven; for example a count byte of 9
        // skips two fields, and 7 skips none.
        int l = byte0-7;
        for(int k = 0; k < l;k++ ){
            messagepacker.skipField();
        }
    }

}
