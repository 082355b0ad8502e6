package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class BriefActivityType implements Packable {
    protected long id_;
    protected String rule_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("id");
        names.add("rule");
        return names;
    }

    public long getId() {
        return id_;
    }

    public void setId(long id) {
        this.id_ = id;
    }

    public String getRule() {
        return rule_;
    }

    public void setRule(String rule) {
        this.rule_ = rule;
    }

    @Override
    public int size() {
        return 3
                + MessagePacker.longSize(id_)
                + MessagePacker.stringSize(rule_)
                ;
    }

    @Override
    public void packData(MessagePacker syncPacker) {
        syncPacker.putByte((byte) 2);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(id_);
        syncPacker.putByte((byte) 3);
        syncPacker.putString(rule_);
    }

    @Override
    public void unpackData(MessagePacker syncPacker) throws PackException {
        byte columns = syncPacker.getByte();
        if (columns < 2) {
            throw new PackException('\u0003', "PACK_LENGTH_ERROR");
        }

        if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
        }
        id_ = syncPacker.getLong();

        if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
        }
        rule_ = syncPacker.getString();

        for (int i_ = 2; i_ < columns; ++i_) {
            syncPacker.skipField();
        }
    }

}
