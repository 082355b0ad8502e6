/*
 * Carries the full template record: the TemplateBasic fields plus two more strings, templateInfo_
 * and description_, with isOpen_ always sent. packData writes a fixed count of 9 and each value
 * behind its type tag. size() adds up the same bytes. unpackData insists on all nine fields in
 * that order before skipping any extras. Unlike TemplateBasic, the boolean is not optional, so a
 * false isOpen_ still costs two bytes and a sender must declare at least 9 fields.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class TemplateDetail implements Packable {

	protected long templateId_;
	protected String templateName_;
	protected String templateInfo_;
	protected String description_;
	protected String logo_;
	protected String industryName_;
	protected String useName_;
	protected int type_;
	/**
	 * Has no initializer, so a new object holds false; every successful decode sets it, because
	 * unpackData requires the field.
	 */
	protected boolean isOpen_;

	/**
	 * Nine names in the order packData writes the values; templateInfo and description sit between
	 * templateName and logo.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> namesList = new ArrayList<String>(9);
		namesList.add("templateId");
		namesList.add("templateName");
		namesList.add("templateInfo");
		namesList.add("description");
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

	public String getTemplateInfo() {
		return templateInfo_;
	}

	public void setTemplateInfo(String templateInfo) {
		templateInfo_ = templateInfo;
	}

	public String getDescription() {
		return description_;
	}

	public void setDescription(String description) {
		description_ = description;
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
		// Starts at 1 for the count byte; each field then adds a one-byte tag plus its value's
		// packed size.
		int _size = 1;
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfLong(templateId_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(templateName_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(templateInfo_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(description_);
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
		// Adds the tag and value of isOpen_ together, without a condition, because packData always
		// writes the boolean.
		_size += 2;
		return _size;
	}

	@Override
	public void packData(MessagePacker packer) {
		// Fixed at 9, unlike TemplateBasic, which lowers its count when isOpen_ is false.
		byte _length_ = (byte) 9;
		// field count, then a type tag before each value
		packer.putByte(_length_);
		packer.putByte((byte) 2);
		packer.putLong(templateId_);
		packer.putByte((byte) 3);
		packer.putString(templateName_);
		packer.putByte((byte) 3);
		packer.putString(templateInfo_);
		packer.putByte((byte) 3);
		packer.putString(description_);
		packer.putByte((byte) 3);
		packer.putString(logo_);
		packer.putByte((byte) 3);
		packer.putString(industryName_);
		packer.putByte((byte) 3);
		packer.putString(useName_);
		packer.putByte((byte) 2);
		packer.putInt(type_);
		// Tag 1 is the boolean tag; the reader checks for exactly this tag before calling
		// getBoolean.
		packer.putByte((byte) 1);
		packer.putBoolean(isOpen_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {

		int _ver_ = packer.getByte();
		// A message of 6, 7 or 8 fields is rejected with code 3, since every field here is
		// required, isOpen included.
		if (_ver_ < 0x09) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// Tags are checked in packData's order: 2 for the long id, 3 for each of the five strings,
		// 2 for the int type_ and 1 for the boolean; the first mismatch throws code 5.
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
		templateInfo_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		description_ = packer.getString();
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
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isOpen_ = packer.getBoolean();

		// skip trailing fields this version does not know
		for (int i = 0x09; i < _ver_; i++) {
			packer.skipField();
		}

	}

}
