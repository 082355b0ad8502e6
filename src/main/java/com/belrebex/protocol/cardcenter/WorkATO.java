/*
 * Holds a record of six fields (a CardATO list, a version, a ShortCutVo list, a string list, a
 * show flag and an admin-update flag) and packs it in a trimmed form. packData and size() both
 * find how many leading fields to send by dropping trailing fields still at their defaults, so the
 * count byte ranges from 0 to 6. unpackData reads only as many fields as that count says and
 * leaves the rest untouched. size() must predict packData's byte count exactly, so the two
 * trimming blocks and the per-field layouts have to stay identical.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.homepage.ShortCutVo;

import java.util.ArrayList;

public class WorkATO implements Packable
{
    /**
     * A field counts as default when it is a null list or a zero number. An empty but non-null
     * list is not default, so it stops the trimming of itself and of every field before it.
     */
    protected ArrayList<CardATO> cards_;
    protected long version_ = 0;
    protected ArrayList<ShortCutVo> allShortcuts_;
    protected ArrayList<String> tagNewAppIds_;
    protected int showFlag_ = 0;
    protected int isAdminUpdate_ = 0;

    /**
     * Field names in pack order, matching the positions the count byte refers to.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> array = new ArrayList<String>(6);
        array.add("cards");
        array.add("version");
        array.add("allShortcuts");
        array.add("tagNewAppIds");
        array.add("showFlag");
        array.add("isAdminUpdate");
        return array;
    }

    public ArrayList<CardATO> getCards()
    {
        return cards_;
    }

    public void setCards(ArrayList<CardATO> cards)
    {
        cards_ = cards;
    }

    public long getVersion()
    {
        return version_;
    }

    public void setVersion(long version)
    {
        version_ = version;
    }

    public ArrayList<ShortCutVo> getAllShortcuts()
    {
        return allShortcuts_;
    }

    public void setAllShortcuts(ArrayList<ShortCutVo> allShortcuts)
    {
        allShortcuts_ = allShortcuts;
    }

    public ArrayList<String> getTagNewAppIds()
    {
        return tagNewAppIds_;
    }

    public void setTagNewAppIds(ArrayList<String> tagNewAppIds)
    {
        tagNewAppIds_ = tagNewAppIds;
    }

    public int getShowFlag()
    {
        return showFlag_;
    }

    public void setShowFlag(int showFlag)
    {
        showFlag_ = showFlag;
    }

    public int getIsAdminUpdate()
    {
        return isAdminUpdate_;
    }

    public void setIsAdminUpdate(int isAdminUpdate)
    {
        isAdminUpdate_ = isAdminUpdate;
    }

    /**
     * Example: with only version_ set to 5, count drops from 6 to 2. The size is then 4 for the
     * null cards list (count byte, list tag, element tag and 0 byte) plus 1 + longSize(5) for the
     * version's tag and value. A count of 0 costs the single count byte.
     */
    @Override
    public int size()
    {
        // trailing fields still at their defaults are left out
        byte count = 6;
        if(isAdminUpdate_ == 0)
        {
            count--;
            if(showFlag_ == 0)
            {
                count--;
                if(tagNewAppIds_ == null)
                {
                    count--;
                    if(allShortcuts_ == null)
                    {
                        count--;
                        if(version_ == 0)
                        {
                            count--;
                            if(cards_ == null) count--;
                        }
                    }
                }
            }
        }
        return count == 0 ? 1
            : (this.cards_ == null
            ? 4
            : 3 + MessagePacker.intSize(this.cards_.size()) + cardsSize())
            + (count == 1 ? 0
            : 1 + MessagePacker.longSize(version_)
            + (count == 2 ? 0
            : 2
            + (allShortcuts_ == null
            ? 1
            : MessagePacker.intSize(allShortcuts_.size()) + allShortcutsSize())
            + (count == 3 ? 0
            : 2
            + (tagNewAppIds_ == null
            ? 1
            : MessagePacker.intSize(tagNewAppIds_.size()) + tagNewAppIdsSize())
            + (count == 4 ? 0
            : 1 + MessagePacker.intSize(showFlag_)
            + (count == 5 ? 0
            : 1 + MessagePacker.intSize(isAdminUpdate_)
            )))));
    }

    /**
     * Sums each card's own size(). It relies on cards_ being non-null, which size() checks before
     * calling it.
     */
    int cardsSize()
    {
        int total = 0;
        int index = 0;
        while(index < this.cards_.size())
        {
            total = total + this.cards_.get(index).size();
            ++index;
        }
        return total;
    }

    int allShortcutsSize()
    {
        int total = 0;
        int index = 0;
        while(index < allShortcuts_.size())
        {
            total = total + allShortcuts_.get(index).size();
            ++index;
        }
        return total;
    }

    /**
     * Adds only each string's encoded length, with no per-element tags, matching packData, which
     * writes the strings bare after element tag 3.
     */
    int tagNewAppIdsSize()
    {
        int total = 0;
        int index = 0;
        while(index < tagNewAppIds_.size())
        {
            total = total + MessagePacker.stringSize(this.tagNewAppIds_.get(index));
            ++index;
        }
        return total;
    }

    /**
     * Trims with the same rules as size(). After the count byte, each early return stops right
     * after the last field the count includes, so a field is written only when every field before
     * it is written too.
     */
    @Override
    public void packData(MessagePacker pk)
    {
        // trailing fields still at their defaults are left out
        byte count = 6;
        if(isAdminUpdate_ == 0)
        {
            count--;
            if(showFlag_ == 0)
            {
                count--;
                if(tagNewAppIds_ == null)
                {
                    count--;
                    if(allShortcuts_ == null)
                    {
                        count--;
                        if(version_ == 0)
                        {
                            count--;
                            if(cards_ == null) count--;
                        }
                    }
                }
            }
        }
        pk.putByte(count);
        if(count == 0) return;
        pk.putByte((byte) 4);
        // List layout is tag 4, an element tag (6 for the nested CardATO or ShortCutVo objects, 3
        // for strings), then the length and each element. A null list writes a single 0 byte in
        // place of the length and elements.
        pk.putByte((byte) 6);
        if(this.cards_ == null)
        {
            pk.putByte((byte) 0);
        }
        else
        {
            pk.putInt(this.cards_.size());
            for(int i = 0; i < this.cards_.size(); ++i)
            {
                CardATO item = this.cards_.get(i);
                item.packData(pk);
            }
        }
        if(count == 1) return;
        pk.putByte((byte) 2); pk.putLong(version_);
        if(count == 2) return;
        pk.putByte((byte) 4);
        pk.putByte((byte) 6);
        if(allShortcuts_ == null)
        {
            pk.putByte((byte) 0);
        }
        else
        {
            pk.putInt(allShortcuts_.size());
            for(int i = 0; i < allShortcuts_.size(); ++i)
            {
                ShortCutVo item = allShortcuts_.get(i);
                item.packData(pk);
            }
        }
        if(count == 3) return;
        pk.putByte((byte) 4);
        pk.putByte((byte) 3);
        if(tagNewAppIds_ == null)
        {
            pk.putByte((byte) 0);
        }
        else
        {
            pk.putInt(tagNewAppIds_.size());
            for(int i = 0; i < tagNewAppIds_.size(); ++i)
            {
                String item = tagNewAppIds_.get(i);
                pk.putString(item);
            }
        }
        if(count == 4) return;
        pk.putByte((byte) 2); pk.putInt(showFlag_);
        if(count == 5) return;
        pk.putByte((byte) 2); pk.putInt(isAdminUpdate_);
    }

    /**
     * Unlike WebAppShortcutATO, a short count is not an error here. Reading stops after the last
     * field sent, so any unsent field keeps the value this object already had, which is the
     * default on a fresh instance.
     */
    @Override
    public void unpackData(MessagePacker pk) throws PackException
    {
        byte count = pk.getByte();
        if (count < 1) return;
        if(!MessagePacker.matchType(pk.getField().baseType, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int cardsCount = pk.getInt();
        if(cardsCount > (10 << 20) || cardsCount < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        // A list is allocated only for a positive count, so a zero count leaves the field as it
        // was (null on a fresh instance). The bound of 10 << 20 (10,485,760) is checked first, so
        // a bad length never sizes a list.
        if(cardsCount > 0)
        {
            cards_ = new ArrayList<CardATO>(cardsCount);
        }
        for(int i = 0; i < cardsCount; ++i)
        {
            CardATO item = new CardATO();
            item.unpackData(pk); cards_.add(item);
        }
        if (count < 2) return;
        if(!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        version_ = pk.getLong();
        if (count < 3) return;
        if(!MessagePacker.matchType(pk.getField().baseType, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int shortcutsCount = pk.getInt();
        if(shortcutsCount > (10 << 20) || shortcutsCount < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        if(shortcutsCount > 0)
        {
            allShortcuts_ = new ArrayList<ShortCutVo>(shortcutsCount);
        }
        for(int i = 0; i < shortcutsCount; ++i)
        {
            ShortCutVo item = new ShortCutVo();
            item.unpackData(pk); allShortcuts_.add(item);
        }
        if (count < 4) return;
        if(!MessagePacker.matchType(pk.getField().baseType, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int appIdsCount = pk.getInt();
        if(appIdsCount > (10 << 20) || appIdsCount < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        if(appIdsCount > 0)
        {
            tagNewAppIds_ = new ArrayList<String>(appIdsCount);
        }
        for(int i = 0; i < appIdsCount; ++i)
        {
            // Strings are read bare, with no per-element tag check, mirroring how packData writes
            // them.
            String item = pk.getString();
            tagNewAppIds_.add(item);
        }
        if (count < 5) return;
        if(!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        showFlag_ = pk.getInt();
        if (count < 6) return;
        if(!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        isAdminUpdate_ = pk.getInt();
        // skip any fields beyond the known ones
        for (int i = 6; i < count; ++i) pk.skipField();
    }
}
