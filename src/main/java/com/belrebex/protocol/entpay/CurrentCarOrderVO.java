/*
 * Value object for the current order state, written to and read from a MessagePacker as a counted
 * sequence of tagged fields: two strings and a long. size() predicts the byte length that packData
 * writes, field by field. unpackData reads the fields back in the same order and checks each tag.
 * It rejects short records and skips extra trailing fields.
 */
package com.belrebex.protocol.entpay;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class CurrentCarOrderVO implements Packable
{			
	protected String action_; 		//订单动态
	protected String title_; 		//当前订单项目
	protected long count_; 		//未完成的订单个数
	
	public CurrentCarOrderVO()
	{//Empty Constructor		
	}
		
    public static ArrayList<String> names()
    {
        ArrayList<String> r = new ArrayList<String>(3);
        r.add("action");
        r.add("title");
        r.add("count");
        return r;
    }	

	///property 订单动态
	public String getAction(){ return action_; }	
	public void setAction(String action){ action_ = action; }
			
	///property 当前订单项目
	public String getTitle(){ return title_; }	
	public void setTitle(String title){ title_ = title; }
			
	///property 未完成的订单个数
	public long getCount(){ return count_; }	
	public void setCount(long count){ count_ = count; }
			
	public int size()
	{
		// One byte for the member count, then for each field one tag byte plus its encoded value.
		int _size_ = 1;
		_size_ += 1;
		_size_ += MessagePacker.sizeOfString(action_);
		_size_ += 1;
		_size_ += MessagePacker.sizeOfString(title_);
		_size_ += 1;
		_size_ += MessagePacker.sizeOfLong(count_);
		return _size_;
	}
	
	public void packData(MessagePacker _p_)
	{		
		// Member count 3, not a type tag.
		_p_.putByte((byte)3);
		
		_p_.putByte((byte)3);
		_p_.putString(action_);
		
		_p_.putByte((byte)3);
		_p_.putString(title_);
		
		_p_.putByte((byte)2);
		_p_.putLong(count_);
		
	}
	
	public void unpackData(MessagePacker _p_) throws PackException
	{
		byte _nmemb_ = _p_.unpackByte();
		// A record with fewer than 3 members is rejected; more are allowed and skipped below.
		if(_nmemb_ < 3) 
			throw new PackException(3, "PACK_LENGTH_ERROR");		
		
		//action
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
		action_ = _p_.unpackString();
		
		//title
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
		title_ = _p_.unpackString();
		
		//count
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			count_ = _p_.unpackLong();
		
		
		// Skips fields past the known three. For example, a 5-member record skips 2 fields, so the
		// packer ends at the record's end.
		for (int _i_ = 3; _i_ < _nmemb_; _i_++)
        {
			_p_.skipField();
        }
		
	}
}
