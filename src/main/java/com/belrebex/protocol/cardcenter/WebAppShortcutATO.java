/*
 * Holds one web app shortcut record and converts it to and from the packed message format handled
 * by MessagePacker. packData writes a count byte of 9, then each field as a type tag followed by
 * its value, in the same order names() lists them. unpackData reads the fields back in that order
 * and checks each tag. size() predicts how many bytes packData will write, so a caller can
 * allocate the output buffer first. The four must stay in step: adding, removing or reordering a
 * field means changing all of them.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WebAppShortcutATO implements Packable
{
    protected String name_;
    protected long id_;
    protected String icon_;
    protected String target_;
    protected int targetType_;
    protected String appId_;
    protected String shortcutId_;
    protected boolean isShow_;
    protected int tokenType_;

    /**
     * Returns the wire field names in pack order as a new list on each call, so a caller may
     * modify it without affecting later calls.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> array = new ArrayList<String>(9);
        array.add("name");
        array.add("id");
        array.add("icon");
        array.add("target");
        array.add("targetType");
        array.add("appId");
        array.add("shortcutId");
        array.add("isShow");
        array.add("tokenType");
        return array;
    }

    public String getName()
    {
        return name_;
    }

    public void setName(String name)
    {
        name_ = name;
    }

    public long getId()
    {
        return id_;
    }

    public void setId(long id)
    {
        id_ = id;
    }

    public String getIcon()
    {
        return icon_;
    }

    public void setIcon(String icon)
    {
        icon_ = icon;
    }

    public String getTarget()
    {
        return target_;
    }

    public void setTarget(String target)
    {
        target_ = target;
    }

    public int getTargetType()
    {
        return targetType_;
    }

    public void setTargetType(int targetType)
    {
        targetType_ = targetType;
    }

    public String getAppId()
    {
        return appId_;
    }

    public void setAppId(String appId)
    {
        appId_ = appId;
    }

    public String getShortcutId()
    {
        return shortcutId_;
    }

    public void setShortcutId(String shortcutId)
    {
        shortcutId_ = shortcutId;
    }

    public boolean getIsShow()
    {
        return isShow_;
    }

    public void setIsShow(boolean isShow)
    {
        isShow_ = isShow;
    }

    public int getTokenType()
    {
        return tokenType_;
    }

    public void setTokenType(int tokenType)
    {
        tokenType_ = tokenType;
    }

    /**
     * Equals the bytes packData writes. The constant 11 covers the count byte, the nine tag bytes
     * and isShow_, which has no size term of its own; the helper calls add each remaining value's
     * encoded length. Any change to packData's output must be mirrored here, or the caller's
     * buffer will be the wrong length.
     */
    @Override
    public int size()
    {
        return 11
            + MessagePacker.stringSize(name_)
            + MessagePacker.longSize(id_)
            + MessagePacker.stringSize(icon_)
            + MessagePacker.stringSize(target_)
            + MessagePacker.intSize(targetType_)
            + MessagePacker.stringSize(appId_)
            + MessagePacker.stringSize(shortcutId_)
            + MessagePacker.intSize(tokenType_);
    }

    @Override
    public void packData(MessagePacker pk)
    {
        // The leading 9 is the field count that unpackData checks. Tag 3 precedes each string, 2
        // each long or int, and 1 the boolean, and the order must match unpackData exactly.
        pk.putByte((byte) 9);
        pk.putByte((byte) 3); pk.putString(name_);
        pk.putByte((byte) 2); pk.putLong(id_);
        pk.putByte((byte) 3); pk.putString(icon_);
        pk.putByte((byte) 3); pk.putString(target_);
        pk.putByte((byte) 2); pk.putInt(targetType_);
        pk.putByte((byte) 3); pk.putString(appId_);
        pk.putByte((byte) 3); pk.putString(shortcutId_);
        pk.putByte((byte) 1); pk.putBool(isShow_);
        pk.putByte((byte) 2); pk.putInt(tokenType_);
    }

    @Override
    public void unpackData(MessagePacker pk) throws PackException
    {
        // A count below 9 is treated as an error rather than defaulting the missing fields. Each
        // read is preceded by a tag check, so a mismatched stream fails with a type-match
        // PackException instead of misreading bytes. A count above 9 is accepted, and the extra
        // fields are skipped after the known ones.
        byte count = pk.getByte();
        if (count < 9) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        name_ = pk.getString();
        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        id_ = pk.getLong();
        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        icon_ = pk.getString();
        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        target_ = pk.getString();
        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        targetType_ = pk.getInt();
        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        appId_ = pk.getString();
        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        shortcutId_ = pk.getString();
        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        isShow_ = pk.getBool();
        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        tokenType_ = pk.getInt();
        // skip any fields beyond the known ones
        for (int i = 9; i < count; ++i) pk.skipField();
    }
}
