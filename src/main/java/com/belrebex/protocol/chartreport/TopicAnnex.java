/*
 * Holds three strings and two longs as a five-field Packable message, and is the element type of
 * TopicContent's list. The wire order is fileName_, fileSize_, fileType_, fileKey_, chartTopicId_,
 * and size(), packData and unpackData all follow it. Reading also accepts messages with more than
 * five fields by skipping the extra ones.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.Packable;

public class TopicAnnex implements Packable{

	protected String fileName_;
	protected long fileSize_;
	protected String fileType_;
	protected String fileKey_;
	protected long chartTopicId_;

	/**
	 * Names in the order in which the fields are written.
	 */
	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(5);
		list.add("fileName");
		list.add("fileSize");
		list.add("fileType");
		list.add("fileKey");
		list.add("chartTopicId");
		
		return list;
	}


	
	public String getFileName() {
	    	return fileName_;
	    	
	 }
	public void setFileName(String fileName) {
	    	this.fileName_ = fileName;
	    	 
	}
	
	public long getFileSize() {
	    	return fileSize_;
	    	
	 }
	public void setFileSize(long fileSize) {
	    	this.fileSize_ = fileSize;
	    	 
	}
	
	public String getFileType() {
	    	return fileType_;
	    	
	 }
	public void setFileType(String fileType) {
	    	this.fileType_ = fileType;
	    	 
	}
	
	public String getFileKey() {
	    	return fileKey_;
	    	
	 }
	public void setFileKey(String fileKey) {
	    	this.fileKey_ = fileKey;
	    	 
	}
	
	public long getChartTopicId() {
	    	return chartTopicId_;
	    	
	 }
	public void setChartTopicId(long chartTopicId) {
	    	this.chartTopicId_ = chartTopicId;
	    	 
	}

	@Override
	public int size() {
		// The count byte plus five tag bytes give a fixed 6. The three string sizes and two long
		// sizes are added to that.
		int i = 1;
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(fileName_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(fileSize_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(fileType_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(fileKey_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(chartTopicId_);
		}
		return i;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker packer) {
		// Five fields follow. This number must match the number of blocks below and the minimum
		// that unpackData checks.
		packer.putByte((byte) 5);
		{
			packer.putByte((byte) 3);
			packer.putString(fileName_);
		}
		{
			packer.putByte((byte) 2);
			packer.putLong(fileSize_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(fileType_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(fileKey_);
		}
		{
			packer.putByte((byte) 2);
			packer.putLong(chartTopicId_);
		}
	}

	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker packer) throws com.belrebex.base.component.aace.packer.PackException {
		byte count = packer.getByte();
		// A count below 5 throws code 3 before any field is read.
		if (count < 5) {
			throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		}
	
		// The tags alternate between 3 for strings and 2 for longs. A mismatch throws code 5, and
		// any earlier fields stay assigned.
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			fileName_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			fileSize_ = packer.getLong();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			fileType_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			fileKey_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			chartTopicId_ = packer.getLong();
		
	
		// skip any trailing fields this class does not know
		for (; count > 5; count--) {
			// With a count of 7, two unknown fields are skipped, so a TopicContent list keeps
			// reading from the next element.
			packer.skipField();
		}
	}
}
