/*
 * Holds a long id, several strings, another long, a list of TopicAnnex entries, a boolean and a
 * final string as a ten-field Packable message. packData writes the fields in declaration order
 * and hands each list element to TopicAnnex.packData. size() adds up tag bytes, value sizes and
 * each element's own size(). unpackData reads the fields back in the same order, creating one
 * TopicAnnex per element. The three methods and names() must agree on order and count. The list is
 * the only field with a special null form: a single zero byte in place of an element count.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.Packable;

public class TopicContent implements Packable{

	protected long topicId_;
	protected String topicTitle_;
	protected String topicContent_;
	protected String imgUrl_;
	protected long reportDate_;
	protected String deptName_;
	protected String desc_;
	/**
	 * May be null. packData and size() both handle null, and unpackData leaves the field untouched
	 * when the count is zero.
	 */
	protected java.util.ArrayList<TopicAnnex> annex_;
	protected boolean isDel_;
	protected String createPerson_;

	/**
	 * Ten names in the order packData writes them, so each name's index matches its field's
	 * position on the wire.
	 */
	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(10);
		list.add("topicId");
		list.add("topicTitle");
		list.add("topicContent");
		list.add("imgUrl");
		list.add("reportDate");
		list.add("deptName");
		list.add("desc");
		list.add("annex");
		list.add("isDel");
		list.add("createPerson");
		
		return list;
	}


	
	public long getTopicId() {
	    	return topicId_;
	    	
	 }
	public void setTopicId(long topicId) {
	    	this.topicId_ = topicId;
	    	 
	}
	
	public String getTopicTitle() {
	    	return topicTitle_;
	    	
	 }
	public void setTopicTitle(String topicTitle) {
	    	this.topicTitle_ = topicTitle;
	    	 
	}
	
	public String getTopicContent() {
	    	return topicContent_;
	    	
	 }
	public void setTopicContent(String topicContent) {
	    	this.topicContent_ = topicContent;
	    	 
	}
	
	public String getImgUrl() {
	    	return imgUrl_;
	    	
	 }
	public void setImgUrl(String imgUrl) {
	    	this.imgUrl_ = imgUrl;
	    	 
	}
	
	public long getReportDate() {
	    	return reportDate_;
	    	
	 }
	public void setReportDate(long reportDate) {
	    	this.reportDate_ = reportDate;
	    	 
	}
	
	public String getDeptName() {
	    	return deptName_;
	    	
	 }
	public void setDeptName(String deptName) {
	    	this.deptName_ = deptName;
	    	 
	}
	
	public String getDesc() {
	    	return desc_;
	    	
	 }
	public void setDesc(String desc) {
	    	this.desc_ = desc;
	    	 
	}
	
	public java.util.ArrayList<TopicAnnex> getAnnex() {
	    	return annex_;
	    	
	 }
	public void setAnnex(java.util.ArrayList<TopicAnnex> annex) {
	    	this.annex_ = annex;
	    	 
	}
	
	public boolean getIsDel() {
	    	return isDel_;
	    	
	 }
	public void setIsDel(boolean isDel) {
	    	this.isDel_ = isDel;
	    	 
	}
	
	public String getCreatePerson() {
	    	return createPerson_;
	    	
	 }
	public void setCreatePerson(String createPerson) {
	    	this.createPerson_ = createPerson;
	    	 
	}

	@Override
	public int size() {
		// Starts with the count byte. Each scalar field adds one tag byte plus its value size.
		int i = 1;
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(topicId_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(topicTitle_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(topicContent_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(imgUrl_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(reportDate_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(deptName_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(desc_);
		}
		{
			// Adds two tag bytes for the list. A null list then adds 1 for the zero byte;
			// otherwise it adds an int count plus each TopicAnnex's own size(), and each of those
			// starts with 6 fixed bytes.
			i += 2;
			if (annex_ == null) {
				i += 1;
			} else {
				i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(annex_.size());
				for (int j = 0; j < annex_.size(); j++) {
					i += annex_.get(j).size();
				}
			}
		}
		{
			// Adds a tag byte plus one counted byte for the boolean.
			i += 1;
			i += 1;
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(createPerson_);
		}
		return i;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker packer) {
		// Must equal the ten blocks below. unpackData rejects fewer than ten fields and skips any
		// beyond ten.
		packer.putByte((byte) 10);
		{
			packer.putByte((byte) 2);
			packer.putLong(topicId_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(topicTitle_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(topicContent_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(imgUrl_);
		}
		{
			packer.putByte((byte) 2);
			packer.putLong(reportDate_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(deptName_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(desc_);
		}
		{
			packer.putByte((byte) 4);
			packer.putByte((byte) 6);
			// Neither null nor empty lists carry elements. Null writes one zero byte, while an
			// empty list writes an int 0.
			if (annex_ == null) {
				packer.putByte((byte) 0);
			} else {
				packer.putInt(annex_.size());
				for (int i = 0; i < annex_.size(); i++) {
					annex_.get(i).packData(packer);
				}
			}
		}
		{
			packer.putByte((byte) 1);
			packer.putBoolean(isDel_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(createPerson_);
		}
	}

	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker packer) throws com.belrebex.base.component.aace.packer.PackException {
		byte count = packer.getByte();
		// Fewer than 10 fields fails with code 3 before anything is read.
		if (count < 10) {
			throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		}
	
		// Each tag is checked before its value is read. A mismatch throws code 5 partway through,
		// and the fields read before it stay overwritten.
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			topicId_ = packer.getLong();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			topicTitle_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			topicContent_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			imgUrl_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			reportDate_ = packer.getLong();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			deptName_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			desc_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 4)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		{
			int j = packer.getInt();
			// Rejects negative counts and counts above 10485760 before the list is allocated.
			if (j > 10485760 || j < 0) {
				throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			}
			// The list is allocated only when j > 0. A zero count leaves annex_ unchanged rather
			// than resetting it.
			if (j > 0) {
				annex_ = new java.util.ArrayList<TopicAnnex>(j);
			}
			for (int i = 0; i < j; i++) {
				TopicAnnex entry = new TopicAnnex();
				// Each TopicAnnex reads its own count and five fields. If one throws, annex_ keeps
				// the elements read so far.
				entry.unpackData(packer);
				annex_.add(entry);
			}
		}
	
		// The boolean tag comes after the list, so it is read only once every annex element has
		// been read.
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 1)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			isDel_ = packer.getBoolean();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			createPerson_ = packer.getString();
		
	
		// skip any trailing fields this class does not know
		for (; count > 10; count--) {
			// For example, a message with 11 fields skips one trailing field after createPerson_.
			packer.skipField();
		}
	}
}
