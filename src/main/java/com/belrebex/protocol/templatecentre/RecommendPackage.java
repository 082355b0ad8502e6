/*
 * Holds a package record (a long id and two strings) with a list of RecommendUserInfo entries, and
 * writes and reads it in the tagged MessagePacker layout. packData writes a count byte of 4, then
 * each field behind its type tag. The list is written as a list tag, an element tag, an element
 * count and each element's own packed bytes, so nested records carry their own field counts.
 * size() adds up the same bytes, including each element's size(). unpackData mirrors the order,
 * bounds the element count and hands each element to RecommendUserInfo.unpackData.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RecommendPackage implements Packable {

	protected long packageId_;
	protected String packageName_;
	protected String industryName_;
	protected ArrayList<RecommendUserInfo> recommendUsers_;

	
	public static ArrayList<String> names() {
		ArrayList<String> namesList = new ArrayList<String>(4);
		namesList.add("packageId");
		namesList.add("packageName");
		namesList.add("industryName");
		namesList.add("recommendUsers");
		return namesList;
	}

	public long getPackageId() {
		return packageId_;
	}

	public void setPackageId(long packageId) {
		packageId_ = packageId;
	}

	public String getPackageName() {
		return packageName_;
	}

	public void setPackageName(String packageName) {
		packageName_ = packageName;
	}

	public String getIndustryName() {
		return industryName_;
	}

	public void setIndustryName(String industryName) {
		industryName_ = industryName;
	}

	public ArrayList<RecommendUserInfo> getRecommendUsers() {
		return recommendUsers_;
	}

	public void setRecommendUsers(ArrayList<RecommendUserInfo> recommendUsers) {
		recommendUsers_ = recommendUsers;
	}

	@Override
	public int size() {
		int _size = 1;
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfLong(packageId_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(packageName_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(industryName_);
		// This byte and the next one are the list tag and the element-type tag that packData
		// writes before the list body.
		_size += 1;
		_size += 1;
	// A null list is written as a single zero byte, so it costs 1; otherwise it costs the count's
	// int size plus every element's full packed size.
	if(null == recommendUsers_){
		_size += 1;
	}
	else{
		_size += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(recommendUsers_.size());
		for(int i=0; i<recommendUsers_.size();i++){
			_size += recommendUsers_.get(i).size();
		}
	}
		return _size;
	}

	@Override
	public void packData(MessagePacker packer) {
		// field count, then a type tag before each value
		packer.putByte((byte) 0x04);
		packer.putByte((byte) 2);
		packer.putLong(packageId_);
		packer.putByte((byte) 3);
		packer.putString(packageName_);
		packer.putByte((byte) 3);
		packer.putString(industryName_);
		// list tag followed by the element type tag
		packer.putByte((byte) 4);
		packer.putByte((byte) 6);
		if (null == recommendUsers_){
			packer.putByte((byte) 0);
		} 
		else 
		{
			packer.putInt(recommendUsers_.size());
			for(int i=0; i<recommendUsers_.size();i++){
				recommendUsers_.get(i).packData(packer);
			}
		}
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		
		int _ver_ = packer.getByte();
		if(_ver_ < 0x04) {
		   throw new PackException(3, "PACK_LENGTH_ERROR");	
		}
		
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			packageId_ = packer.getLong();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			packageName_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			industryName_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			// A negative count or one above 10485760 is refused with code 3 before any allocation,
			// so a corrupt count cannot request a huge list.
			int _ret_size_ = packer.getInt();
			if((_ret_size_ > 10485760) || (_ret_size_ < 0)) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// With a count of 0 nothing is allocated, and recommendUsers_ keeps its previous
			// value, which is null on a new object.
			if(_ret_size_ > 0){
				recommendUsers_ =  new ArrayList<RecommendUserInfo>(_ret_size_);
			}
			// Each element consumes its own count byte, its fields and any extra fields it skips,
			// leaving the packer at the next element.
			for(int i=0; i<_ret_size_; i++){
				RecommendUserInfo elem = new RecommendUserInfo();
				elem.unpackData(packer);
				recommendUsers_.add(elem);
			}
		
		// skip trailing fields this version does not know
		for(int i=0x04;i<_ver_;i++) {
			packer.skipField();
		}
		
	}

	
}
