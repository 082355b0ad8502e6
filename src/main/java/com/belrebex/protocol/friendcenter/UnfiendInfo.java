/*
 * Holds a uid and sponsor flag and moves them to and from a MessagePacker stream. packData writes
 * a count of 2 and each field behind a one-byte type tag. unpackData checks each tag with
 * matchType in the same order and skips any fields past the second.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UnfiendInfo implements Packable {	
	protected String uid_;	
	protected boolean sponsor_;	
	
	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(2);
		list.add("uid");
		list.add("sponsor");
		return list;
	}
	
	public String getUid() {
		return uid_;
	}	
	
	public void setUid(String uid) {
		this.uid_ = uid;
	}	
	
	public boolean getSponsor() {
		return sponsor_;
	}	
	
	public void setSponsor(boolean sponsor) {
		this.sponsor_ = sponsor;
	}	
	
	@Override
	public int size() {
		// Three of the 4 bytes are the count byte and the two tag bytes; the remaining byte is the
		// only room left for sponsor_, which has no size call.
		return 4
			+ MessagePacker.stringSize(uid_)
		;
	}
	
	@Override
	public void packData(MessagePacker packer) {
		packer.putByte((byte)2);
		
		//uid_
		packer.putByte((byte)3);
		packer.putString(uid_);
		
		//sponsor_
		packer.putByte((byte)1);
		packer.putBoolean(sponsor_);
	}
	
	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte nCount = packer.getByte();
		// Both fields are required, so a count below 2 is refused with code 3 before anything is
		// read.
		if (nCount < 2) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		
		//uid_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		uid_ = packer.getString() ;
		
		//sponsor_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)1)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		sponsor_ = packer.getBoolean();
		
		// Extra fields from a longer sender are skipped: nCount 3 makes one skipField call.
		for ( byte i = 2; i < nCount ; ++i){ 
			packer.skipField();
		}
	}
	
}
