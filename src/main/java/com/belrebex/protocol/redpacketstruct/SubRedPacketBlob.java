/*
 * Groups unopened and opened packet details into two lists and packs them as a fixed two-field
 * struct. Each list is written as a list tag and an element tag, then either a single zero byte
 * for null or an int count followed by the packed bytes of each SubRedPacketDetail. size adds up
 * the same pieces by asking each element for its own size. unpackData reads both lists back and
 * builds a new list only when the count is positive.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public  class SubRedPacketBlob implements Packable
{
    protected ArrayList<SubRedPacketDetail> unOpenRedPackets_;
    protected ArrayList<SubRedPacketDetail> openRedPackets_;

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(2);
        fieldNames.add("unOpenRedPackets");
        fieldNames.add("openRedPackets");
        return fieldNames;
    }

    public ArrayList<SubRedPacketDetail> getUnOpenRedPackets() {
        return unOpenRedPackets_;
    }

    public void setUnOpenRedPackets(ArrayList<SubRedPacketDetail> unOpenRedPackets) {
        this.unOpenRedPackets_ = unOpenRedPackets;
    }

    public ArrayList<SubRedPacketDetail> getOpenRedPackets() {
        return openRedPackets_;
    }

    public void setOpenRedPackets(ArrayList<SubRedPacketDetail> openRedPackets) {
        this.openRedPackets_ = openRedPackets;
    }

    @Override
    public int size()   {
        int length = 1;
        length += 1;//content type
        length += 1;//item type
        // A null list costs one byte, matching the zero byte packData writes; an empty non-null
        // list costs sizeInt(0) instead.
        if(unOpenRedPackets_ == null)
        {
            length += 1; 
        }
        else
        {
            length += MessagePacker.sizeInt(unOpenRedPackets_.size());
            for(int i = 0; i < unOpenRedPackets_.size(); i++)
            {
                // Each element's size already includes its own count byte and its trimmed fields.
                length += unOpenRedPackets_.get(i).size();//value
            }
        }
        length += 1;//content type
        length += 1;//item type
        if(openRedPackets_ == null)
        {
            length += 1; 
        }
        else
        {
            length += MessagePacker.sizeInt(openRedPackets_.size());
            for(int i = 0; i < openRedPackets_.size(); i++)
            {
                length += openRedPackets_.get(i).size();//value
            }
        }
        return length;
    }

    @Override
    public void packData(MessagePacker mp) {
        mp.putByte((byte)2); //开始写结构体成员数量
        // The tag 4 written here is the value unpackData compares against for each list.
        mp.putByte((byte)4);
        mp.putByte((byte)6);
        if(unOpenRedPackets_ == null)
        {
            mp.putByte((byte)0); //null expression
        }
        else
        {
            mp.putInt(unOpenRedPackets_.size());
            for(int i = 0; i < this.unOpenRedPackets_.size(); i++)
            {
                unOpenRedPackets_.get(i).packData(mp);
            }
        }
        mp.putByte((byte)4);
        mp.putByte((byte)6);
        if(openRedPackets_ == null)
        {
            mp.putByte((byte)0); //null expression
        }
        else
        {
            mp.putInt(openRedPackets_.size());
            for(int i = 0; i < this.openRedPackets_.size(); i++)
            {
                openRedPackets_.get(i).packData(mp);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker mp) throws PackException {
        byte length = mp.getByte(); //开始获取结构体成员数量
        int i=0;
        if(length<2) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.matchType(mp.readField().type, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int unOpenRedPacketsLen = mp.getInt();
        // Counts above 10485760 or below zero throw error 3 before anything is allocated, which
        // bounds the capacity passed to ArrayList.
        if(unOpenRedPacketsLen>10485760 || unOpenRedPacketsLen < 0)  throw new PackException(3, "PACK_LENGTH_ERROR");
        // With a count of zero no list is created, so the field keeps its prior value, which is
        // null on a fresh object; callers must handle null as well as lists.
        if ( unOpenRedPacketsLen > 0) unOpenRedPackets_ = new ArrayList<SubRedPacketDetail>(unOpenRedPacketsLen);
        for(int j = 0; j < unOpenRedPacketsLen; j++)
        {
            SubRedPacketDetail item = new SubRedPacketDetail();
            item.unpackData(mp);
            unOpenRedPackets_.add(item);
        }
        if (!MessagePacker.matchType(mp.readField().type, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int openRedPacketsLen = mp.getInt();
        if(openRedPacketsLen>10485760 || openRedPacketsLen < 0)  throw new PackException(3, "PACK_LENGTH_ERROR");
        if ( openRedPacketsLen > 0) openRedPackets_ = new ArrayList<SubRedPacketDetail>(openRedPacketsLen);
        for(int j = 0; j < openRedPacketsLen; j++)
        {
            SubRedPacketDetail item = new SubRedPacketDetail();
            item.unpackData(mp);
            openRedPackets_.add(item);
        }
        
        // The two lists are the two known fields; anything after them is skipped.
        i+=2;
        for(;i<length;i++)
        	mp.skipField();
    }


}
