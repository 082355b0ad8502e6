/*
 * Serializes a reminder made of a content string, an int reminder type and a list of member
 * strings. size mirrors packData step for step. packData writes a field count, then each field's
 * type byte and value; for the list it writes an element type byte followed by a count and the
 * strings. unpackData checks each type before reading in that order.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class MIReminder implements Packable {
    protected String warnContent_;
    protected int remindtype_;
    protected ArrayList<String> warnMembers_;

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(3);
        fieldNames.add("warnContent");
        fieldNames.add("remindtype");
        fieldNames.add("warnMembers");
        return fieldNames;
    }

    public String getWarnContent() {
        return warnContent_;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent_ = warnContent;
    }

    public int getRemindtype() {
        return remindtype_;
    }

    public void setRemindtype(int remindtype) {
        this.remindtype_ = remindtype;
    }

    public ArrayList<String> getWarnMembers() {
        return warnMembers_;
    }

    public void setWarnMembers(ArrayList<String> warnMembers) {
        this.warnMembers_ = warnMembers;
    }

    @Override
    public int size() {
        // field count, three field type bytes and the list element type byte
        int _size = 5;
        _size += MessagePacker.stringSize(this.warnContent_);
        _size += MessagePacker.intSize(this.remindtype_);
        // A null list is written as one zero byte, so it adds 1 here instead of a count and its
        // entries.
        if (this.warnMembers_ == null) {
            _size += 1;
        } else {
            _size += MessagePacker.intSize(this.warnMembers_.size());
            for (int i = 0; i < this.warnMembers_.size(); i++) {
                _size += MessagePacker.stringSize(this.warnMembers_.get(i));
            }
        }
        return _size;
    }

    @Override
    public void packData(MessagePacker _packer) {
        _packer.putByte((byte) 3);
        _packer.putByte((byte) 3);
        _packer.putString(this.warnContent_);
        _packer.putByte((byte) 2);
        _packer.putInt(this.remindtype_);
        // The 4 precedes the list field and the 3 after it is the string element tag; both bytes
        // are part of the fixed 5 in size.
        _packer.putByte((byte) 4);
        _packer.putByte((byte) 3);
        if (this.warnMembers_ == null) {
            _packer.putByte((byte) 0);
        } else {
            _packer.putInt(this.warnMembers_.size());
            for (int i = 0; i < this.warnMembers_.size(); i++) {
                _packer.putString(this.warnMembers_.get(i));
            }
        }
    }

    @Override
    public void unpackData(MessagePacker _packer) throws PackException {
        final int fieldCount = _packer.getByte();
        // Fewer than three fields throws PACK_LENGTH_ERROR; any extra ones are skipped at the end.
        if (fieldCount < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        int _len;

        if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.warnContent_ = _packer.getString();

        if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.remindtype_ = _packer.getInt();

        if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        _len = _packer.getInt();
        // A negative count, or one above 10485760, fails with PACK_LENGTH_ERROR before it can
        // reach the ArrayList constructor.
        if ((_len > 10485760) || (_len < 0)) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A list is created only when entries follow; with a length of 0, warnMembers_ keeps
        // whatever it held, which is null on a fresh object.
        if (_len > 0) {
            this.warnMembers_ = new ArrayList<String>(_len);
        }
        // Entries are appended in wire order, so the decoded list keeps the sender's order.
        for (int i = 0; i < _len; i++) {
            final String _entry;
            _entry = _packer.getString();
            this.warnMembers_.add(_entry);
        }
        // skip any extra fields
        for (int i = 3; i < fieldCount; i++) {
            _packer.skipField();
        }
    }
}
