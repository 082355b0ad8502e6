/*
 * Represents a template entry (an id, a name, an int type and three further strings) together with
 * a list of RecommendUserInfo records, encoded in the same tagged MessagePacker layout as the
 * other records in this package. packData writes 7 as the field count, then each scalar behind its
 * tag. The list comes last, as a list tag, an element tag, an int count and the elements' own
 * packed data. size() must return exactly the number of bytes packData writes. unpackData requires
 * at least 7 fields, checks each tag in the order written, reads the list through
 * RecommendUserInfo.unpackData and skips any extra trailing fields.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RecommendTemplate implements Packable {

	protected long templateId_;
	protected String templateName_;
	protected int templateType_;
	protected String logo_;
	protected String industryName_;
	protected String useName_;
	protected ArrayList<RecommendUserInfo> recommendUsers_;

	
	public static ArrayList<String> names() {
		// Seven names in wire order; the last one, recommendUsers, is the list field.
		ArrayList<String> namesList = new ArrayList<String>(7);
		namesList.add("templateId");
		namesList.add("templateName");
		namesList.add("templateType");
		namesList.add("logo");
		namesList.add("industryName");
		namesList.add("useName");
		namesList.add("recommendUsers");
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

	public int getTemplateType() {
		return templateType_;
	}

	public void setTemplateType(int templateType) {
		templateType_ = templateType;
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

	public ArrayList<RecommendUserInfo> getRecommendUsers() {
		return recommendUsers_;
	}

	public void setRecommendUsers(ArrayList<RecommendUserInfo> recommendUsers) {
		recommendUsers_ = recommendUsers;
	}

	@Override
	public int size() {
		// Each field costs one tag byte plus its value size; templateType_ is an int but is tagged
		// and counted in the same way as the long id.
		int _size = 1;
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfLong(templateId_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(templateName_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfInt(templateType_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(logo_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(industryName_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(useName_);
		// These two bytes are the list tag 4 and the element-type tag 6 that packData writes
		// before the list body.
		_size += 1;
		_size += 1;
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
		packer.putByte((byte) 0x07);
		packer.putByte((byte) 2);
		packer.putLong(templateId_);
		packer.putByte((byte) 3);
		packer.putString(templateName_);
		// Tag 2 precedes both the long templateId_ and the int templateType_, so the reader relies
		// on the fixed field order, not the tag, to choose getLong or getInt.
		packer.putByte((byte) 2);
		packer.putInt(templateType_);
		packer.putByte((byte) 3);
		packer.putString(logo_);
		packer.putByte((byte) 3);
		packer.putString(industryName_);
		packer.putByte((byte) 3);
		packer.putString(useName_);
		// list tag followed by the element type tag
		packer.putByte((byte) 4);
		packer.putByte((byte) 6);
		// A null list writes one zero byte in place of the int count, while an empty list writes
		// an int count of 0.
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
		if(_ver_ < 0x07) {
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
				(byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			templateType_ = packer.getInt();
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
				(byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			// This is the element count that follows the list tag; a negative count or one above
			// 10485760 stops decoding with code 3.
			int _ret_size_ = packer.getInt();
			if((_ret_size_ > 10485760) || (_ret_size_ < 0)) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// For a zero count no list is created, so recommendUsers_ is left as it was.
			if(_ret_size_ > 0){
				recommendUsers_ =  new ArrayList<RecommendUserInfo>(_ret_size_);
			}
			for(int i=0; i<_ret_size_; i++){
				RecommendUserInfo elem = new RecommendUserInfo();
				elem.unpackData(packer);
				recommendUsers_.add(elem);
			}
		
		// skip trailing fields this version does not know
		for(int i=0x07;i<_ver_;i++) {
			packer.skipField();
		}
		
	}

	
}
