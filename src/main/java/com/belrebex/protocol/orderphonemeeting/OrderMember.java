/*
 * Describes one invited member of a meeting order: id, name and phone strings, read, refuse and
 * delete flags, a refusal reason and time, and a receive status, packed for the MessagePacker wire
 * format. The three strings are always sent. The six later fields are sent only up to the last one
 * that differs from its default, so the field count ranges from 3 to 9. size(), packData() and
 * unpackData() each walk the same nested ladder of counts, and OrderDetail calls all three for
 * every element of its member list.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderMember implements Packable{
	
	/**
	 * uid_, name_ and mobile_ have no initializer and start null, yet are written in every
	 * message.
	 */
	protected String uid_;
	protected String name_;
	protected String mobile_;
	protected boolean isRead_;
	protected boolean isRefuse_;
	protected boolean isDelete_;
	/**
	 * Starts as the empty string because an empty reason counts as the default that allows
	 * trailing fields to be dropped.
	 */
	protected String reason_ = "";
	protected long refuseTime_;
	protected int receiveStatus_;

	public static ArrayList<String> names(){
		ArrayList<String> __return__ = new ArrayList<String>(9);
		__return__.add("uid");
		__return__.add("name");
		__return__.add("mobile");
		__return__.add("isRead");
		__return__.add("isRefuse");
		__return__.add("isDelete");
		__return__.add("reason");
		__return__.add("refuseTime");
		__return__.add("receiveStatus");
		return __return__;
	}

	public String getUid(){
		return this.uid_;
	}

	public void setUid(String uid){
		this.uid_=uid;
	}
	public String getName(){
		return this.name_;
	}

	public void setName(String name){
		this.name_=name;
	}
	public String getMobile(){
		return this.mobile_;
	}

	public void setMobile(String mobile){
		this.mobile_=mobile;
	}
	public boolean getIsRead(){
		return this.isRead_;
	}

	public void setIsRead(boolean isRead){
		this.isRead_=isRead;
	}
	public boolean getIsRefuse(){
		return this.isRefuse_;
	}

	public void setIsRefuse(boolean isRefuse){
		this.isRefuse_=isRefuse;
	}
	public boolean getIsDelete(){
		return this.isDelete_;
	}

	public void setIsDelete(boolean isDelete){
		this.isDelete_=isDelete;
	}
	public String getReason(){
		return this.reason_;
	}

	public void setReason(String reason){
		this.reason_=reason;
	}
	public long getRefuseTime(){
		return this.refuseTime_;
	}

	public void setRefuseTime(long refuseTime){
		this.refuseTime_=refuseTime;
	}
	public int getReceiveStatus(){
		return this.receiveStatus_;
	}

	public void setReceiveStatus(int receiveStatus){
		this.receiveStatus_=receiveStatus;
	}
    @Override
    public int size() {
        int _rn_ = 0;
        // trailing optional fields that still hold their defaults are not sent
        byte byte0;
        // Trims the count from 9 down one step per trailing default, stopping at the first
        // non-default value. Example: receiveStatus 0, refuseTime 0, an empty reason, isDelete
        // false and isRefuse true give 5, so isRead and isRefuse are sent and the rest are
        // omitted.
        if(receiveStatus_ == 0){
            byte0 = 8;
            if(refuseTime_ == 0){
                byte0--;
                if("".equals(reason_)){
                    byte0--;
                    if(!isDelete_){
                        byte0--;
                    	if(!isRefuse_){
	                        byte0--;
	                    	if(!isRead_){
		                        byte0--;
		                    }
                        }
                    }
                }
            }
        }else{
            byte0 = 9;
        }
            // The 2 is the field-count byte and the tag of uid; name and mobile each add one tag
            // byte.
            _rn_ += 2/* encode the field count and the byte for the element */; 
            _rn_ += MessagePacker.sizeOfString(uid_)/* encode the string length */;
            _rn_ += 1/* encode the byte for the element */; 
            _rn_ += MessagePacker.sizeOfString(name_) /* encode the string length */;
            _rn_ += 1/* encode the byte for the element */; 
            _rn_ += MessagePacker.sizeOfString(mobile_) /* encode the string length */;
        // Each level adds a field the count still includes: each boolean is counted as two bytes
        // (tag and value), the reason as a tag plus its string, and refuseTime and receiveStatus
        // as a tag plus their number.
        if(byte0 != 3){
            _rn_ += 2;
            if(byte0 != 4){
                _rn_ += 2;
                if(byte0 != 5){
                    _rn_ += 2;
                    if(byte0 != 6){
                        _rn_ += 1;
                        _rn_ += MessagePacker.sizeOfString(reason_) /* encode the string length */;
                        if(byte0 != 7){
                            _rn_ += 1;
                            _rn_ += MessagePacker.sizeOfLong(refuseTime_) /* encode the long integer */;
                            if(byte0 != 8){
                                _rn_ += 1;
                                _rn_ += MessagePacker.sizeOfInt(receiveStatus_) /* encode the integer */;
                            }
                        }
                    }
                }
            }
        }
        return _rn_;
    }

    @Override
    public void packData(MessagePacker messagepacker) {
        byte byte0;
        if(receiveStatus_ == 0){
        	byte0 = 8;
        	if(refuseTime_ == 0){
                byte0--;
               	if("".equals(reason_)){
            		byte0--;
	            	if(!isDelete_){
	            		byte0--;
		                if(!isRefuse_){
		                	byte0--;
			            	if(!isRead_){
			            		byte0--;
				            }
	                    }
                    }
                }
        	}
        } else{
            byte0 = 9;
        }
        // Tag 3 goes before strings, 1 before booleans, and 2 before the long and the int.
        messagepacker.putByte(byte0);
        messagepacker.putByte((byte)3);
        messagepacker.putString(uid_);
        messagepacker.putByte((byte)3);
        messagepacker.putString(name_);
        messagepacker.putByte((byte)3);
        messagepacker.putString(mobile_);
        // Each test stops the ladder at the computed count, so a count of 3 writes only the three
        // strings and 9 writes all nine fields.
        if(byte0 != 3){
            messagepacker.putByte((byte)1);
            messagepacker.putBoolean(isRead_);
            if(byte0 != 4){
                messagepacker.putByte((byte)1);
                messagepacker.putBoolean(isRefuse_);
                if(byte0 != 5){
                    messagepacker.putByte((byte)1);
                    messagepacker.putBoolean(isDelete_);
                    if(byte0 != 6){
                        messagepacker.putByte((byte)3);
                        messagepacker.putString(reason_);
                        if(byte0 != 7){
                            messagepacker.putByte((byte)2);
                            messagepacker.putLong(refuseTime_);
                            if(byte0 != 8){
                                messagepacker.putByte((byte)2);
                                messagepacker.putInt(receiveStatus_);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void unpackData(MessagePacker messagepacker)
        throws PackException {
        byte byte0 = messagepacker.getByte();
        // Only the three strings are mandatory; each higher count reads one more field in wire
        // order, and fields not present keep their current values.
        if(byte0<3){
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)3)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = messagepacker.getString();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)3)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = messagepacker.getString();
        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)3)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = messagepacker.getString();
        if(byte0>=4){
        	if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)1)){
	            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	        }
	    	isRead_= messagepacker.getBoolean();
            if(byte0>=5){
            	if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)1)){
		            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		        }
		    	isRefuse_= messagepacker.getBoolean();
                if(byte0>=6){
		            if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)1)){
			            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			        }
			    	isDelete_= messagepacker.getBoolean();
                    if(byte0>=7){
                        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)3)){
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        reason_ = messagepacker.getString();
                        if(byte0>=8){
                            if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                            refuseTime_= messagepacker.getLong();
                            if(byte0>=9){
		                        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)2)){
		                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		                        }
		                        receiveStatus_= messagepacker.getInt();	
		                    }                       		 
                        }
                    }
                }
            }
        }
        // Fields beyond the ninth, sent by a newer peer, are skipped; for smaller counts the loop
        // does not run.
        int j = byte0-9;
        for(int i = 0; i < j; i++){
            messagepacker.skipField();
        }
    }

}
