/*
 * Encodes and decodes a new-message record with MessagePacker: four numeric fields are always
 * sent, followed by up to three strings. Trailing empty strings are left off the wire by lowering
 * the leading field count. size() repeats the same trimming as packData() so that the length it
 * predicts matches what is written. unpackData() reads the four numbers, then only as many strings
 * as the count says, leaving the rest at their current values.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkCircleNewMessage implements Packable {


    protected int type_;

    protected int existType_;

    protected String uid_ = "";

    protected long time_;

    protected long contentId_;

    protected String name_ = "";

    protected String text_ = "";


    /**
     * Lists the names in the order packData writes them, which puts time and contentId before uid,
     * unlike the field declarations.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fieldsname = new ArrayList<String>(7);
        fieldsname.add("type");
        fieldsname.add("existType");
        fieldsname.add("time");
        fieldsname.add("contentId");
        fieldsname.add("uid");
        fieldsname.add("name");
        fieldsname.add("text");
        return fieldsname;
    }

    
    public int getType() {
        return this.type_;
    }

    public void setType(int type) {
        type_=type;
    }

    
    public int getExistType() {
        return this.existType_;
    }

    public void setExistType(int existType) {
        existType_=existType;
    }

    
    public long getTime() {
        return this.time_;
    }

    public void setTime(long time) {
        time_=time;
    }

    
    public long getContentId() {
        return this.contentId_;
    }

    public void setContentId(long contentId) {
        contentId_=contentId;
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

    
    public String getText() {
        return this.text_;
    }

    public void setText(String text) {
        text_=text;
    }


    
    @Override
    public int size() {
        int ret = 1;

        // Only trailing empty strings are trimmed: an empty text gives 6, empty text and name give
        // 5, and all three empty give 4. An empty name followed by a non-empty text is still sent,
        // e.g. name "" with text "hi" keeps the count at 7.
        byte validcount = 7;
        if("".equals(text_)){
        	validcount = 6;
            if("".equals(name_)){
            	validcount--;
                if("".equals(uid_)){
                	validcount--;
                }
            }
        }
        
        // Each number costs one type byte plus its encoded length from sizeOfInt or sizeOfLong.
        ret += 1 + MessagePacker.sizeOfInt(type_);

        ret += 1 + MessagePacker.sizeOfInt(existType_);

        ret += 1 + MessagePacker.sizeOfLong(time_);

        ret += 1 + MessagePacker.sizeOfLong(contentId_);

        // These nested checks mirror packData: a count of 5 adds only uid, 6 adds uid and name,
        // and 7 adds all three.
        if (validcount != 4) {
            ret += 1 + MessagePacker.sizeOfString(uid_);
            if (validcount != 5) {
                ret += 1 + MessagePacker.sizeOfString(name_);
                if (validcount != 6) {
                    ret += 1 + MessagePacker.sizeOfString(text_);
                }
            }
        }

        return ret;
    }

    @Override
    public void packData(MessagePacker pk) {
        // Must reach the same count as size(), so that size() reports exactly the bytes written
        // here.
        byte validcount = 7;
        if("".equals(text_)){
        	validcount = 6;
            if("".equals(name_)){
            	validcount--;
                if("".equals(uid_)){
                	validcount--;
                }
            }
        }
        pk.putByte(validcount);

        pk.putByte((byte) 2);
        pk.putInt(type_);

        pk.putByte((byte) 2);
        pk.putInt(existType_);

        // time_ and contentId_ use the same tag 2 as the int fields but are written through
        // putLong.
        pk.putByte((byte) 2);
        pk.putLong(time_);

        pk.putByte((byte) 2);
        pk.putLong(contentId_);

        // Strings always follow the fixed order uid, name, text, and writing stops where the count
        // says the rest are empty.
        if (validcount != 4) {
            pk.putByte((byte) 3);
            pk.putString(uid_);
            if (validcount != 5) {
                pk.putByte((byte) 3);
                pk.putString(name_);
                if (validcount != 6) {
                    pk.putByte((byte) 3);
                    pk.putString(text_);
                }
            }
        }
    }

    @Override
    public void unpackData(MessagePacker pk) throws PackException {
        byte validcount = pk.getByte();
        // The four numeric fields are mandatory, so a smaller count is rejected.
        if (validcount < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = pk.getInt();

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        existType_ = pk.getInt();

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        time_ = pk.getLong();

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        contentId_ = pk.getLong();

        // Strings missing from the wire are not reset: an object reused for decoding keeps its old
        // values there, while a new one keeps the empty defaults.
        if (validcount >= 5) {
            if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            uid_ = pk.getString();
            if (validcount >= 6) {
                if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                name_ = pk.getString();
                if (validcount >= 7) {
                    if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    text_ = pk.getString();
                }
            }
        }
        // Skips fields beyond the seven known ones when a sender packs more.
        for (int i = 7; i < validcount; ++i) {
            pk.skipField();
        }
    }

}
