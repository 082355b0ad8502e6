/*
 * Carries a bound buyer's profile across the MessagePacker protocol: account id, avatar, nickname,
 * province and city as strings, and gender as an int. packData writes a count of 6, then each
 * field preceded by its type byte: 3 for each of the five strings and 2 for the final int.
 * unpackData reads them back in exactly that order. The five strings share one type byte, so
 * swapping two of them on one side would still decode without error but fill the wrong fields;
 * field order is the contract between sender and receiver.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 返回出参
 */
public class UserBindAccountResponse implements Packable {

	/**买家账户标识*/
	protected String buyerAccountId_;
	/**买家头*/
	protected String avatar_;
	/**买家昵称*/
	protected String nick_;
	/**所在省*/
	protected String province_;
	/**所在城市*/
	protected String city_;
	/**性别*/
	protected int gender_;

	public static ArrayList<String> names() {
		ArrayList<String> retval = new ArrayList<String>(6);
		retval.add("buyerAccountId");
		retval.add("avatar");
		retval.add("nick");
		retval.add("province");
		retval.add("city");
		retval.add("gender");
		return retval;
	}

	public String getBuyerAccountId() {
		return buyerAccountId_;
	}

	public void setBuyerAccountId(String buyerAccountId) {
		this.buyerAccountId_ = buyerAccountId;
	}

	public String getAvatar() {
		return avatar_;
	}

	public void setAvatar(String avatar) {
		this.avatar_ = avatar;
	}

	public String getNick() {
		return nick_;
	}

	public void setNick(String nick) {
		this.nick_ = nick;
	}

	public String getProvince() {
		return province_;
	}

	public void setProvince(String province) {
		this.province_ = province;
	}

	public String getCity() {
		return city_;
	}

	public void setCity(String city) {
		this.city_ = city;
	}

	public int getGender() {
		return gender_;
	}

	public void setGender(int gender) {
		this.gender_ = gender;
	}

	@Override
	public int size() {
		// Seven header bytes, the count plus six type bytes, come before the encoded sizes of the
		// five strings and the int.
		int size = 7;
		size += MessagePacker.sizeOfString(buyerAccountId_);
		size += MessagePacker.sizeOfString(avatar_);
		size += MessagePacker.sizeOfString(nick_);
		size += MessagePacker.sizeOfString(province_);
		size += MessagePacker.sizeOfString(city_);
		size += MessagePacker.sizeOfInt(gender_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte[] pheader = new byte[2];
		// This count must equal the number of fields written below and the minimum that unpackData
		// requires.
		pheader[1] = 6;
		packer.putByte(pheader[1]);
		pheader[1] = 3;
		packer.putByte(pheader[1]);
		packer.putString(buyerAccountId_);
		pheader[1] = 3;
		packer.putByte(pheader[1]);
		packer.putString(avatar_);
		pheader[1] = 3;
		packer.putByte(pheader[1]);
		packer.putString(nick_);
		pheader[1] = 3;
		packer.putByte(pheader[1]);
		packer.putString(province_);
		pheader[1] = 3;
		packer.putByte(pheader[1]);
		packer.putString(city_);
		// gender is the only int and comes last; its type byte 2 differs from the strings' 3, so a
		// reordering that moves it is caught by unpackData.
		pheader[1] = 2;
		packer.putByte(pheader[1]);
		packer.putInt(gender_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte cnt = packer.getByte();
		// A message with fewer than six fields is rejected with code 3 before any field is read.
		if (cnt < 6) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		buyerAccountId_ = packer.getString();
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		avatar_ = packer.getString();
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		nick_ = packer.getString();
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		province_ = packer.getString();
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		city_ = packer.getString();
		// Of all the type checks here, only this one can tell the int from the strings before it.
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		gender_ = packer.getInt();
		// Extra fields beyond six are skipped, so cnt 8 causes two skipField calls.
		for (int i = 6; i < cnt; ++i) {
			packer.skipField();
		}
	}
}
