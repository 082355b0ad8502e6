/*
 * Holds one organization and its cards in a packable form. packData writes a field count and then
 * three tagged fields, size predicts exactly how many bytes that takes, and unpackData reads the
 * fields back in the same order. Adding a field means changing all three methods and names
 * together.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class HideCardATO implements Packable{
	protected long orgId_;
	protected String orgName_;
	protected ArrayList<CardATO> cardList_;

	public HideCardATO(){
	}

	/**
	 * Field names in the order packData writes them.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> typeList = new ArrayList<String>(3);
		typeList.add("orgId");
		typeList.add("orgName");
		typeList.add("cardList");
		return typeList;
	}

	public long getOrgId(){
		return orgId_;
	}

	public void setOrgId(long orgId){
		orgId_ = orgId;
	}

	public String getOrgName(){
		return orgName_;
	}

	public void setOrgName(String orgName){
		orgName_ = orgName;
	}

	public ArrayList<CardATO> getCardList(){
		return cardList_;
	}

	public void setCardList(ArrayList<CardATO> cardList){
		cardList_ = cardList;
	}

	@Override
	public int size() {
		// The 5 counts the lone bytes packData writes around the values: the field count, tags 2,
		// 3 and 4, and the 6 before the list.
		int _size = 5 + MessagePacker.sizeOfLong(orgId_) + MessagePacker.sizeOfString(orgName_);
		if(cardList_ == null){
			// A null list is written as a single zero byte.
			_size += 1;
		}
		else {
			_size += MessagePacker.sizeOfInt(cardList_.size());
			for(int _i=0; _i<cardList_.size(); _i++){
				_size += cardList_.get(_i).size();
			}
		}
		return _size;
	}

	@Override
	public void packData(MessagePacker packer) {
		//Pack field count
		packer.putByte((byte)3);
		// Each tag here is what unpackData later checks with matchType before reading the value
		// that follows.
		packer.putByte((byte)2);
		packer.putLong(orgId_);
		packer.putByte((byte)3);
		packer.putString(orgName_);
		packer.putByte((byte)4);
		packer.putByte((byte)6);
		if(cardList_ == null){
			packer.putByte((byte)0);
		}
		else {
			packer.putInt(cardList_.size());
			for(int _i=0; _i<cardList_.size(); _i++){
				cardList_.get(_i).packData(packer);
			}
		}
	}

	@Override
	public void unpackData(MessagePacker unpacker) throws PackException {
		//Check field count
		byte _version_length = unpacker.getByte();
		// A count below 3 means a known field is missing; higher counts are accepted and trimmed
		// by the skip loop.
		if(_version_length < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if(!MessagePacker.matchType(unpacker.readField().type, (byte)2)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId_ = unpacker.getLong();
		if(!MessagePacker.matchType(unpacker.readField().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgName_ = unpacker.getString();
		if(!MessagePacker.matchType(unpacker.readField().type, (byte)4)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int cardList_length = unpacker.getInt();
		// Rejects negative counts and counts above 10485760 before anything is allocated.
		if(cardList_length > 1024*1024*10 || cardList_length < 0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A count of 0 creates no list, so cardList_ keeps its old value, which is null on a new
		// instance.
		if(cardList_length > 0){
			cardList_ = new ArrayList<CardATO>(cardList_length);
		}
		for(int _i=0; _i<cardList_length; _i++){
			CardATO _list = new CardATO();
			_list.unpackData(unpacker);
			cardList_.add(_list);
		}
		//Skip unknow fields
		for(int _i=3; _i<_version_length; _i++){
			// Skips fields past the three known ones; for example, a count of 5 skips two, so
			// longer records still decode.
			unpacker.skipField();
		}
	}

}
