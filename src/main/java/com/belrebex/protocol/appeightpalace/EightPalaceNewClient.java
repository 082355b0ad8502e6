/*
 * A two-field record: a list of EightPalaceClientInfo entries and a boolean default flag. Each
 * list element packs and unpacks itself in turn. size() mirrors packData, including the shorter
 * form written for a null list.
 */
package com.belrebex.protocol.appeightpalace;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class EightPalaceNewClient implements Packable {
	/* 应用列表 */
	protected ArrayList<EightPalaceClientInfo> eightPalaceClientList_;
	/* 是否是默认配置 */
	protected boolean isDefault_;
	public static ArrayList<String> names(){
		ArrayList<String> __ns = new ArrayList<String>(2);
		__ns.add("eightPalaceClientList");
		__ns.add("isDefault");
		return __ns;
	}
	/* 应用列表 */
	public ArrayList<EightPalaceClientInfo> getEightPalaceClientList(){
		return eightPalaceClientList_;
	}
	/* 应用列表 */
	public void setEightPalaceClientList(ArrayList<EightPalaceClientInfo> eightPalaceClientList) {
		eightPalaceClientList_ = eightPalaceClientList;
	}
	/* 是否是默认配置 */
	public boolean getIsDefault(){
		return isDefault_;
	}
	/* 是否是默认配置 */
	public void setIsDefault(boolean isDefault) {
		isDefault_ = isDefault;
	}
	
	@Override
	public int size(){
		// For a non-null list, the base 5 is the field-count byte, the list tag, the element tag,
		// the boolean tag and one byte for the boolean. The element count and each element's size
		// are added on top.
		int __sz;
		if(eightPalaceClientList_ == null){
			// With a null list, a single zero byte is written where the count would go, so the
			// total is 5 + 1 = 6.
			__sz = 6;
		}else{
			__sz = 5;
			__sz += MessagePacker.sizeOfInt(eightPalaceClientList_.size());
			for(int i=0; i<eightPalaceClientList_.size(); ++i) {
				__sz += eightPalaceClientList_.get(i).size();
			}
		}
		return __sz;
	}
	
	@Override
	public void packData(MessagePacker __pk){
		// field count, list type tag and element type tag
		__pk.putByte((byte)2);
		__pk.putByte((byte)4);
		__pk.putByte((byte)6);
		// A null list is written as one zero byte instead of an int count; size() accounts for
		// this with its constant 6.
		if(eightPalaceClientList_ == null){
			__pk.putByte((byte)0);
		}else{
			__pk.putInt(eightPalaceClientList_.size());
			for(int i=0; i<eightPalaceClientList_.size(); ++i) {
				eightPalaceClientList_.get(i).packData(__pk);
			}
		}
		__pk.putByte((byte)1);
		__pk.putBoolean(isDefault_);
	}
	
	@Override
	public void unpackData(MessagePacker __pk) throws PackException{
		{
			byte __fieldCount = __pk.getByte();
			// Rejects records with fewer than two fields before reading anything.
			if(__fieldCount < (byte)2){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)4)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			{
				int __sz = __pk.getInt();
				// Uses the same 0xa00000 bound and negative check as the client's list decoders.
				if(__sz > 0xa00000 || __sz < 0) { throw new PackException(3, "PACK_LENGTH_ERROR");}
				// The list is created only for a positive count. A count of 0 leaves the field
				// unchanged, which is null for a freshly built object.
				if(__sz > 0) {
					eightPalaceClientList_ = new ArrayList<EightPalaceClientInfo>(__sz);}
				for(int i=0; i<__sz; ++i) {
					EightPalaceClientInfo __var;
					__var = new EightPalaceClientInfo();
					__var.unpackData(__pk);
					// A failing element throws here, and the partly filled list stays assigned to
					// the object.
					eightPalaceClientList_.add(__var);
				}
			}
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)1)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			isDefault_ = __pk.getBoolean();
			// skip fields added by newer protocol versions
			for(int i = 2; i < __fieldCount; ++i) {
				__pk.skipField();
			}
		}
	}
	
}
