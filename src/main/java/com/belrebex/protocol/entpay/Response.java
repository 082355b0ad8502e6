/*
 * Generic result record with a success flag, a numeric code and a message, packed as three tagged
 * fields. size() mirrors packData byte for byte. unpackData reads the fields in the same order
 * with tag checks. It needs at least three members and skips any extras.
 */
package com.belrebex.protocol.entpay;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class Response implements Packable
{			
	protected boolean success_;
	protected long code_;
	protected String message_;
	
	public Response()
	{//Empty Constructor		
	}
		
    public static ArrayList<String> names()
    {
        ArrayList<String> r = new ArrayList<String>(3);
        r.add("success");
        r.add("code");
        r.add("message");
        return r;
    }	

	public boolean getSuccess(){ return success_; }	
	public void setSuccess(boolean success){ success_ = success; }
			
	public long getCode(){ return code_; }	
	public void setCode(long code){ code_ = code; }
			
	public String getMessage(){ return message_; }	
	public void setMessage(String message){ message_ = message; }
			
	public int size()
	{
		// Member count byte. Then for success a tag byte and one byte for the boolean, then a tag
		// and a value each for code and message.
		int _size_ = 1;
		_size_ += 1;
		_size_ += 1;
		_size_ += 1;
		_size_ += MessagePacker.sizeOfLong(code_);
		_size_ += 1;
		_size_ += MessagePacker.sizeOfString(message_);
		return _size_;
	}
	
	public void packData(MessagePacker _p_)
	{		
		// Member count 3, not a type tag.
		_p_.putByte((byte)3);
		
		_p_.putByte((byte)1);
		_p_.putBoolean(success_);
		
		_p_.putByte((byte)2);
		_p_.putLong(code_);
		
		_p_.putByte((byte)3);
		_p_.putString(message_);
		
	}
	
	public void unpackData(MessagePacker _p_) throws PackException
	{
		byte _nmemb_ = _p_.unpackByte();
		// All three fields are required. Reading is strictly ordered, so a tag mismatch at any
		// position fails with code 5.
		if(_nmemb_ < 3) 
			throw new PackException(3, "PACK_LENGTH_ERROR");		
		
		//success
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			success_ = _p_.unpackBool();
		
		//code
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			code_ = _p_.unpackLong();
		
		//message
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
		message_ = _p_.unpackString();
		
		
		// Members past the third are skipped.
		for (int _i_ = 3; _i_ < _nmemb_; _i_++)
        {
			_p_.skipField();
        }
		
	}
}
