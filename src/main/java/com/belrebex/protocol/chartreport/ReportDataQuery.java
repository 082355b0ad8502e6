/*
 * Holds six numeric values and one string as a Packable message for MessagePacker. size() predicts
 * the encoded length. packData writes a field count of 7 and then a tag byte and a value for each
 * field. unpackData reads them back in the same fixed order. The three methods must list the
 * fields the same way, and names() gives the names in that order, so a new field has to go at the
 * end of all four together; a reader that expects fewer fields can then skip the extra ones.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.Packable;

public class ReportDataQuery implements Packable{

	protected long orgId_;
	protected long deptId_;
	protected String keyword_;
	protected long reportDate_;
	protected int reportType_;
	protected long lastReportId_;
	protected long pageSize_;

	/**
	 * Returns a new list on each call, in the same order in which packData writes the fields.
	 */
	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(7);
		list.add("orgId");
		list.add("deptId");
		list.add("keyword");
		list.add("reportDate");
		list.add("reportType");
		list.add("lastReportId");
		list.add("pageSize");
		
		return list;
	}


	
	public long getOrgId() {
	    	return orgId_;
	    	
	 }
	public void setOrgId(long orgId) {
	    	this.orgId_ = orgId;
	    	 
	}
	
	public long getDeptId() {
	    	return deptId_;
	    	
	 }
	public void setDeptId(long deptId) {
	    	this.deptId_ = deptId;
	    	 
	}
	
	public String getKeyword() {
	    	return keyword_;
	    	
	 }
	public void setKeyword(String keyword) {
	    	this.keyword_ = keyword;
	    	 
	}
	
	public long getReportDate() {
	    	return reportDate_;
	    	
	 }
	public void setReportDate(long reportDate) {
	    	this.reportDate_ = reportDate;
	    	 
	}
	
	public int getReportType() {
	    	return reportType_;
	    	
	 }
	public void setReportType(int reportType) {
	    	this.reportType_ = reportType;
	    	 
	}
	
	public long getLastReportId() {
	    	return lastReportId_;
	    	
	 }
	public void setLastReportId(long lastReportId) {
	    	this.lastReportId_ = lastReportId;
	    	 
	}
	
	public long getPageSize() {
	    	return pageSize_;
	    	
	 }
	public void setPageSize(long pageSize) {
	    	this.pageSize_ = pageSize;
	    	 
	}

	@Override
	public int size() {
		// Starts at 1 for the leading field-count byte. Each block adds one tag byte plus the
		// encoded size of its value, so the total is 8 fixed bytes plus five long sizes, one int
		// size and the keyword string size.
		int i = 1;
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(orgId_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(deptId_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(keyword_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(reportDate_);
		}
		{
			i += 1;
			// reportType_ is an int, but it takes the same one tag byte as the longs, so only its
			// value size differs.
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(reportType_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(lastReportId_);
		}
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(pageSize_);
		}
		return i;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker packer) {
		// unpackData uses this count to reject short messages and skip extra trailing fields. It
		// must equal the number of blocks below.
		packer.putByte((byte) 7);
		{
			packer.putByte((byte) 2);
			packer.putLong(orgId_);
		}
		{
			packer.putByte((byte) 2);
			packer.putLong(deptId_);
		}
		{
			packer.putByte((byte) 3);
			packer.putString(keyword_);
		}
		{
			packer.putByte((byte) 2);
			packer.putLong(reportDate_);
		}
		{
			// The int field is tagged 2 just like the longs, and unpackData expects that tag
			// before it calls getInt.
			packer.putByte((byte) 2);
			packer.putInt(reportType_);
		}
		{
			packer.putByte((byte) 2);
			packer.putLong(lastReportId_);
		}
		{
			packer.putByte((byte) 2);
			packer.putLong(pageSize_);
		}
	}

	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker packer) throws com.belrebex.base.component.aace.packer.PackException {
		// count is a signed byte, so a writer can announce at most 127 fields.
		byte count = packer.getByte();
		// Fewer than 7 fields means values are missing, so decoding fails with code 3 before any
		// field is read.
		if (count < 7) {
			throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		}
	
		// Each field is read only after its tag matches what packData wrote for it. A mismatch
		// throws code 5, and the fields already read stay overwritten.
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			// The value is assigned straight from the stream; only tags and counts are checked,
			// never the values themselves.
			orgId_ = packer.getLong();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			deptId_ = packer.getLong();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			keyword_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			reportDate_ = packer.getLong();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			// The tag check is the same as for the longs, so the tag alone does not tell int from
			// long; the fixed position of the field does.
			reportType_ = packer.getInt();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			lastReportId_ = packer.getLong();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			pageSize_ = packer.getLong();
		
	
		// skip any trailing fields this class does not know
		for (; count > 7; count--) {
			// For example, a count of 9 runs this twice, reading past two unknown fields so the
			// packer ends after this whole message.
			packer.skipField();
		}
	}
}
