/*
 * Describes one opened share: the amount, the receiving user's RedPacketUserInfo, an open time and
 * two flags. It is packed with trailing-default trimming like the location and user structs. size
 * and packData repeat the same count rule and then emit a tag and a value per kept field, with the
 * user written as a nested struct through its own packData. unpackData reads up to the received
 * count, creates the user object if needed, and skips any extra fields.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public  class SubRedPacketDetail implements Packable
{
    protected long money_ = 0;
    /**
     * Starts as an empty user object rather than null, which changes where the trimming in size
     * and packData stops.
     */
    protected RedPacketUserInfo user_ = new RedPacketUserInfo();
    protected long openTime_ = 0;
    protected boolean isBest_ = false;
    protected boolean isAddAccount_ = false;

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(5);
        fieldNames.add("money");
        fieldNames.add("user");
        fieldNames.add("openTime");
        fieldNames.add("isBest");
        fieldNames.add("isAddAccount");
        return fieldNames;
    }

    public long getMoney() {
        return money_;
    }

    public void setMoney(long money) {
        this.money_ = money;
    }

    public RedPacketUserInfo getUser() {
        return user_;
    }

    public void setUser(RedPacketUserInfo user) {
        this.user_ = user;
    }

    public long getOpenTime() {
        return openTime_;
    }

    public void setOpenTime(long openTime) {
        this.openTime_ = openTime;
    }

    public boolean getIsBest() {
        return isBest_;
    }

    public void setIsBest(boolean isBest) {
        this.isBest_ = isBest;
    }

    public boolean getIsAddAccount() {
        return isAddAccount_;
    }

    public void setIsAddAccount(boolean isAddAccount) {
        this.isAddAccount_ = isAddAccount;
    }

    @Override
    public int size()   {
        // trailing fields that still hold their default values are not written
    	byte max;
    	{
    		// For a new object with nothing set this gives 2. The three trailing defaults drop,
    		// but the non-null user stops the count, so money 0 and the empty user are still
    		// written. Money can be trimmed only after setUser(null).
    		max = (byte)5;
    		if((isAddAccount_ == false))
    		{
    			max --;
    			if((isBest_ == false))
    			{
    				max --;
    				if(openTime_ == 0)
    				{
    					max--;
    					if(user_ == null)
    					{	max--;
    						if(money_ == 0)
    							max--;
    					}
    				}
    			}
    		}
    	}
        int length = 1;
         if (max == 0) return length;
         {
        	length += 1;
        	length += MessagePacker.sizeLong(money_);	
    		if (max == 1) return length;
        	length += 1;
        	// The nested user contributes its own count byte and fields through its size().
        	length += user_.size();
    		if (max == 2) return length;
        	length += 1;
        	length += MessagePacker.sizeLong(openTime_);
        	
    		if (max == 3) return length;
        	// Each boolean costs a tag byte plus one value byte, hence the flat 2.
        	length += 2;
        	
    		if (max == 4) return length;
        	length += 2;
        
       
        }
        
        return length;
    }

    @Override
    public void packData(MessagePacker mp) {
    	byte max;
    	{
    		max = (byte)5;
    		if((isAddAccount_ == false))
    		{
    			max --;
    			if((isBest_ == false))
    			{
    				max --;
    				if(openTime_ == 0)
    				{
    					max--;
    					if(user_ == null)
    					{	max--;
    						if(money_ == 0)
    							max--;
    					}
    				}
    			}
    		}
    	}
        byte fc = max;
        mp.putByte(fc);
        if (fc==0) return;
        mp.putByte((byte)2);
        mp.putLong(money_);
        if (fc==1) return ;
        // Tag 6 precedes the nested struct, which then writes its own field count.
        mp.putByte((byte)6);
        user_.packData(mp);
        if (fc==2) return;
        mp.putByte((byte)2);
        mp.putLong(openTime_);
        if (fc==3) return ;
        mp.putByte((byte)1);
        mp.putBoolean(isBest_);
        if (fc==4) return ;
        mp.putByte((byte)1);
        mp.putBoolean(isAddAccount_);
    }

    @Override
    public void unpackData(MessagePacker mp) throws PackException {
        byte fc = mp.getByte();
        int i = 0;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.money_ = mp.getLong();
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        // Recreates the user if it was set to null, so decoding the user field always has an
        // object to fill.
        if (this.user_ == null) this.user_ = new RedPacketUserInfo();
        this.user_.unpackData(mp);
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.openTime_ = mp.getLong();
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.isBest_ = mp.getBoolean();
        i++;
        if (i>=fc) return ;
        if (!MessagePacker.matchType(mp.readField().type, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.isAddAccount_ = mp.getBoolean();
        i++;
        
        for(;i<fc;i++)
        	mp.skipField();
    }


}
