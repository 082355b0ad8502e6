/*
 * Packs one thumb-up record, a time and two strings, with MessagePacker, always writing exactly
 * three fields in the order time, uid, name. unpackData() accepts a count of three or more, checks
 * each type byte before reading the value, and skips any extra fields.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkCircleThumbup implements Packable{
    protected long time_;
    /**
     * These have no initializer, so they are null until they are set or unpacked.
     */
    protected String name_;
    protected String uid_;

    public static ArrayList<String> names() {
        ArrayList<String> fieldsname = new ArrayList<String>(3);
        fieldsname.add("time");
        fieldsname.add("uid");
        fieldsname.add("name");
        return fieldsname;
    }

    
    public long getTime() {
        return this.time_;
    }

    public void setTime(long time) {
        time_=time;
    }

    
    public String getUid() {
        return this.uid_;
    }

    public void setUid(String uid) {
        uid_=uid;
    }

    
    public String getName() {
        return this.name_;
    }

    public void setName(String name) {
        name_=name;
    }

    
    @Override
    public int size() {
        // One count byte, then a type byte plus the encoded length for each of the three fields.
        return 1 + 1 + MessagePacker.sizeOfLong(time_) + 1 + MessagePacker.sizeOfString(uid_) + 1 + MessagePacker.sizeOfString(name_);
    }

    @Override
    public void packData(MessagePacker pk) {
        // The count is fixed at 3 because no field is ever left out.
        pk.putByte((byte) 3);

        pk.putByte((byte) 2);
        pk.putLong(time_);

        pk.putByte((byte) 3);
        pk.putString(uid_);

        pk.putByte((byte) 3);
        pk.putString(name_);
    }

    @Override
    public void unpackData(MessagePacker pk) throws PackException {
        byte validcount = pk.getByte();
        if (validcount < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        time_ = pk.getLong();

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = pk.getString();

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = pk.getString();

        // Fields past the third are skipped, so a longer record still decodes.
        for (int i = 3; i < validcount; ++i) {
            pk.skipField();
        }
    }


}
