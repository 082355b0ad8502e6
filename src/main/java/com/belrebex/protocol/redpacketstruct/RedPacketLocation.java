/*
 * Holds a geographic point with address text, a point-of-interest string and an integer range, and
 * converts it to and from the MessagePacker byte format. packData writes a field-count byte, then
 * a type tag and a value for each field, in the order names() gives. size predicts how many bytes
 * packData will emit, so both repeat the same trimming rule. unpackData reads the same layout
 * back, stops at the count it finds, and skips fields beyond the five it knows.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public  class RedPacketLocation implements Packable
{
    protected double longitude_ = 0;
    protected double latitude_ = 0;
    protected String address_ = "";
    protected String poi_ = "";
    protected int range_ = 0;

    /**
     * Returns the wire names in the same order the fields are packed; a new list is built on every
     * call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(5);
        fieldNames.add("longitude");
        fieldNames.add("latitude");
        fieldNames.add("address");
        fieldNames.add("poi");
        fieldNames.add("range");
        return fieldNames;
    }

    public double getLongitude() {
        return longitude_;
    }

    public void setLongitude(double longitude) {
        this.longitude_ = longitude;
    }

    public double getLatitude() {
        return latitude_;
    }

    public void setLatitude(double latitude) {
        this.latitude_ = latitude;
    }

    public String getAddress() {
        return address_;
    }

    public void setAddress(String address) {
        this.address_ = address;
    }

    public String getPoi() {
        return poi_;
    }

    public void setPoi(String poi) {
        this.poi_ = poi;
    }

    public int getRange() {
        return range_;
    }

    public void setRange(int range) {
        this.range_ = range;
    }

    @Override
    public int size()   {
        // trailing fields that still hold their default values are not written
        byte max;
    	{
    		// Counts down from five while the last remaining field still equals its default, and
    		// stops at the first non-default one. For example, setting only longitude gives 1,
    		// while setting latitude with longitude left at 0 gives 2, because an inner default
    		// before a set field is still written.
    		max = (byte)5;
    		if(range_ == 0)
    		{
    			max --;
    			if(("".equals(poi_)))
    			{
    				max --;
    				if(("".equals(address_)))
    				{
    					max --;
    					if(latitude_ == 0)
    					{
    						max--;
    						if(longitude_ == 0)
    							max --;
    					}
    				}
    			}
    		}
    	}
        // One byte holds the field count, then each counted field adds one tag byte plus the
        // encoded size of its value; the early returns mirror those in packData.
        int length = 1;
         if (max == 0) return length;
         {
        	length += 1;
        	length += MessagePacker.sizeDouble(longitude_);
        	if (max == 1) return length;
        	length += 1;
        	length += MessagePacker.sizeDouble(latitude_);	
    		if (max == 2) return length;
        	length += 1;
        	length += MessagePacker.sizeString(address_);
    		if (max == 3) return length;
        	length += 1;
        	length += MessagePacker.sizeString(poi_);
        	
    		if (max == 4) return length;
        	length += 1;
        	length += MessagePacker.sizeInt(range_);	
        	
    
        }
        
        return length;
    }

    @Override
    public void packData(MessagePacker mp) {
    	byte max;
    	{
    		max = (byte)5;
    		if(range_ == 0)
    		{
    			max --;
    			if(("".equals(poi_)))
    			{
    				max --;
    				if(("".equals(address_)))
    				{
    					max --;
    					if(latitude_ == 0)
    					{
    						max--;
    						if(longitude_ == 0)
    							max --;
    					}
    				}
    			}
    		}
    	}
        // The count logic above is a copy of the one in size(); changing either one alone makes
        // size() disagree with the bytes written here.
        byte fc = max;
        mp.putByte(fc);
        if (fc==0) return;
        // Tag 7 precedes each double, 3 each string and 2 the int, and unpackData checks for the
        // same tags in the same order.
        mp.putByte((byte)7);
        mp.putDouble(longitude_);
        if (fc==1) return ;
        mp.putByte((byte)7);
        mp.putDouble(latitude_);
        if (fc==2) return;
        mp.putByte((byte)3);
        mp.putString(address_);
        if (fc==3) return;
        mp.putByte((byte)3);
        mp.putString(poi_);
        if (fc==4) return;
        mp.putByte((byte)2);
        mp.putInt(range_);
    }

    @Override
    public void unpackData(MessagePacker mp) throws PackException {
        // Fields past the received count are not read and keep the values this object already
        // held, so a reused instance can carry over old values.
        byte fc = mp.getByte();
        int i = 0;
        if (i>=fc) return ;
        // A tag that does not match the expected type throws error 5, and fields read before it
        // stay assigned.
        if (!MessagePacker.matchType(mp.readField().type, (byte)7)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.longitude_ = mp.getDouble();
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)7)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.latitude_ = mp.getDouble();
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.address_ = mp.getString();
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.poi_ = mp.getString();
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.range_ = mp.getInt();
        i++;
        
        // When the received count is above five, the extra fields are skipped so the stream stays
        // aligned for whatever is read after this struct.
        for(;i<fc;i++)
        	mp.skipField();
    }


}
