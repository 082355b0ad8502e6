/*
 * Holds one activity record and converts it to and from the MessagePacker binary form: size
 * predicts the byte length, packData writes the fields, and unpackData reads them back, all in the
 * order that names lists. A message starts with a field-count byte, then each field as a type tag
 * followed by its value. sponsor_ and the list elements pack themselves through their own size,
 * packData and unpackData methods. The first 14 fields are always written. The last six are
 * dropped from the end while they still hold their defaults, and a reader accepts any count from
 * 14 upward, skipping fields past the twentieth.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ActivityInfo implements Packable
{
    protected long createTime_;
    protected long activityId_;
    /**
     * Starts as an empty member because size and packData call into sponsor_ directly; unpackData
     * creates a new one only if it has been set to null.
     */
    protected ActivityMember sponsor_ = new ActivityMember();
    protected String theme_;
    protected long begTime_;
    /**
     * endTime_ is in the always-written part of the message, so its default of -1 has no effect on
     * the field count.
     */
    protected long endTime_ = -1;
    protected String location_;
    protected long typeId_;
    protected String typeName_;
    protected long regDeadline_;
    /**
     * The lists start null. packData writes a null list as a zero length, and unpackData allocates
     * a list only when the length read is above zero.
     */
    protected ArrayList<InformedDepartment> informedDepartments_;
    protected ArrayList<ActivityMember> informedUsers_;
    protected ArrayList<ActivityMember> totalInformedUsers_;
    protected String content_;
    /**
     * These six trailing defaults (0, null, 0, 0, 0 and "") are exactly the values size and
     * packData test, so a new instance packs with a field count of 14.
     */
    protected long uplimitCount_ = 0;
    protected ArrayList<ActivityAttachment> attachments_;
    protected long commentCount_ = 0;
    protected int status_ = 0;
    protected int signStatus_ = 0;
    protected String QRCode_ = "";


    public ActivityInfo()
    {
    }

    /**
     * Builds a new list of the 20 field names each call, in the same order packData writes the
     * fields.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> fieldName = new ArrayList<String>(20);
        fieldName.add("createTime");
        fieldName.add("activityId");
        fieldName.add("sponsor");
        fieldName.add("theme");
        fieldName.add("begTime");
        fieldName.add("endTime");
        fieldName.add("location");
        fieldName.add("typeId");
        fieldName.add("typeName");
        fieldName.add("regDeadline");
        fieldName.add("informedDepartments");
        fieldName.add("informedUsers");
        fieldName.add("totalInformedUsers");
        fieldName.add("content");
        fieldName.add("uplimitCount");
        fieldName.add("attachments");
        fieldName.add("commentCount");
        fieldName.add("status");
        fieldName.add("signStatus");
        fieldName.add("QRCode");

        return fieldName;
    }


    public long getCreateTime()
    {
        return createTime_;
    }

    public void setCreateTime(long value)
    {
        this.createTime_ = value;
    }

    public long getActivityId()
    {
        return activityId_;
    }

    public void setActivityId(long value)
    {
        this.activityId_ = value;
    }

    public ActivityMember getSponsor()
    {
        return sponsor_;
    }

    public void setSponsor(ActivityMember value)
    {
        this.sponsor_ = value;
    }

    public String getTheme()
    {
        return theme_;
    }

    public void setTheme(String value)
    {
        this.theme_ = value;
    }

    public long getBegTime()
    {
        return begTime_;
    }

    public void setBegTime(long value)
    {
        this.begTime_ = value;
    }

    public long getEndTime()
    {
        return endTime_;
    }

    public void setEndTime(long value)
    {
        this.endTime_ = value;
    }

    public String getLocation()
    {
        return location_;
    }

    public void setLocation(String value)
    {
        this.location_ = value;
    }

    public long getTypeId()
    {
        return typeId_;
    }

    public void setTypeId(long value)
    {
        this.typeId_ = value;
    }

    public String getTypeName()
    {
        return typeName_;
    }

    public void setTypeName(String value)
    {
        this.typeName_ = value;
    }

    public long getRegDeadline()
    {
        return regDeadline_;
    }

    public void setRegDeadline(long value)
    {
        this.regDeadline_ = value;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in the next size and
     * packData.
     */
    public ArrayList<InformedDepartment> getInformedDepartments()
    {
        return informedDepartments_;
    }

    public void setInformedDepartments(ArrayList<InformedDepartment> value)
    {
        this.informedDepartments_ = value;
    }

    public ArrayList<ActivityMember> getInformedUsers()
    {
        return informedUsers_;
    }

    public void setInformedUsers(ArrayList<ActivityMember> value)
    {
        this.informedUsers_ = value;
    }

    public ArrayList<ActivityMember> getTotalInformedUsers()
    {
        return totalInformedUsers_;
    }

    public void setTotalInformedUsers(ArrayList<ActivityMember> value)
    {
        this.totalInformedUsers_ = value;
    }

    public String getContent()
    {
        return content_;
    }

    public void setContent(String value)
    {
        this.content_ = value;
    }

    public long getUplimitCount()
    {
        return uplimitCount_;
    }

    public void setUplimitCount(long value)
    {
        this.uplimitCount_ = value;
    }

    public ArrayList<ActivityAttachment> getAttachments()
    {
        return attachments_;
    }

    /**
     * Only null lets attachments_ and uplimitCount_ be trimmed. An empty list keeps the count at
     * 16 or more, and it is written as a zero length.
     */
    public void setAttachments(ArrayList<ActivityAttachment> value)
    {
        this.attachments_ = value;
    }

    public long getCommentCount()
    {
        return commentCount_;
    }

    public void setCommentCount(long value)
    {
        this.commentCount_ = value;
    }

    public int getStatus()
    {
        return status_;
    }

    public void setStatus(int value)
    {
        this.status_ = value;
    }

    public int getSignStatus()
    {
        return signStatus_;
    }

    public void setSignStatus(int value)
    {
        this.signStatus_ = value;
    }

    public String getQRCode()
    {
        return QRCode_;
    }

    /**
     * Any value other than "" forces all 20 fields to be written, because trimming starts only
     * when QRCode_ equals "".
     */
    public void setQRCode(String value)
    {
        this.QRCode_ = value;
    }



    /**
     * Returns the exact number of bytes packData will write. It repeats the same count logic and
     * the same per-field bytes, so the two methods must be changed together.
     */
    @Override
    public int size()
    {
        // trailing optional fields still at their defaults are left out of the message
        byte __count = 20;
        // The tests run from the last field backwards and stop at the first one that differs from
        // its default, so only a run of default fields at the very end is dropped. Example:
        // QRCode_ "", signStatus_ 0, status_ 0 and commentCount_ 5 give 20 - 3 = 17. commentCount_
        // and everything before it is written, even if attachments_ is null.
        if ("".equals(QRCode_))
        {
            --__count;
            if (this.signStatus_ == 0)
            {
                --__count;
                if (this.status_ == 0)
                {
                    --__count;
                    if (this.commentCount_ == 0)
                    {
                        --__count;
                        if (this.attachments_ == null)
                        {
                            --__count;
                            // uplimitCount_ can be dropped only when attachments_ is also dropped,
                            // so the lowest possible count is 14.
                            if (this.uplimitCount_ == 0)
                            {
                                --__count;
                            }
                        }
                    }
                }
            }
        }

        // field count byte plus the type byte of the first field
        int __len = 2 + MessagePacker.sizeOfInt64(createTime_);
        __len += 1 + MessagePacker.sizeOfInt64(activityId_);
        // The nested size already includes sponsor_'s own count byte and field tags; the 1 here is
        // only the tag written before it.
        __len += 1 + sponsor_.size();
        __len += 1 + MessagePacker.sizeOfString(theme_);
        __len += 1 + MessagePacker.sizeOfInt64(begTime_);
        __len += 1 + MessagePacker.sizeOfInt64(endTime_);
        __len += 1 + MessagePacker.sizeOfString(location_);
        __len += 1 + MessagePacker.sizeOfInt64(typeId_);
        __len += 1 + MessagePacker.sizeOfString(typeName_);
        __len += 1 + MessagePacker.sizeOfInt64(regDeadline_);
        // Each list costs two tag bytes. A null list adds one more byte for the zero length that
        // packData writes.
        __len += 2;
        if (null == informedDepartments_)
            __len += 1;
        else
        {
            // A non-null list adds its length as a varint, plus each element's full size including
            // that element's own count byte.
            __len += MessagePacker.sizeOfVarInt32(informedDepartments_.size());
            for (int i=0, l=informedDepartments_.size(); i<l; ++i)
            {
                __len += informedDepartments_.get(i).size();
            }
        }
        __len += 2;
        if (null == informedUsers_)
            __len += 1;
        else
        {
            __len += MessagePacker.sizeOfVarInt32(informedUsers_.size());
            for (int i=0, l=informedUsers_.size(); i<l; ++i)
            {
                __len += informedUsers_.get(i).size();
            }
        }
        __len += 2;
        if (null == totalInformedUsers_)
            __len += 1;
        else
        {
            __len += MessagePacker.sizeOfVarInt32(totalInformedUsers_.size());
            for (int i=0, l=totalInformedUsers_.size(); i<l; ++i)
            {
                __len += totalInformedUsers_.get(i).size();
            }
        }
        __len += 1 + MessagePacker.sizeOfString(content_);

        // Count 14 includes none of the trailing fields, and each deeper level adds the next one.
        // For example, count 17 adds uplimitCount_, attachments_ and commentCount_ and stops
        // before status_. These limits must match packData, or size will disagree with the bytes
        // actually written.
        if (__count != 14)
        {
            __len += 1 + MessagePacker.sizeOfInt64(uplimitCount_);
            if (__count != 15)
            {
                __len += 2;
                if (null == attachments_)
                    __len += 1;
                else
                {
                    __len += MessagePacker.sizeOfVarInt32(attachments_.size());
                    for (int i=0, l=attachments_.size(); i<l; ++i)
                    {
                        __len += attachments_.get(i).size();
                    }
                }
                if (__count != 16)
                {
                    __len += 1 + MessagePacker.sizeOfInt64(commentCount_);
                    if (__count != 17)
                    {
                        __len += 1 + MessagePacker.sizeOfVarInt32(status_);
                        if (__count != 18)
                        {
                            __len += 1 + MessagePacker.sizeOfVarInt32(signStatus_);
                            if (__count != 19)
                            {
                                __len += 1 + MessagePacker.sizeOfString(QRCode_);
                            }
                        }
                    }
                }
            }
        }

        return __len;
    }

    /**
     * Writes the count byte and then the fields in names order; the byte total equals what size
     * returns for the same state.
     */
    @Override
    public void packData(MessagePacker __pack)
    {
        // Same trimming as size: the count chosen here decides both the first byte and how far the
        // nested blocks below go.
        byte __count = 20;
        if ("".equals(QRCode_))
        {
            --__count;
            if (this.signStatus_ == 0)
            {
                --__count;
                if (this.status_ == 0)
                {
                    --__count;
                    if (this.commentCount_ == 0)
                    {
                        --__count;
                        if (this.attachments_ == null)
                        {
                            --__count;
                            if (this.uplimitCount_ == 0)
                            {
                                --__count;
                            }
                        }
                    }
                }
            }
        }

        __pack.packByte(__count);
        // Tag 2 goes before every integer field, whether written with packInt64 or packVarInt32.
        // Tag 3 goes before strings, 6 before the nested sponsor_, and the pair 4, 6 before each
        // list. unpackData checks the same base types.
        __pack.packByte((byte)2);
        __pack.packInt64(createTime_);
        __pack.packByte((byte)2);
        __pack.packInt64(activityId_);
        __pack.packByte((byte)6);
        // sponsor_ writes its own count byte and tagged fields inline, directly after its tag.
        sponsor_.packData(__pack);
        __pack.packByte((byte)3);
        __pack.packString(theme_);
        __pack.packByte((byte)2);
        __pack.packInt64(begTime_);
        __pack.packByte((byte)2);
        __pack.packInt64(endTime_);
        __pack.packByte((byte)3);
        __pack.packString(location_);
        __pack.packByte((byte)2);
        __pack.packInt64(typeId_);
        __pack.packByte((byte)3);
        __pack.packString(typeName_);
        __pack.packByte((byte)2);
        __pack.packInt64(regDeadline_);
        __pack.packByte((byte)4);
        __pack.packByte((byte)6);
        // A null list is written as the single byte 0, which a reader cannot tell apart from an
        // empty list.
        if (null == informedDepartments_)
            __pack.packByte((byte)0);
        else
        {
            __pack.packVarInt32(informedDepartments_.size());
            for (int i=0, l=informedDepartments_.size(); i<l; ++i)
            {
                informedDepartments_.get(i).packData(__pack);
            }
        }
        __pack.packByte((byte)4);
        __pack.packByte((byte)6);
        if (null == informedUsers_)
            __pack.packByte((byte)0);
        else
        {
            __pack.packVarInt32(informedUsers_.size());
            for (int i=0, l=informedUsers_.size(); i<l; ++i)
            {
                informedUsers_.get(i).packData(__pack);
            }
        }
        __pack.packByte((byte)4);
        __pack.packByte((byte)6);
        if (null == totalInformedUsers_)
            __pack.packByte((byte)0);
        else
        {
            __pack.packVarInt32(totalInformedUsers_.size());
            for (int i=0, l=totalInformedUsers_.size(); i<l; ++i)
            {
                totalInformedUsers_.get(i).packData(__pack);
            }
        }
        __pack.packByte((byte)3);
        __pack.packString(content_);

        // Writes only as many trailing fields as the count announces. For example, a count of 16
        // stops after attachments_, and count 20 writes all six.
        if (__count != 14)
        {
            __pack.packByte((byte)2);
            __pack.packInt64(uplimitCount_);
            if (__count != 15)
            {
                __pack.packByte((byte)4);
                __pack.packByte((byte)6);
                if (null == attachments_)
                    __pack.packByte((byte)0);
                else
                {
                    __pack.packVarInt32(attachments_.size());
                    for (int i=0, l=attachments_.size(); i<l; ++i)
                    {
                        attachments_.get(i).packData(__pack);
                    }
                }
                if (__count != 16)
                {
                    __pack.packByte((byte)2);
                    __pack.packInt64(commentCount_);
                    if (__count != 17)
                    {
                        __pack.packByte((byte)2);
                        // status_ is an int and is written as a VarInt32, but under the same tag 2
                        // as the 64-bit fields.
                        __pack.packVarInt32(status_);
                        if (__count != 18)
                        {
                            __pack.packByte((byte)2);
                            __pack.packVarInt32(signStatus_);
                            if (__count != 19)
                            {
                                __pack.packByte((byte)3);
                                __pack.packString(QRCode_);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Reads into this object in place. Trailing fields that the message leaves out keep their
     * current values, which on a new instance are the same defaults that packData trims.
     */
    @Override
    public void unpackData(MessagePacker __pack) throws PackException
    {
        byte __count = __pack.unpackByte();
        // The first 14 fields are always present, so a smaller count is rejected with error code 3
        // before anything else is read.
        if (__count < 14)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        // Before each field, its type tag is read and its base type compared with the expected
        // one. A mismatch throws error code 5 before the value is read.
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        createTime_ = __pack.unpackInt64();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        activityId_ = __pack.unpackInt64();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)6))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        // Guards against setSponsor(null) so that a nested member can always be read.
        if (null == sponsor_)
            sponsor_ = new ActivityMember();
        sponsor_.unpackData(__pack);
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        theme_ = __pack.unpackString();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        begTime_ = __pack.unpackInt64();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        endTime_ = __pack.unpackInt64();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        location_ = __pack.unpackString();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        typeId_ = __pack.unpackInt64();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        typeName_ = __pack.unpackString();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        regDeadline_ = __pack.unpackInt64();
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int l4 = __pack.unpackVarInt32();
        // Lengths outside 0 to 10485760 are rejected with error code 3 before any list is
        // allocated.
        if (l4 > 10485760 || l4 < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // With a zero length the field is left as it was: null on a new instance, or the previous
        // list with its contents on a reused one. A positive length always replaces the field with
        // a new list.
        if (l4 > 0)
            informedDepartments_ = new ArrayList<InformedDepartment>(l4);
        for (int i4=0; i4<l4; ++i4)
        {
            InformedDepartment o4;
            o4 = new InformedDepartment();
            // Each element consumes its own count byte and fields from the same packer, so the
            // elements must be read one after another.
            o4.unpackData(__pack);
            informedDepartments_.add(o4);
        }
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int l5 = __pack.unpackVarInt32();
        if (l5 > 10485760 || l5 < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (l5 > 0)
            informedUsers_ = new ArrayList<ActivityMember>(l5);
        for (int i5=0; i5<l5; ++i5)
        {
            ActivityMember o5;
            o5 = new ActivityMember();
            o5.unpackData(__pack);
            informedUsers_.add(o5);
        }
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int l6 = __pack.unpackVarInt32();
        if (l6 > 10485760 || l6 < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (l6 > 0)
            totalInformedUsers_ = new ArrayList<ActivityMember>(l6);
        for (int i6=0; i6<l6; ++i6)
        {
            ActivityMember o6;
            o6 = new ActivityMember();
            o6.unpackData(__pack);
            totalInformedUsers_.add(o6);
        }
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        content_ = __pack.unpackString();

        // The nested tests mirror packData. A count of 17 reads uplimitCount_, attachments_ and
        // commentCount_, and leaves status_, signStatus_ and QRCode_ unchanged.
        if (__count >= 15)
        {
            if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            uplimitCount_ = __pack.unpackInt64();
            if (__count >= 16)
            {
                if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)4))
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                int l9 = __pack.unpackVarInt32();
                if (l9 > 10485760 || l9 < 0)
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                if (l9 > 0)
                    attachments_ = new ArrayList<ActivityAttachment>(l9);
                for (int i9=0; i9<l9; ++i9)
                {
                    ActivityAttachment o9;
                    o9 = new ActivityAttachment();
                    o9.unpackData(__pack);
                    attachments_.add(o9);
                }
                if (__count >= 17)
                {
                    if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    commentCount_ = __pack.unpackInt64();
                    if (__count >= 18)
                    {
                        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        // Read as a VarInt32 to match how packData writes status_, even though the
                        // tag is the same as for the 64-bit fields.
                        status_ = __pack.unpackVarInt32();
                        if (__count >= 19)
                        {
                            if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            signStatus_ = __pack.unpackVarInt32();
                            if (__count >= 20)
                            {
                                if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)3))
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                QRCode_ = __pack.unpackString();
                            }
                        }
                    }
                }
            }
        }

        // skip fields added by newer protocol versions
        for (int i=20; i<__count; ++i)
        {
            // With a count of 20 or less this runs zero times. A count of 22 skips two fields, so
            // the packer ends up positioned after the whole message.
            __pack.skipField();
        }
    }

}
