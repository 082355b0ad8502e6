/*
 * Holds one public account's profile (id, name, logo, function, menus, config, type, update time,
 * introduction, owner, service phone, pinyin, mute flag, address) and converts it to and from the
 * packer's field-by-field binary form. packData writes a field count byte and then, for each of
 * the 14 fields, a type byte followed by the value. unpackData reads them back in the same order
 * and checks each type byte. size() must count exactly the bytes packData writes. The three
 * methods and names() share one field order and must change together; OpenAccountsQueryResult
 * packs lists of these objects inline through the same methods.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OpenAccount implements Packable
{
    public OpenAccount()
    {
    }


    /**
     * Introduction text; declared first but packed and named ninth, so the order on the wire comes
     * from packData and not from declaration order.
     */
    protected String introduce_;
    
    /**
     * 公众账户id
     */
    protected String openId_;
    
    /**
     * 公众账户名称
     */
    protected String name_;
    
    /**
     * 公众账户logo
     */
    protected String logoUrl_;
    
    /**
     * 账户功能
     */
    protected int function_;
    
    /**
     * 菜单
     */
    protected String menus_;
    
    /**
     * 配置信息
     */
    protected String config_;
    
    /**
     * 账户类型
     */
    protected int type_;
    
    /**
     * 更新时间
     */
    protected long updateTime_;
    
    protected String owner_;
    
    /**
     * 客服电话
     */
    protected String serviceTelephone_;
    
    /**
     * 公众号拼音
     */
    protected String pinyin_;
    
    /**
     * 是否免打扰
     */
    protected int isMute_;
    
    /**
     * 公众号地址
     */
    protected String address_;
    
    
    public String getOpenId()
    {
        return openId_;
    }
        
    public void setOpenId(String openId)
    {
        openId_ = openId;
    }
    
    public String getName()
    {
        return name_;
    }
        
    public void setName(String name)
    {
        name_ = name;
    }
    
    public String getLogoUrl()
    {
        return logoUrl_;
    }
        
    public void setLogoUrl(String logoUrl)
    {
        logoUrl_ = logoUrl;
    }
    
    public int getFunction()
    {
        return function_;
    }
        
    public void setFunction(int function)
    {
        function_ = function;
    }
    
    public String getMenus()
    {
        return menus_;
    }
        
    public void setMenus(String menus)
    {
        menus_ = menus;
    }
    
    public String getConfig()
    {
        return config_;
    }
        
    public void setConfig(String config)
    {
        config_ = config;
    }
    
    public int getType()
    {
        return type_;
    }
        
    public void setType(int type)
    {
        type_ = type;
    }
    
    public long getUpdateTime()
    {
        return updateTime_;
    }
        
    public void setUpdateTime(long updateTime)
    {
        updateTime_ = updateTime;
    }
    
    public String getIntroduce()
    {
        return introduce_;
    }
        
    public void setIntroduce(String introduce)
    {
        introduce_ = introduce;
    }
    
    public String getOwner()
    {
        return owner_;
    }
        
    public void setOwner(String owner)
    {
        owner_ = owner;
    }
    
    public String getServiceTelephone()
    {
        return serviceTelephone_;
    }
        
    public void setServiceTelephone(String serviceTelephone)
    {
        serviceTelephone_ = serviceTelephone;
    }
    
    public String getPinyin()
    {
        return pinyin_;
    }
        
    public void setPinyin(String pinyin)
    {
        pinyin_ = pinyin;
    }
    
    public int getIsMute()
    {
        return isMute_;
    }
        
    public void setIsMute(int isMute)
    {
        isMute_ = isMute;
    }
    
    public String getAddress()
    {
        return address_;
    }
        
    public void setAddress(String address)
    {
        address_ = address;
    }

    @Override
    public int size()
    {
        // The constant 15 is one count byte plus one type byte for each of the 14 fields; the rest
        // is each value's encoded size from MessagePacker, so a new field needs its type byte
        // added here as well as its value size.
        return 15 + MessagePacker.stringSize(openId_) + MessagePacker.stringSize(name_) + MessagePacker.stringSize(logoUrl_) + MessagePacker.intSize(function_) + MessagePacker.stringSize(menus_) + MessagePacker.stringSize(config_) + MessagePacker.intSize(type_) + MessagePacker.longSize(updateTime_) + MessagePacker.stringSize(introduce_) + MessagePacker.stringSize(owner_) + MessagePacker.stringSize(serviceTelephone_) + MessagePacker.stringSize(pinyin_) + MessagePacker.intSize(isMute_) + MessagePacker.stringSize(address_);
    }

    @Override
    public void packData(MessagePacker packer)
    {
        // The count must equal the number of fields written below and is what lets a reader with
        // fewer known fields skip the rest.
        packer.putByte((byte)14);
        // Each value is preceded by a type byte, 3 before every string and 2 before every int or
        // long, and unpackData checks the same byte at the same position.
        packer.putByte((byte)3);
        packer.putString(openId_);
        packer.putByte((byte)3);
        packer.putString(name_);
        packer.putByte((byte)3);
        packer.putString(logoUrl_);
        packer.putByte((byte)2);
        packer.putInt(function_);
        packer.putByte((byte)3);
        packer.putString(menus_);
        packer.putByte((byte)3);
        packer.putString(config_);
        packer.putByte((byte)2);
        packer.putInt(type_);
        // The long update time gets the same type byte 2 as the int fields, so only its position
        // tells the reader to call getLong.
        packer.putByte((byte)2);
        packer.putLong(updateTime_);
        packer.putByte((byte)3);
        packer.putString(introduce_);
        packer.putByte((byte)3);
        packer.putString(owner_);
        packer.putByte((byte)3);
        packer.putString(serviceTelephone_);
        packer.putByte((byte)3);
        packer.putString(pinyin_);
        packer.putByte((byte)2);
        packer.putInt(isMute_);
        packer.putByte((byte)3);
        packer.putString(address_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        // Number of fields the sender wrote; fewer than 14 means known fields are absent, so
        // decoding stops with code 3 before any field is read.
        final byte __pack_size = packer.getByte();
        if (__pack_size < 14)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Fields are read strictly in pack order; a type byte that fails matchType aborts with
        // code 5, leaving fields already read assigned and later ones unchanged.
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            openId_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            name_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            logoUrl_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            function_ = packer.getInt();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            menus_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            config_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            type_ = packer.getInt();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            updateTime_ = packer.getLong();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            introduce_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            owner_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            serviceTelephone_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            pinyin_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            isMute_ = packer.getInt();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            address_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // Fields beyond the 14 known ones are passed over, e.g. a count of 16 gives two skipField
        // calls, so the packer ends after this object; this matters when the account is nested in
        // a list and the next element follows directly.
        for (int __i = 14; __i < __pack_size; ++__i )
        {
            packer.skipField();
        }
    }

    /**
     * Retrieve the names of all the declared fields, the sequence should be
     * correspondent with the integer tags
     * 
     * @return list of field names
     */
    public static ArrayList<String> names()
    {
        // Names are listed in pack order (openId first, introduce ninth), not declaration order,
        // so index i names the i-th packed field.
        ArrayList<String> __field_names = new ArrayList<String>(
            14);
        __field_names.add("openId");
        __field_names.add("name");
        __field_names.add("logoUrl");
        __field_names.add("function");
        __field_names.add("menus");
        __field_names.add("config");
        __field_names.add("type");
        __field_names.add("updateTime");
        __field_names.add("introduce");
        __field_names.add("owner");
        __field_names.add("serviceTelephone");
        __field_names.add("pinyin");
        __field_names.add("isMute");
        __field_names.add("address");
        return __field_names;
    }
}
