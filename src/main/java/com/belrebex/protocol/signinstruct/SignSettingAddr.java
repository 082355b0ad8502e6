/*
 * Holds a range value and a list of Coordinate entries, and converts them with MessagePacker. The
 * stream starts with a fixed count of 2, then a tagged int, then a tagged list of nested structs.
 * size() has to match exactly what packData() writes. unpackData() also accepts larger counts and
 * skips the extra fields.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignSettingAddr implements Packable {
    protected int validRange_;
    protected ArrayList<Coordinate> addrList_;

    public static ArrayList<String> names() {
        ArrayList<String> _names = new ArrayList<String>(2);
        _names.add("validRange");
        _names.add("addrList");
        return _names;
    }

    public int getValidRange() {
        return this.validRange_;
    }

    public void setValidRange(int _validRange) {
        this.validRange_ = _validRange;
    }

    public ArrayList<Coordinate> getAddrList() {
        return this.addrList_;
    }

    public void setAddrList(ArrayList<Coordinate> _addrList) {
        this.addrList_ = _addrList;
    }

    @Override
    public int size() {
        int _size_ = 0;
        // The count byte plus the int's tag byte.
        _size_ += 2;
        _size_ += MessagePacker.sizeOfInt(this.validRange_);
        // The list tag plus the element-type tag.
        _size_ += 2;
        // A null list costs one byte, matching the zero byte packData() writes. Otherwise it costs
        // the size prefix plus each Coordinate's own size.
        if (this.addrList_ == null) {
            _size_++;
        } else {
            _size_ += MessagePacker.sizeOfInt(this.addrList_.size());
            for (int _i_ = 0; _i_ < this.addrList_.size(); _i_++) {
                _size_ += this.addrList_.get(_i_).size();
            }
        }
        return _size_;
    }

    @Override
    public void packData(MessagePacker _packer_) {
        byte _n_ = 2;
        _packer_.putByte(_n_);
        _packer_.putByte((byte) 2);
        _packer_.putInt(this.validRange_);
        _packer_.putByte((byte) 4);
        // Tag 6 tells the reader that each element is a nested struct.
        _packer_.putByte((byte) 6);
        if (this.addrList_ == null) {
            _packer_.putByte((byte) 0);
        } else {
            _packer_.putInt(this.addrList_.size());
            for (int _i_ = 0; _i_ < this.addrList_.size(); _i_++) {
                this.addrList_.get(_i_).packData(_packer_);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker _packer_) throws PackException {
        byte _n_ = _packer_.getByte();
        if (_n_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.validRange_ = _packer_.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 4)) {
            int _val_ = _packer_.getInt();
            // The size is checked before allocating. A negative value or one above 10485760 throws
            // code 3.
            if (_val_ > 10485760 || _val_ < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A size of zero allocates nothing, so addrList_ keeps its previous value, which is
            // null on a fresh object.
            if (_val_ > 0) this.addrList_ = new ArrayList<Coordinate>(_val_);
            for (int _i_ = 0; _i_ < _val_; _i_++) {
                Coordinate _elem_ = new Coordinate();
                _elem_.unpackData(_packer_);
                this.addrList_.add(_elem_);
            }
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // skip fields this version does not know
        int _i_ = 2;
        // Skips fields after the second so that later fields from a sender do not throw off the
        // reader.
        while (_i_ < _n_) {
            _packer_.skipField();
            _i_++;
        }
    }
}
