/*
 * Holds one page of ContrailInfo records with pageIndex, pageSize and totalCount, and converts it
 * to and from the MessagePacker byte format. size predicts exactly what packData writes, so the
 * two must change together. unpackData reads the same field order back and throws PackException on
 * a short field count, a wrong type tag or an out-of-range list length.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class TrackInfoList implements Packable{
	protected int pageIndex_;
	protected int pageSize_;
	protected int totalCount_;
	protected java.util.ArrayList<ContrailInfo> contrailInfos_;
	
	/**
	 * Field names in the same order that packData writes the fields.
	 */
	public static java.util.ArrayList<String> names(){
		java.util.ArrayList<String> out = new java.util.ArrayList<String>(4);
		out.add("pageIndex");
		out.add("pageSize");
		out.add("totalCount");
		out.add("contrailInfos");
		return out;
	}
	
	public int getPageIndex(){
		return pageIndex_;
	}
	public void setPageIndex(int value){
		pageIndex_ = value;
	}
	
	public int getPageSize(){
		return pageSize_;
	}
	public void setPageSize(int value){
		pageSize_ = value;
	}
	
	public int getTotalCount(){
		return totalCount_;
	}
	public void setTotalCount(int value){
		totalCount_ = value;
	}
	
	public java.util.ArrayList<ContrailInfo> getContrailInfos(){
		return contrailInfos_;
	}
	public void setContrailInfos(java.util.ArrayList<ContrailInfo> value){
		contrailInfos_ = value;
	}
	
	public int size(){
		// Six fixed bytes: the field-count byte, one tag before each of the three ints, and the
		// two bytes written before the list. Example: with a null list the total is 6 + the three
		// int sizes + 1.
		int ret = 6 + MessagePacker.sizeOfInt(pageIndex_) + MessagePacker.sizeOfInt(pageSize_) + MessagePacker.sizeOfInt(totalCount_);
		{
			if(contrailInfos_ == null)
				ret++;
			else {
				ret += MessagePacker.sizeOfInt(contrailInfos_.size());
				for(int i = 0; i < contrailInfos_.size(); i++)
					ret += contrailInfos_.get(i).size();
			}
		}
		return ret;
	}
	public void packData(MessagePacker p){
		p.putByte((byte)4);
		p.putByte((byte)2);
		p.putInt(pageIndex_);
		p.putByte((byte)2);
		p.putInt(pageSize_);
		p.putByte((byte)2);
		p.putInt(totalCount_);
		{
			p.putByte((byte)4);
			p.putByte((byte)6);
			// A null list is written as one zero byte in place of a count; a non-null list writes
			// its count, then each element's own packed form.
			if(contrailInfos_ == null)
				p.putByte((byte)0);
			else {
				p.putInt(contrailInfos_.size());
				for(int i = 0; i < contrailInfos_.size(); i++)
					contrailInfos_.get(i).packData(p);
			}
		}
	}
	public void unpackData(MessagePacker p) throws PackException{
		byte packFlag = p.getByte();
		// Fewer than four fields means a required field is absent.
		if(packFlag < 4)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		pageIndex_ = p.getInt();
		if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		pageSize_ = p.getInt();
		if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		totalCount_ = p.getInt();
		if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		{
			int len = p.getInt();
			// Lengths above 10485760 or below zero are rejected before any list is allocated.
			if(len > 10485760 || len < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			// A length of zero leaves contrailInfos_ as it was, which is null in a new object.
			if(len > 0)
				contrailInfos_ = new java.util.ArrayList<ContrailInfo>(len);
			for(int idx = 0; idx < len; idx++){
				ContrailInfo _contrailInfos_tmp = new ContrailInfo();
				_contrailInfos_tmp.unpackData(p);
				contrailInfos_.add(_contrailInfos_tmp);
			}
		}
		// Fields past the four known ones are skipped, so messages carrying more fields still
		// decode.
		for(int i = 4; i < packFlag; i++)
			p.skipField();
	}
}
