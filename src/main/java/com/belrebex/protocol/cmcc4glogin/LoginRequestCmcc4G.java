/*
 * Holds the token and pass id for the loginFromPhone request. They are encoded with MessagePacker
 * as a count byte and two tag-3 string fields in the order token, passId, and unpackData reads
 * them back in the same order.
 */
package com.belrebex.protocol.cmcc4glogin;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class LoginRequestCmcc4G implements Packable
{
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(2);
		list.add("token");
		list.add("passId");
		return list;
	}

	protected String token_;

	public String getToken(){
		return token_;
	}

	public void setToken(String value){
		this.token_ = value;
	}

	protected String passId_;

	public String getPassId(){
		return passId_;
	}

	public void setPassId(String value){
		this.passId_ = value;
	}

	public LoginRequestCmcc4G(){
	}

	@Override
	public int size(){
		// 3 covers the count byte and one tag byte per string. Cmcc4GLoginClient adds this value
		// to its exactly sized request buffer, so it must match what packData writes.
		return 3 + MessagePacker.stringSize(token_) + MessagePacker.stringSize(passId_);
	}

	@Override
	public void packData(MessagePacker packer){
		packer.putByte((byte)2);

		packer.putByte((byte)3);
		packer.putString(token_);

		packer.putByte((byte)3);
		packer.putString(passId_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte count = packer.getByte();
		int leftCount = count;
		// Fewer than two fields fails with code 3. Extra fields are skipped after passId_ is read.
		if(count < 2){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		token_ = packer.getString();

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		passId_ = packer.getString();

		// skip fields unknown to this version
		while(leftCount-- > 0){
			packer.skipField();
		}
	}
};
