/*
 * Wraps one long sequence number as a Packable record. packData writes a field count of 1, then
 * type byte 2, then the long. size() counts exactly those bytes. unpackData reads them back in
 * that order and skips any further fields the sender included.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.base.component.aace.packer.MessagePacker;

public class MeetingSeqId implements com.belrebex.base.component.aace.packer.Packable {
	public MeetingSeqId() { }	
	
	protected long seqid_;
	
	public static java.util.ArrayList<java.lang.String> names() {
		java.util.ArrayList<java.lang.String> __fieldNames = new java.util.ArrayList<java.lang.String>(1);
		__fieldNames.add("seqid");
		return __fieldNames;
	}
	
	public long getSeqid() {
		return seqid_;
	}
	
	public void setSeqid(long seqid__) {
		seqid_ = seqid__;
	}
	
	@Override
	public int size() {
		// One byte for the field count, plus the long's packed size and its one type byte:
		// sizeOfLong(seqid_) + 2 in total.
		int __ret = 1;
		__ret += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(seqid_) + 1;
		return __ret;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker __outpackage) {
		byte __num = 1;
		__outpackage.packByte(__num);
		__outpackage.packByte((byte) 2);
		__outpackage.packLong(seqid_);
	}
	
	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker __inpackage) throws com.belrebex.base.component.aace.packer.PackException {
		byte __len = __inpackage.unpackByte();
		// A count of 0 or below is rejected; with a count of 3, the long is read and the two
		// remaining fields are skipped.
		int __leftLen = __len < 1?1:__len;
		if(__len<1){
			throw new com.belrebex.base.component.aace.packer.PackException(3,"PACK_LENGTH_ERROR");
		}
		if(MessagePacker.matchType(__inpackage.unpackFieldType().baseType, (byte) 2)) {
			seqid_ = __inpackage.unpackLong();
		}else{
			throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		__leftLen--;
		// skip fields this version does not know
		int i = 0;
		while(i < __leftLen) {
			i++;
			__inpackage.skipField();
		}
	}
}
