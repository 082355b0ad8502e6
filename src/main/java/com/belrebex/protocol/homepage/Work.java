/*
 * Holds six fields and converts them to and from the MessagePacker format: lists of WorkCard,
 * DataVo, WorkAdmin and ShortCutVo objects, a long version and a list of strings. Trailing fields
 * that are unset are dropped; for the lists that means null and for version_ it means zero. size
 * and packData count down from 6 while the last remaining field is unset, write that count first,
 * then write fields in names() order up to it. Nested objects are sized and written by their own
 * size and packData. unpackData builds each element with its no-argument constructor and its
 * unpackData, stops after as many fields as the count says, and skips any beyond the sixth.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class Work implements Packable
{
    public Work () {
    }
    protected ArrayList<WorkCard> cards_;
    public static ArrayList<String> names()
    {
        ArrayList<String> ret = new ArrayList<String>(6);
        ret.add("cards");
        ret.add("datas");
        ret.add("admins");
        ret.add("version");
        ret.add("allShortcuts");
        ret.add("tagNewAppIds");
        return ret;
    }
    public ArrayList<WorkCard> getCards ()
    {
        return cards_;
    }

    public void setCards (final ArrayList<WorkCard> cards)
    {
        cards_ = cards;
    }
    protected ArrayList<DataVo> datas_;
    public ArrayList<DataVo> getDatas ()
    {
        return datas_;
    }

    public void setDatas (final ArrayList<DataVo> datas)
    {
        datas_ = datas;
    }
    protected ArrayList<WorkAdmin> admins_;
    public ArrayList<WorkAdmin> getAdmins ()
    {
        return admins_;
    }

    public void setAdmins (final ArrayList<WorkAdmin> admins)
    {
        admins_ = admins;
    }
    /**
     * Zero counts as unset for the trailing-field trim, so a version of 0 is not sent when every
     * later field is also null.
     */
    protected long version_ = 0L;
    public long getVersion ()
    {
        return version_;
    }

    public void setVersion (final long version)
    {
        version_ = version;
    }
    protected ArrayList<ShortCutVo> allShortcuts_;
    public ArrayList<ShortCutVo> getAllShortcuts ()
    {
        return allShortcuts_;
    }

    public void setAllShortcuts (final ArrayList<ShortCutVo> allShortcuts)
    {
        allShortcuts_ = allShortcuts;
    }
    protected ArrayList<String> tagNewAppIds_;
    public ArrayList<String> getTagNewAppIds ()
    {
        return tagNewAppIds_;
    }

    public void setTagNewAppIds (final ArrayList<String> tagNewAppIds)
    {
        tagNewAppIds_ = tagNewAppIds;
    }
    @Override
    public int size()
    {
        // trailing fields holding default values are left out
        byte __mask__ = 6;
        // Only trailing unset fields are trimmed; the count stops dropping at the first set field
        // found from the end. For example, with tagNewAppIds_ and allShortcuts_ null and version_
        // 7, the count is 4, so cards, datas, admins and version are all written even if those
        // lists are null.
        if(tagNewAppIds_ == null) {
            --__mask__;
            if(allShortcuts_ == null) {
                --__mask__;
                if(version_ == 0) {
                    --__mask__;
                    if(admins_ == null) {
                        --__mask__;
                        if(datas_ == null) {
                            --__mask__;
                            if(cards_ == null) {
                                --__mask__;
                            }
                        }
                    }
                }
            }
        }
        // One byte for the count itself; with a count of 0 that is the whole message.
        int __n__ = 1;
        if(__mask__ == 0) return __n__;
        {
            // Two tag bytes come before each list. A null list costs one byte for the zero written
            // in its place; otherwise the list costs its count plus each element's own size.
            __n__ += 2;
            if(cards_ == null) {
                __n__ += 1;
            } else {
                __n__ += MessagePacker.sizeOfInt(cards_.size());
                for(int i = 0; i < cards_.size(); ++i) {
                    __n__ += cards_.get(i).size();
                }
            }
        }
        if(__mask__ == 1) return __n__;
        {
            __n__ += 2;
            if(datas_ == null) {
                __n__ += 1;
            } else {
                __n__ += MessagePacker.sizeOfInt(datas_.size());
                for(int i = 0; i < datas_.size(); ++i) {
                    __n__ += datas_.get(i).size();
                }
            }
        }
        if(__mask__ == 2) return __n__;
        {
            __n__ += 2;
            if(admins_ == null) {
                __n__ += 1;
            } else {
                __n__ += MessagePacker.sizeOfInt(admins_.size());
                for(int i = 0; i < admins_.size(); ++i) {
                    __n__ += admins_.get(i).size();
                }
            }
        }
        if(__mask__ == 3) return __n__;
        {
            // version_ takes a single tag byte plus the long.
            __n__ += 1;
            __n__ += MessagePacker.sizeOfLong(version_);
        }
        if(__mask__ == 4) return __n__;
        {
            __n__ += 2;
            if(allShortcuts_ == null) {
                __n__ += 1;
            } else {
                __n__ += MessagePacker.sizeOfInt(allShortcuts_.size());
                for(int i = 0; i < allShortcuts_.size(); ++i) {
                    __n__ += allShortcuts_.get(i).size();
                }
            }
        }
        if(__mask__ == 5) return __n__;
        {
            __n__ += 2;
            if(tagNewAppIds_ == null) {
                __n__ += 1;
            } else {
                __n__ += MessagePacker.sizeOfInt(tagNewAppIds_.size());
                for(int i = 0; i < tagNewAppIds_.size(); ++i) {
                    __n__ += MessagePacker.sizeOfString(tagNewAppIds_.get(i));
                }
            }
        }
        return __n__;
    }
    @Override
    public void packData(MessagePacker packer)
    {
        // This applies the same trimming as size; the two must agree so the computed size matches
        // the bytes written.
        byte __mask__ = 6;
        if(tagNewAppIds_ == null) {
            --__mask__;
            if(allShortcuts_ == null) {
                --__mask__;
                if(version_ == 0) {
                    --__mask__;
                    if(admins_ == null) {
                        --__mask__;
                        if(datas_ == null) {
                            --__mask__;
                            if(cards_ == null) {
                                --__mask__;
                            }
                        }
                    }
                }
            }
        }
        packer.putByte(__mask__);
        // Each early return stops after the last field the count covers, so a field inside the
        // count is written even when null, as a single zero byte.
        if(__mask__ == 0) return;
        {
            packer.putByte((byte)4);
            packer.putByte((byte)6);
            if(cards_ == null) {
                packer.putByte((byte)0);
            } else {
                packer.putInt(cards_.size());
                for(int i = 0; i < cards_.size(); ++i) {
                    // Each element's own packData writes its bytes directly after the list count,
                    // with nothing between elements.
                    cards_.get(i).packData(packer);
                }
            }
        }
        if(__mask__ == 1) return;
        {
            packer.putByte((byte)4);
            packer.putByte((byte)6);
            if(datas_ == null) {
                packer.putByte((byte)0);
            } else {
                packer.putInt(datas_.size());
                for(int i = 0; i < datas_.size(); ++i) {
                    datas_.get(i).packData(packer);
                }
            }
        }
        if(__mask__ == 2) return;
        {
            packer.putByte((byte)4);
            packer.putByte((byte)6);
            if(admins_ == null) {
                packer.putByte((byte)0);
            } else {
                packer.putInt(admins_.size());
                for(int i = 0; i < admins_.size(); ++i) {
                    admins_.get(i).packData(packer);
                }
            }
        }
        if(__mask__ == 3) return;
        {
            // version uses one tag byte, unlike the lists, which use two.
            packer.putByte((byte)2);
            packer.putLong(version_);
        }
        if(__mask__ == 4) return;
        {
            packer.putByte((byte)4);
            packer.putByte((byte)6);
            if(allShortcuts_ == null) {
                packer.putByte((byte)0);
            } else {
                packer.putInt(allShortcuts_.size());
                for(int i = 0; i < allShortcuts_.size(); ++i) {
                    allShortcuts_.get(i).packData(packer);
                }
            }
        }
        if(__mask__ == 5) return;
        {
            packer.putByte((byte)4);
            packer.putByte((byte)3);
            if(tagNewAppIds_ == null) {
                packer.putByte((byte)0);
            } else {
                packer.putInt(tagNewAppIds_.size());
                for(int i = 0; i < tagNewAppIds_.size(); ++i) {
                    packer.putString(tagNewAppIds_.get(i));
                }
            }
        }
    }
    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        byte __mask__ = packer.getByte();
        // A count of 0 means nothing was sent, so every field keeps its current value.
        if(__mask__ < 1) return;
        if(!MessagePacker.matchType(packer.readField().type, (byte)4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int __size0__ = packer.getInt();
        if(__size0__ > 10485760 || __size0__ < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // The list is allocated only for a positive count, so an empty list on the sender arrives
        // as null on a freshly built object.
        if(__size0__ > 0) cards_ = new ArrayList<WorkCard>(__size0__);
        for (int __index0__ = 0; __index0__ < __size0__; ++__index0__) {
            WorkCard v0;
            // Each element starts empty and is filled by its own unpackData, reading from the
            // current packer position.
            v0 = new WorkCard();
            v0.unpackData(packer);
            cards_.add(v0);
        }
        // Each count check returns before the next field, so fields beyond the count keep their
        // prior values and nothing needs skipping.
        if(__mask__ == 1) return;
        {
            if(!MessagePacker.matchType(packer.readField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int __size0__1 = packer.getInt();
            if(__size0__1 > 10485760 || __size0__1 < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(__size0__1 > 0) datas_ = new ArrayList<DataVo>(__size0__1);
            for (int __index0__ = 0; __index0__ < __size0__1; ++__index0__) {
                DataVo v0;
                v0 = new DataVo();
                v0.unpackData(packer);
                datas_.add(v0);
            }
        }
        if(__mask__ == 2) return;
        {
            if(!MessagePacker.matchType(packer.readField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int __size0__1 = packer.getInt();
            if(__size0__1 > 10485760 || __size0__1 < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(__size0__1 > 0) admins_ = new ArrayList<WorkAdmin>(__size0__1);
            for (int __index0__ = 0; __index0__ < __size0__1; ++__index0__) {
                WorkAdmin v0;
                v0 = new WorkAdmin();
                v0.unpackData(packer);
                admins_.add(v0);
            }
        }
        if(__mask__ == 3) return;
        {
            // version_ is checked against the single tag byte packData writes for it.
            if(!MessagePacker.matchType(packer.readField().type, (byte)2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            version_ = packer.getLong();
        }
        if(__mask__ == 4) return;
        {
            if(!MessagePacker.matchType(packer.readField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int __size0__1 = packer.getInt();
            if(__size0__1 > 10485760 || __size0__1 < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(__size0__1 > 0) allShortcuts_ = new ArrayList<ShortCutVo>(__size0__1);
            for (int __index0__ = 0; __index0__ < __size0__1; ++__index0__) {
                ShortCutVo v0;
                v0 = new ShortCutVo();
                v0.unpackData(packer);
                allShortcuts_.add(v0);
            }
        }
        if(__mask__ == 5) return;
        {
            if(!MessagePacker.matchType(packer.readField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int __size0__1 = packer.getInt();
            if(__size0__1 > 10485760 || __size0__1 < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(__size0__1 > 0) tagNewAppIds_ = new ArrayList<String>(__size0__1);
            for (int __index0__ = 0; __index0__ < __size0__1; ++__index0__) {
                String v0;
                v0 = packer.getString();
                tagNewAppIds_.add(v0);
            }
        }
        // skip fields added by newer protocol versions
        for(int i = 6; i < __mask__; i++)
            packer.skipField();
    }
}
