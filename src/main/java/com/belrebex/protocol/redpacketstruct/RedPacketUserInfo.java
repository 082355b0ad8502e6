/*
 * Carries three strings, uid, name and reply, and packs them with trailing-default trimming: a
 * count byte, then a type tag and a string for each field it keeps. size mirrors the counting in
 * packData. unpackData reads up to the received count, leaves later fields untouched and skips any
 * extra fields.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public  class RedPacketUserInfo implements Packable
{
    protected String uid_ = "";
    protected String name_ = "";
    protected String reply_ = "";

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(3);
        fieldNames.add("uid");
        fieldNames.add("name");
        fieldNames.add("reply");
        return fieldNames;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        this.uid_ = uid;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public String getReply() {
        return reply_;
    }

    public void setReply(String reply) {
        this.reply_ = reply;
    }

    @Override
    public int size()   {
        // trailing fields that still hold their default values are not written
        byte max;
    	{
    		// An empty string counts as a default. With uid set and name and reply empty the count
    		// is 1, but with only reply set the count is 3 and both empty strings before it are
    		// written.
    		max = (byte)3;
    		if(("".equals(reply_)))
    		{
    			max --;
    			if(("".equals(name_)))
    			{
    				max --;
    				if(("".equals(uid_)))
    					max--;
    			}
    		}
    	}
        // After the single count byte, each kept field costs a tag byte plus
        // MessagePacker.sizeString of its value.
        int length = 1;
         if (max == 0) return length;
         {
        	length += 1;
        	length += MessagePacker.sizeString(uid_);
    	
    		if (max == 1) return length;
        	length += 1;
        	length += MessagePacker.sizeString(name_);
        	
    		if (max == 2) return length;
        	length += 1;
        	length += MessagePacker.sizeString(reply_);	
        	
    
        }
        
        return length;
    }

    @Override
    public void packData(MessagePacker mp) {
    	byte max;
    	{
    		max = (byte)3;
    		if(("".equals(reply_)))
    		{
    			max --;
    			if(("".equals(name_)))
    			{
    				max --;
    				if(("".equals(uid_)))
    					max--;
    			}
    		}
    	}
        // Every field uses tag 3, and unpackData requires tag 3 before each string.
        byte fc = max;
        mp.putByte(fc);
        if (fc==0) return;
        mp.putByte((byte)3);
        mp.putString(uid_);
        if (fc==1) return ;
        mp.putByte((byte)3);
        mp.putString(name_);
        if (fc==2) return;
        mp.putByte((byte)3);
        mp.putString(reply_);
    }

    @Override
    public void unpackData(MessagePacker mp) throws PackException {
        // A count of zero returns at once, so an instance reused for decoding keeps its previous
        // strings.
        byte fc = mp.getByte();
        int i = 0;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.uid_ = mp.getString();
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.name_ = mp.getString();
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.reply_ = mp.getString();
        i++;
        
        // Skips any fields beyond the three read here, keeping the stream aligned.
        for(;i<fc;i++)
        	mp.skipField();
    }


}
