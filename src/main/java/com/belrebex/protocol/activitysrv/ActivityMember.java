/*
 * Holds a member record with a uid, a user name, registration and sign-in flags and times, and a
 * source code, and packs it in the same count-then-tagged-fields layout that ActivityInfo uses
 * when it embeds this type. uid_ and userName_ are always written. The other five fields are
 * trimmed from the end while they equal their defaults, so size and packData must compute the same
 * count. unpackData accepts a count of 2 or more, leaves absent fields unchanged and skips any
 * past the seventh.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ActivityMember implements Packable
{
    protected String uid_;
    protected String userName_;
    /**
     * These defaults (false, -1, false, -1 and 1) are the exact values the trimming tests compare
     * against, so a new member packs with a field count of 2.
     */
    protected boolean isRegistered_ = false;
    protected long regTime_ = -1;
    protected boolean isSignIn_ = false;
    protected long signTime_ = -1;
    /**
     * The default here is 1, not 0, so a source_ of 0 is always written.
     */
    protected int source_ = 1;


    public ActivityMember()
    {
    }

    /**
     * Returns a new list of the seven field names each call, in wire order.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> fieldName = new ArrayList<String>(7);
        fieldName.add("uid");
        fieldName.add("userName");
        fieldName.add("isRegistered");
        fieldName.add("regTime");
        fieldName.add("isSignIn");
        fieldName.add("signTime");
        fieldName.add("source");

        return fieldName;
    }


    public String getUid()
    {
        return uid_;
    }

    public void setUid(String value)
    {
        this.uid_ = value;
    }

    public String getUserName()
    {
        return userName_;
    }

    public void setUserName(String value)
    {
        this.userName_ = value;
    }

    public boolean getIsRegistered()
    {
        return isRegistered_;
    }

    public void setIsRegistered(boolean value)
    {
        this.isRegistered_ = value;
    }

    public long getRegTime()
    {
        return regTime_;
    }

    public void setRegTime(long value)
    {
        this.regTime_ = value;
    }

    public boolean getIsSignIn()
    {
        return isSignIn_;
    }

    public void setIsSignIn(boolean value)
    {
        this.isSignIn_ = value;
    }

    public long getSignTime()
    {
        return signTime_;
    }

    public void setSignTime(long value)
    {
        this.signTime_ = value;
    }

    public int getSource()
    {
        return source_;
    }

    public void setSource(int value)
    {
        this.source_ = value;
    }



    /**
     * Returns the exact byte count packData will write, using the same trimming and the same
     * per-field bytes.
     */
    @Override
    public int size()
    {
        // trailing optional fields still at their defaults are left out of the message
        byte __count = 7;
        // Trimming stops at the first non-default field, working backwards. Example: source_ 1,
        // signTime_ -1, isSignIn_ false and regTime_ set gives 7 - 3 = 4, so uid_, userName_,
        // isRegistered_ and regTime_ are written.
        if (this.source_ == 1)
        {
            --__count;
            if (this.signTime_ == -1)
            {
                --__count;
                if (!this.isSignIn_)
                {
                    --__count;
                    if (this.regTime_ == -1)
                    {
                        --__count;
                        if (!this.isRegistered_)
                        {
                            --__count;
                        }
                    }
                }
            }
        }

        // field count byte plus the type byte of the first field
        int __len = 2 + MessagePacker.sizeOfString(uid_);
        __len += 1 + MessagePacker.sizeOfString(userName_);

        if (__count != 2)
        {
            // A boolean is counted as two bytes: its tag and one byte for the value.
            __len += 2;
            if (__count != 3)
            {
                __len += 1 + MessagePacker.sizeOfInt64(regTime_);
                if (__count != 4)
                {
                    __len += 2;
                    if (__count != 5)
                    {
                        __len += 1 + MessagePacker.sizeOfInt64(signTime_);
                        if (__count != 6)
                        {
                            __len += 1 + MessagePacker.sizeOfVarInt32(source_);
                        }
                    }
                }
            }
        }

        return __len;
    }

    @Override
    public void packData(MessagePacker __pack)
    {
        // Must match the count logic in size, because this count decides both the first byte
        // written and how many trailing fields follow.
        byte __count = 7;
        if (this.source_ == 1)
        {
            --__count;
            if (this.signTime_ == -1)
            {
                --__count;
                if (!this.isSignIn_)
                {
                    --__count;
                    if (this.regTime_ == -1)
                    {
                        --__count;
                        if (!this.isRegistered_)
                        {
                            --__count;
                        }
                    }
                }
            }
        }

        __pack.packByte(__count);
        __pack.packByte((byte)3);
        __pack.packString(uid_);
        __pack.packByte((byte)3);
        __pack.packString(userName_);

        if (__count != 2)
        {
            // Tag 1 goes before each boolean, and tag 2 before both the Int64 times and the
            // VarInt32 source_.
            __pack.packByte((byte)1);
            __pack.packBool(isRegistered_);
            if (__count != 3)
            {
                __pack.packByte((byte)2);
                __pack.packInt64(regTime_);
                if (__count != 4)
                {
                    __pack.packByte((byte)1);
                    __pack.packBool(isSignIn_);
                    if (__count != 5)
                    {
                        __pack.packByte((byte)2);
                        __pack.packInt64(signTime_);
                        if (__count != 6)
                        {
                            __pack.packByte((byte)2);
                            __pack.packVarInt32(source_);
                        }
                    }
                }
            }
        }

    }

    /**
     * Reads into this object in place. A count of 4, for example, sets the first four fields and
     * leaves isSignIn_, signTime_ and source_ unchanged.
     */
    @Override
    public void unpackData(MessagePacker __pack) throws PackException
    {
        byte __count = __pack.unpackByte();
        // Only uid_ and userName_ are required, so any count below 2 is rejected with error code
        // 3.
        if (__count < 2)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = __pack.unpackString();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        userName_ = __pack.unpackString();

        if (__count >= 3)
        {
            if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)1))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            isRegistered_ = __pack.unpackBool();
            if (__count >= 4)
            {
                if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                regTime_ = __pack.unpackInt64();
                if (__count >= 5)
                {
                    if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)1))
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    isSignIn_ = __pack.unpackBool();
                    if (__count >= 6)
                    {
                        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        signTime_ = __pack.unpackInt64();
                        if (__count >= 7)
                        {
                            if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            source_ = __pack.unpackVarInt32();
                        }
                    }
                }
            }
        }

        // skip fields added by newer protocol versions
        for (int i=7; i<__count; ++i)
        {
            // Runs only when the count is above 7, consuming each extra field so that the
            // enclosing reader stays aligned.
            __pack.skipField();
        }
    }

}
