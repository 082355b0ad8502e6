/*
 * Holds one friend's uid, mobile, name and sponsor flag and moves them to and from a MessagePacker
 * stream. packData writes a field count of 4, then each field behind a one-byte type tag.
 * unpackData reads the same order back and checks each tag with matchType. size must equal the
 * bytes packData writes.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 好友的元数据
 *
 */
public class FriendInfo implements Packable {
	protected String uid_;	
	protected String mobile_;	
	protected String name_;	
	protected boolean sponsor_;	
	
	/**
	 * Field names in the same order packData writes them; keep both in step when a field is added.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(4);
		list.add("uid");
		list.add("mobile");
		list.add("name");
		list.add("sponsor");
		return list;
	}
	
	public String getUid() {
		return uid_;
	}	
	
	public void setUid(String uid) {
		this.uid_ = uid;
	}	
	
	public String getMobile() {
		return mobile_;
	}	
	
	public void setMobile(String mobile) {
		this.mobile_ = mobile;
	}	
	
	public String getName() {
		return name_;
	}	
	
	public void setName(String name) {
		this.name_ = name;
	}	
	
	public boolean getSponsor() {
		return sponsor_;
	}	
	
	public void setSponsor(boolean sponsor) {
		this.sponsor_ = sponsor;
	}	
	
	@Override
	public int size() {
		// Five of the 6 bytes are the count byte and the four tag bytes packData writes; the
		// remaining byte is the only room left for sponsor_, which has no size call of its own.
		return 6
			+ MessagePacker.stringSize(uid_)
			+ MessagePacker.stringSize(mobile_)
			+ MessagePacker.stringSize(name_)
		;
	}
	
	@Override
	public void packData(MessagePacker packer) {
		packer.putByte((byte)4);
		
		//uid_
		packer.putByte((byte)3);
		packer.putString(uid_);
		
		//mobile_
		packer.putByte((byte)3);
		packer.putString(mobile_);
		
		//name_
		packer.putByte((byte)3);
		packer.putString(name_);
		
		//sponsor_
		packer.putByte((byte)1);
		packer.putBoolean(sponsor_);
	}
	
	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte nCount = packer.getByte();
		// Fewer than four fields cannot fill every member, so the message is refused with code 3
		// before any field is read.
		if (nCount < 4) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		
		//uid_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		uid_ = packer.getString();
		
		//mobile_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		mobile_ = packer.getString();
		
		//name_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		name_ = packer.getString();
		
		//sponsor_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)1)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		sponsor_ = packer.getBoolean();
		
		// A sender with more than four fields is still accepted: nCount 6 makes two skipField
		// calls, leaving the packer past this object's data.
		for ( byte i = 4; i < nCount ; ++i){ 
			packer.skipField();
		}
	}
	
}
