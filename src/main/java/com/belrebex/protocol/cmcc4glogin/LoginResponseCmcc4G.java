/*
 * Encodes and decodes the loginFromPhone reply body: a count byte, then mobile, token and errMsg
 * as three tag-3 strings. The wire order is the one names() lists, not the declaration order.
 * __unpackLoginFromPhone reads this struct right after LoginStruct.
 */
package com.belrebex.protocol.cmcc4glogin;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class LoginResponseCmcc4G implements Packable
{
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(3);
		list.add("mobile");
		list.add("token");
		list.add("errMsg");
		return list;
	}

	protected String errMsg_;

	public String getErrMsg(){
		return errMsg_;
	}

	public void setErrMsg(String value){
		this.errMsg_ = value;
	}

	protected String mobile_;

	public String getMobile(){
		return mobile_;
	}

	public void setMobile(String value){
		this.mobile_ = value;
	}

	protected String token_;

	public String getToken(){
		return token_;
	}

	public void setToken(String value){
		this.token_ = value;
	}

	public LoginResponseCmcc4G(){
	}

	@Override
	public int size(){
		// 4 is the count byte plus one tag byte for each of the three strings.
		return 4 + MessagePacker.stringSize(mobile_) + MessagePacker.stringSize(token_) + MessagePacker.stringSize(errMsg_);
	}

	@Override
	public void packData(MessagePacker packer){
		packer.putByte((byte)3);

		packer.putByte((byte)3);
		packer.putString(mobile_);

		packer.putByte((byte)3);
		packer.putString(token_);

		packer.putByte((byte)3);
		packer.putString(errMsg_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte count = packer.getByte();
		int leftCount = count;
		// A count under three fails with code 3. __unpackLoginFromPhone then returns the service
		// code, or -90006 if that code is 0. A count of 5 leaves two fields to skip at the end.
		if(count < 3){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = packer.getString();

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		token_ = packer.getString();

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			// A mismatched tag here fails with code 5 after mobile_ and token_ have already been
			// set.
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		errMsg_ = packer.getString();

		// skip fields unknown to this version
		while(leftCount-- > 0){
			packer.skipField();
		}
	}
};
