/*
 * Encodes and decodes a template category tab of three values (int id, string name, string icon)
 * through MessagePacker. size() predicts the byte length. packData writes a field-count byte, then
 * each value behind a one-byte type tag. unpackData reads the values back in the same fixed order
 * and checks every tag. Fields are matched only by position, so names(), packData and unpackData
 * must keep one shared order.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

// 模板分类标签
public class TemplateTab implements Packable {
    protected int id_; 
    protected String name_; 
    protected String icon_; 

    public static ArrayList<String> names() {
        ArrayList<String> __fields = new ArrayList<String>(3); 
        __fields.add("id");
        __fields.add("name");
        __fields.add("icon");
        return __fields;
    }


    // 标签id
    public int getId() {
        return id_;
    }

    // 标签id
    public void setId(int id) {
        id_ = id;
    }

    // 标签名
    public String getName() {
        return name_;
    }

    // 标签名
    public void setName(String name) {
        name_ = name;
    }

    // 标签图片
    public String getIcon() {
        return icon_;
    }

    // 标签图片
    public void setIcon(String icon) {
        icon_ = icon;
    }


    public int size() {
        // One byte for the field count plus one tag byte for each of the 3 fields gives 4 bytes
        // before any value is counted.
        int _size = 1 + 3; 
        _size += MessagePacker.sizeOfInt(id_);
        _size += MessagePacker.sizeOfString(name_);
        _size += MessagePacker.sizeOfString(icon_);
        return _size;
    }
    public void packData(MessagePacker _os) {
        // The field count goes first, and unpackData rejects any count below 3.
        _os.putByte((byte) 3);
        // Tag 2 goes before the int and tag 3 before each string, and unpackData checks for the
        // same tags.
        _os.putByte((byte) 2);
        _os.putInt(id_);
        _os.putByte((byte) 3);
        _os.putString(name_);
        _os.putByte((byte) 3);
        _os.putString(icon_);
    }

    public void unpackData(MessagePacker _is) throws PackException {
        byte _size = _is.readByte(); 
        byte _lnum = 3; 

        // A sender that announces fewer than 3 fields cannot fill this tab, so decoding stops with
        // length error code 3.
        if (_size < _lnum) throw new PackException(3, "PACK_LENGTH_ERROR");

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        id_ = _is.readInt(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        name_ = _is.readString(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        icon_ = _is.readString(); 

        // 过滤多余的field
        if (_size > _lnum) {
            // Fields past the third are skipped so the stream ends up just after this object.
            for(byte _i = _lnum;
                _i < _size; ++_i) {
                _is.skipField();
            }
        }
    }

}
