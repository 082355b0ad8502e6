/*
 * Carries a template summary of seven fields whose last one, isOpen_, is optional on the wire: it
 * is written only when true. packData and size() both set the field count to 7, or to 6 when
 * isOpen_ is false, and add the boolean's tag and value only for 7, so the two methods must change
 * together. unpackData accepts 6 or more fields, reads isOpen_ only when the sender declared at
 * least 7, and skips anything past the seventh. A 6-field message therefore leaves isOpen_ at
 * whatever value the object already held.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class TemplateBasic implements Packable {

	protected long templateId_;
	protected String templateName_;
	protected String logo_;
	protected String industryName_;
	protected String useName_;
	protected int type_;
	/**
	 * Starts false so that decoding a 6-field message, which carries no isOpen, yields false on a
	 * new object.
	 */
	protected boolean isOpen_ = false;

	public static ArrayList<String> names() {
		ArrayList<String> namesList = new ArrayList<String>(7);
		namesList.add("templateId");
		namesList.add("templateName");
		namesList.add("logo");
		namesList.add("industryName");
		namesList.add("useName");
		namesList.add("type");
		namesList.add("isOpen");
		return namesList;
	}

	public long getTemplateId() {
		return templateId_;
	}

	public void setTemplateId(long templateId) {
		templateId_ = templateId;
	}

	public String getTemplateName() {
		return templateName_;
	}

	public void setTemplateName(String templateName) {
		templateName_ = templateName;
	}

	public String getLogo() {
		return logo_;
	}

	public void setLogo(String logo) {
		logo_ = logo;
	}

	public String getIndustryName() {
		return industryName_;
	}

	public void setIndustryName(String industryName) {
		industryName_ = industryName;
	}

	public String getUseName() {
		return useName_;
	}

	public void setUseName(String useName) {
		useName_ = useName;
	}

	public int getType() {
		return type_;
	}

	public void setType(int type) {
		type_ = type;
	}

	public boolean getIsOpen() {
		return isOpen_;
	}

	public void setIsOpen(boolean isOpen) {
		isOpen_ = isOpen;
	}

	@Override
	public int size() {
		// the trailing isOpen field is only sent when it is true
		byte _length_ = (byte) 7;
		if (!isOpen_) {
			_length_--;
		}
		int _size = 1;
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfLong(templateId_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(templateName_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(logo_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(industryName_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(useName_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(type_);
		// Counts 2 bytes for the boolean's tag and value only when the field will be written; with
		// isOpen_ false the total matches a six-field record.
		if (_length_ >= 7) {
			_size += 2;
		}
		return _size;
	}

	@Override
	public void packData(MessagePacker packer) {
		// the trailing isOpen field is only sent when it is true
		byte _length_ = (byte) 7;
		if (!isOpen_) {
			_length_--;
		}
		// The count byte tells the reader whether isOpen follows: 6 means the record ends after
		// type_, and 7 means one more tagged boolean comes.
		packer.putByte(_length_);
		packer.putByte((byte) 2);
		packer.putLong(templateId_);
		packer.putByte((byte) 3);
		packer.putString(templateName_);
		packer.putByte((byte) 3);
		packer.putString(logo_);
		packer.putByte((byte) 3);
		packer.putString(industryName_);
		packer.putByte((byte) 3);
		packer.putString(useName_);
		packer.putByte((byte) 2);
		packer.putInt(type_);
		if (_length_ >= 7) {
			packer.putByte((byte) 1);
			packer.putBoolean(isOpen_);
		}
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {

		int _ver_ = packer.getByte();
		// The minimum is 6, not 7, because a false isOpen_ is sent as a 6-field record.
		if (_ver_ < 0x06) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		templateId_ = packer.getLong();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		templateName_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		logo_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		industryName_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		useName_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		type_ = packer.getInt();
		// Only a sender that declared 7 or more fields wrote the boolean; reading it on a 6-field
		// message would consume bytes that belong to whatever follows.
		if (_ver_ >= 0x07) {
			if (!com.belrebex.base.component.aace.packer.MessagePacker
					.matchType(packer.getField().type,
							(byte) 1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			isOpen_ = packer.getBoolean();
		}

		// skip trailing fields this version does not know
		for (int i = 0x07; i < _ver_; i++) {
			packer.skipField();
		}

	}

}
