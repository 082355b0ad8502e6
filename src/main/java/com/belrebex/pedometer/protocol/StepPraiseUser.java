/*
 * Carries a timestamp, pageIndex and pageSize, all optional, encoded as a count byte followed by
 * tag-and-value pairs. Trailing fields that still hold their defaults (0, 0 and 200) are trimmed.
 * With every field at its default, only a count byte of 0 is written. size() and packData()
 * compute the same count, and unpackData() reads as many fields as the count says, keeping current
 * values for the rest.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

@SuppressWarnings("all")
public class StepPraiseUser implements Packable{
	protected long timestamp_ = 0;
	protected int pageIndex_ = 0;
	/**
	 * 200 is the value at which pageSize is dropped from the encoding. It is also what a reader
	 * keeps when the field is absent on a new instance.
	 */
	protected int pageSize_ = 200;

	public static ArrayList<String> names(){
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("timestamp");
		names.add("page_index");
		names.add("page_size");
		return names;
	}

	public long getTimestamp(){ return  timestamp_;} 
	public void setTimestamp(long timestamp){  timestamp_ = timestamp;} 

	public int getPageIndex(){ return  pageIndex_;} 
	public void setPageIndex(int pageIndex){  pageIndex_ = pageIndex;} 

	public int getPageSize(){ return  pageSize_;} 
	public void setPageSize(int pageSize){  pageSize_ = pageSize;} 

	@Override
	public int size() {
		// Trailing fields that still hold their defaults are left out of the encoding
		byte fakeLength;
		// Trimming only removes trailing defaults. pageSize_ 200, pageIndex_ 0 and timestamp_ 5
		// give a count of 1. pageIndex_ 3 gives 2, with timestamp written even if it is 0. Any
		// other pageSize_ gives 3.
		if(pageSize_ == 200) {fakeLength = 2;
		if(pageIndex_ == 0) {fakeLength--;
		if(timestamp_ == 0)fakeLength--;
		}
		}
		else{
			fakeLength = 3;
			
		}
		// The 1 is the count byte. Each added field brings one tag byte plus its value size, so
		// with all defaults the size is 1.
		int size = 1;
		if(fakeLength == 0)
			return size;
		size++;
		size += MessagePacker.sizeOfLong(timestamp_);
		if(fakeLength == 1)
			return size;
		size++;
		size += MessagePacker.sizeOfInt(pageIndex_);
		if(fakeLength == 2)
			return size;
		size++;
		size += MessagePacker.sizeOfInt(pageSize_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte fakeLength;
		if(pageSize_ == 200){
			fakeLength = 2;
			if(pageIndex_ == 0){
				fakeLength--;
				if(timestamp_ == 0)fakeLength--;
			}
		}
		else {
			fakeLength = 3;
		}
		packer.writeByte(fakeLength); 

		if (fakeLength == 0)
			return;
		packer.writeByte((byte)2);
		packer.writeLong(timestamp_);
		if (fakeLength == 1)
			return;
		packer.writeByte((byte)2);
		packer.writeInt(pageIndex_);
		if (fakeLength == 2)
			return;
		packer.writeByte((byte)2);
		packer.writeInt(pageSize_);
	}

	@Override
	public void unpackData(MessagePacker unpacker) throws PackException {
		// No count check is needed, since a count of 0 is valid and leaves all three fields
		// unchanged.
		byte length = unpacker.readLength();
		
		if(length >= 1) {
			if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			timestamp_ = unpacker.readLong();
			
			if(length >= 2) {
				if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				pageIndex_ = unpacker.readInt();
				
				if(length >= 3) {
					if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
						throw new PackException(5,"PACK_TYPEMATCH_ERROR");
					}
					pageSize_ = unpacker.readInt();
					
				}
				
			}
			
		}
		// Fields past the third are skipped.
		for (int e = 3; e < length; ++e) {
			unpacker.skipField();
		}
	}
}
