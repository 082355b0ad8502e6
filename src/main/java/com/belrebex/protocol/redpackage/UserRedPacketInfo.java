/*
 * Holds one user's red-packet record and converts it to and from the tagged binary form used by
 * MessagePacker. packData writes a field count and then each of the seven fields as a type tag
 * followed by its value. unpackData reads the fields back in the same order and checks each tag.
 * size() predicts the byte length of that output, and names() lists the field names in the same
 * order, so all four must change together when a field is added, removed or reordered.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserRedPacketInfo implements Packable {


    protected long    id_;
    protected int     type_;
    protected int     status_;
    protected boolean isCreator_;
    protected String  otherName_;
    protected long value_;
    protected String  gmtTime_;



    /**
     * Builds a new list on each call, so a caller can change the returned list without affecting
     * any other caller.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fields = new ArrayList<String>(7);
        __fields.add("id");
        __fields.add("type");
        __fields.add("status");
        __fields.add("isCreator");
        __fields.add("otherName");
        __fields.add("value");
        __fields.add("gmtTime");
        return __fields;
    }

    public long getId() {
        return id_;
    }

    public void setId(long id_) {
        this.id_ = id_;
    }

    public short getType() {
        return (short)type_;
    }

    public void setType(short type_) {
        // The mask keeps the short's 16 bits as an unsigned value: setType((short)-1) stores
        // 65535, and getType casts it back to -1.
        this.type_ = 0xFFFF & type_;
    }

    public short getStatus() {
        return (short)status_;
    }

    public void setStatus(short status_) {
        // This field is stored as an unsigned 16-bit value, like type_, so any short survives the
        // round trip through the int field unchanged.
        this.status_ = 0xFFFF & status_;
    }

    public boolean getIsCreator() {
        return isCreator_;
    }

    public void setIsCreator(boolean isCreator_) {
        this.isCreator_ = isCreator_;
    }

    public String getOtherName() {
        return otherName_;
    }

    public void setOtherName(String otherName_) {
        this.otherName_ = otherName_;
    }

    public int getValue() {
        return (int)value_;
    }

    public void setValue(int value_) {
        // The mask stores the int as an unsigned 32-bit amount: setValue(-1) stores 4294967295 in
        // the long, and getValue truncates it back to -1.
        this.value_ = 0xFFFFFFFFL & value_;
    }

    public String getGmtTime() {
        return gmtTime_;
    }

    public void setGmtTime(String gmtTime_) {
        this.gmtTime_ = gmtTime_;
    }



    @Override
    public int size() {
        // putByte writes eight single bytes, which account for eight of the constant 9. isCreator_
        // is the only field with no size term, so the remaining byte is the one that stands for
        // it.
        return (((9 + MessagePacker.sizeOfLong(id_)) + MessagePacker.sizeOfInt(type_)) + MessagePacker.sizeOfInt(status_)) +
               MessagePacker.sizeOfString(otherName_) + MessagePacker.sizeOfLong(value_) + MessagePacker.sizeOfString(gmtTime_);
    }

    @Override
    public void packData(MessagePacker packer) {
        // The leading byte is the field count that unpackData compares against 7. Each later
        // putByte is the tag for the next value: 2 for the long and int fields, 1 for the boolean
        // and 3 for strings.
        packer.putByte((byte)(7));
        packer.putByte((byte)(2));
        packer.putLong(id_);
        packer.putByte((byte)(2));
        packer.putInt(type_);
        packer.putByte((byte)(2));
        packer.putInt(status_);
        packer.putByte((byte)(1));
        packer.putBoolean(isCreator_);
        packer.putByte((byte)(3));
        packer.putString(otherName_);
        packer.putByte((byte)(2));
        packer.putLong(value_);
        packer.putByte((byte)(3));
        packer.putString(gmtTime_);
    }

    @Override
    public void unpackData(MessagePacker packer)                   throws PackException { int __length = (int)packer.getByte();
                                      if (__length < 7) {
                                          throw new PackException(3, "PACK_LENGTH_ERROR");
                                      }
        // The do/while(false) body runs exactly once.
        do {
            // Each field must carry the expected tag, or code 5 is thrown. Fields read before the
            // mismatch keep their new values, so a failure leaves this object partly overwritten.
            if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)(2))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            id_ = packer.getLong();
            if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)(2))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            type_ = packer.getInt();
            if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)(2))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            status_ = packer.getInt();
            if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)(1))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            isCreator_ = packer.getBoolean();
            if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)(3))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            otherName_ = packer.getString();
            if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)(2))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            value_ = packer.getLong();
            if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)(3))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            gmtTime_ = packer.getString();
            // skip any remaining fields beyond the seven known ones
            for (int i = 7; i < __length; ++i) {
                packer.skipField();
            }
        } while (false);
        return;
    }

}
