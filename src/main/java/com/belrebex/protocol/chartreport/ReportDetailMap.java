/*
 * Holds a title string and a sorted map from string keys to lists of strings, sent as a two-field
 * Packable message. packData walks the map in key order, writing each key and then its value list,
 * and size() repeats that walk to predict the byte length. unpackData replaces whatever map the
 * object held with a new TreeMap built from the stream.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.Packable;

public class ReportDetailMap implements Packable{

	protected java.lang.String title_;
	/**
	 * Because a TreeMap keeps its keys sorted, packData writes the entries in ascending key order
	 * whatever order they were inserted in.
	 */
	protected java.util.TreeMap<String, java.util.ArrayList<String>> detailMap_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(2);
		list.add("title");
		list.add("detailMap");
		
		return list;
	}


	
	public java.lang.String getTitle() {
	    	return title_;
	    	
	 }
	public void setTitle(java.lang.String title) {
	    	this.title_ = title;
	    	 
	}
	
	public java.util.TreeMap<String, java.util.ArrayList<String>> getDetailMap() {
	    	return detailMap_;
	    	
	 }
	public void setDetailMap(java.util.TreeMap<String, java.util.ArrayList<String>> detailMap) {
	    	this.detailMap_ = detailMap;
	    	 
	}

	@Override
	public int size() {
		int i = 1;
		{
			i += 1;
			i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(title_);
		}
		{
			// Adds four tag bytes for the map. A null map then adds 1. Otherwise it adds an int
			// count and, for each entry, the key size plus either 1 for a null value list or an
			// int count plus the size of each string.
			i += 4;
			if (detailMap_ == null) {
				i += 1;
			} else {
				i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(detailMap_.size());
				for (java.util.Map.Entry<java.lang.String, java.util.ArrayList<java.lang.String>> it : detailMap_.entrySet()) {
					i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(it.getKey());
					{
					if (it.getValue() == null) {
						i += 1;
					} else {
						i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(it.getValue().size());
						for (int j = 0; j < it.getValue().size(); j++) {
							i += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(it.getValue().get(j));
						}
					}
					}
				}
			}
		}
		return i;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker packer) {
		packer.putByte((byte) 2);
		{
			packer.putByte((byte) 3);
			packer.putString(title_);
		}
		{
			// The tag bytes 5, 3, 4, 3 are the four counted in size(). The 5 is the value
			// unpackData matches as baseType.
			packer.putByte((byte) 5);
			packer.putByte((byte) 3);
			packer.putByte((byte) 4);
			packer.putByte((byte) 3);
			if (detailMap_ == null) {
				packer.putByte((byte) 0);
			} else {
				packer.putInt(detailMap_.size());
				for (java.util.Map.Entry<java.lang.String, java.util.ArrayList<java.lang.String>> it : detailMap_.entrySet()) {
					packer.putString(it.getKey());
					// A null value list becomes one zero byte, which matches the 1 that size()
					// counts for it.
					if (it.getValue() == null) {
						packer.putByte((byte) 0);
					} else {
						packer.putInt(it.getValue().size());
						for (int i = 0; i < it.getValue().size(); i++) {
							packer.putString(it.getValue().get(i));
						}
					}
				}
			}
		}
	}

	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker packer) throws com.belrebex.base.component.aace.packer.PackException {
		byte count = packer.getByte();
		if (count < 2) {
			throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		}
	
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		
			title_ = packer.getString();
		
		if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.readFieldType().baseType, (byte) 5)) {
			throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	
		{
			// Counts below zero or above 10485760 throw code 3.
			int j = packer.getInt();
			if (j > 10485760 || j < 0) {
				throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			}
			// A new map is always created, even when j is 0, so an empty map decodes as empty
			// rather than null.
			detailMap_ = new java.util.TreeMap<String, java.util.ArrayList<String>>();
			for (int i = 0; i < j; i++) {
				{
				java.lang.String keyEntry = packer.getString();
				{
					int jSub = packer.getInt();
					if (jSub > 10485760 || jSub < 0) {
						throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
					}
					// Stays null when jSub is 0, so both empty and null value lists come back as
					// null.
					java.util.ArrayList<String> valueEntry = null;
					if (jSub > 0) {
						valueEntry = new java.util.ArrayList<String>(jSub);
					}
					for (int iSub = 0; iSub < jSub; iSub++) {
						valueEntry.add(packer.getString());
					}
					// If a key appears twice, only the last list read is kept, because put
					// replaces the earlier value.
					detailMap_.put(keyEntry, valueEntry);
				}
				}
			}
		}
	
		// skip any trailing fields this class does not know
		for (; count > 2; count--) {
			packer.skipField();
		}
	}
}
