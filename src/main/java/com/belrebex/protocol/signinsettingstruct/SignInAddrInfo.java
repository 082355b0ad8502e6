/*
 * Packs sign-in rules as two required ints followed by two optional lists of SignInAddr and
 * WifiInfo elements, each element packed by its own packData. The optional fields are positional,
 * so size and packData compute the same presence mask to decide how many fields to announce and
 * write. unpackData reads the two required ints, then reads each list only if the announced count
 * reaches that list's position. Nested elements are decoded in place, so their failures surface as
 * PackException from this call.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class SignInAddrInfo implements Packable {
	
	protected int  signinType_;
	protected int  validRange_;
	protected java.util.ArrayList<SignInAddr> signAddrList_;
	protected java.util.ArrayList<WifiInfo> signWifiList_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(4);
		list.add("signinType");
		list.add("validRange");
		list.add("signAddrList");
		list.add("signWifiList");
		return list;
	}

	public int getSigninType() {
		return signinType_;
	}

	public void setSigninType(int value) {
		this.signinType_ = value;
	}

	public int getValidRange() {
		return validRange_;
	}

	public void setValidRange(int value) {
		this.validRange_ = value;
	}

	public java.util.ArrayList<SignInAddr> getSignAddrList() {
		return signAddrList_;
	}

	public void setSignAddrList(java.util.ArrayList<SignInAddr> value) {
		this.signAddrList_ = value;
	}

	public java.util.ArrayList<WifiInfo> getSignWifiList() {
		return signWifiList_;
	}

	public void setSignWifiList(java.util.ArrayList<WifiInfo> value) {
		this.signWifiList_ = value;
	}

	@Override
	public int size() {
		byte cache = 0;  // set or not; a set later field also forces the earlier optional one
		// Example: signWifiList_ set and signAddrList_ null gives cache 3, so the address list is
		// still emitted as an empty slot that keeps the wifi list in fourth position.
		if( signWifiList_!= null) cache |= 3;
		if( signAddrList_!= null) cache |= 1;

		// Count byte plus the two required type bytes.
		int size = 3;
		size += MessagePacker.intSize(signinType_);
		size += MessagePacker.intSize(validRange_);

		if ((cache & 1) != 0) {
			// Two bytes for the list type tag and the element type byte; a null list then adds one
			// zero byte instead of a count and elements.
			size += 2;
			if(signAddrList_ == null)
				size += 1;
			else {
				size += MessagePacker.intSize(signAddrList_.size());
				for(int i = 0;i<signAddrList_.size();i++){
					size += signAddrList_.get(i).size();
				}
			}
		}
		if ((cache & 2) != 0) {
			size += 2;
			if(signWifiList_ == null)
				size += 1;
			else {
				size += MessagePacker.intSize(signWifiList_.size());
				for(int i = 0;i<signWifiList_.size();i++){
					size += signWifiList_.get(i).size();
				}
			}
		}
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte cache = 0;  // set or not; a set later field also forces the earlier optional one
		if( signWifiList_!= null) cache |= 3;
		if( signAddrList_!= null) cache |= 1;

		// Announced count is 2 required fields plus one per set bit, so 2, 3 or 4.
		byte size = 2;
		if ((cache & 1) != 0) size++;
		if ((cache & 2) != 0) size++;
		packer.writeByte(size);

		//signinType
		packer.writeByte((byte) 2);
		packer.writeInt(signinType_);
		//validRange
		packer.writeByte((byte) 2);
		packer.writeInt(validRange_);

		if ((cache & 1) != 0) {
			//signAddrList
			packer.writeByte((byte) 4);
			packer.writeByte((byte) 6);
			// A null list is written as a single zero byte in place of the int count, matching the
			// 1 added in size().
			if(signAddrList_ == null)
				packer.writeByte((byte)0);
			else {
				packer.writeInt(signAddrList_.size());
				for(int i = 0;i<signAddrList_.size();i++){
					signAddrList_.get(i).packData(packer);
				}
			}
		}
		if ((cache & 2) != 0) {
			//signWifiList
			packer.writeByte((byte) 4);
			packer.writeByte((byte) 6);
			if(signWifiList_ == null)
				packer.writeByte((byte)0);
			else {
				packer.writeInt(signWifiList_.size());
				for(int i = 0;i<signWifiList_.size();i++){
					signWifiList_.get(i).packData(packer);
				}
			}
		}
	};

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte size = packer.readByte();
		if(size < 2)
			throw new PackException(3,"PACK_LENGTH_ERROR");

		//signinType
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 2)){
			signinType_ = packer.readInt();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//validRange
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 2)){
			validRange_ = packer.readInt();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		if(size >= 3){
			//signAddrList
			if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 4)){
				int dataLen_signAddrList = packer.readInt();
				// Counts outside 0 to 10485760 are rejected before allocating, so a corrupt count
				// cannot size a huge ArrayList.
				if (dataLen_signAddrList > 10485760 || dataLen_signAddrList < 0) {
					throw new PackException(3,"PACK_LENGTH_ERROR");				
				}
				// A zero count leaves signAddrList_ as it was (null on a fresh object) rather than
				// making an empty list; the loop then runs zero times.
				if(dataLen_signAddrList > 0){
					signAddrList_ = new java.util.ArrayList<SignInAddr>(dataLen_signAddrList);
				}
				for(int i=0; i<dataLen_signAddrList; i++) {				
					SignInAddr data = new SignInAddr(); 
					data.unpackData(packer);
					signAddrList_.add(data);		
				}
			}else {
				throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
			}
		}
		// With a count of 3 the wifi list is absent, and signWifiList_ keeps its prior value.
		if(size >= 4){
			//signWifiList
			if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 4)){
				int dataLen_signWifiList = packer.readInt();
				if (dataLen_signWifiList > 10485760 || dataLen_signWifiList < 0) {
					throw new PackException(3,"PACK_LENGTH_ERROR");				
				}
				if(dataLen_signWifiList > 0){
					signWifiList_ = new java.util.ArrayList<WifiInfo>(dataLen_signWifiList);
				}
				for(int i=0; i<dataLen_signWifiList; i++) {				
					WifiInfo data = new WifiInfo(); 
					data.unpackData(packer);
					signWifiList_.add(data);		
				}
			}else {
				throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
			}
		}
		// Skips any fields beyond the fourth.
		for(int i = 4;i<size;i++){
			packer.skipField();
		}

	};

}
