/*
 * Carries a Wi-Fi network's name and MAC address string and packs them as two string fields.
 * packData writes a field count of 2 and then a string tag before each value. size() predicts that
 * output and unpackData reads it back, so all three must keep the same field order.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WifiInfo implements Packable {
    protected String wifiName_;

    protected String wifiMacAddr_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("wifiName");
        names.add("wifiMacAddr");
        return names;
    }

    public String getWifiName() {
        return this.wifiName_;
    }

    public void setWifiName(String _wifiName_) {
        this.wifiName_ = _wifiName_;
    }

    public String getWifiMacAddr() {
        return this.wifiMacAddr_;
    }

    public void setWifiMacAddr(String _wifiMacAddr_) {
        this.wifiMacAddr_ = _wifiMacAddr_;
    }

    @Override
    public int size() {
        int totalSize = 0;
        // Three fixed bytes: the field-count byte and the two string tags; the string bytes come
        // from sizeOfString.
        totalSize += 3;
        totalSize += MessagePacker.sizeOfString(this.wifiName_);
        totalSize += MessagePacker.sizeOfString(this.wifiMacAddr_);
        return totalSize;
    }

    @Override
    public void packData(MessagePacker _os_) {
        _os_.putByte((byte) 2);
        _os_.putByte((byte) 3);
        _os_.putString(this.wifiName_);
        _os_.putByte((byte) 3);
        _os_.putString(this.wifiMacAddr_);
    }

    @Override
    public void unpackData(MessagePacker _os_) throws PackException {
        byte _fieldcount_ = _os_.getByte();
        // Fewer than two fields fails with code 3; a tag other than the string tag fails with code
        // 5.
        if (_fieldcount_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.wifiName_ = _os_.getString();
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.wifiMacAddr_ = _os_.getString();
        // Fields beyond the first two are skipped; for example, a count of 4 skips two, so longer
        // records still parse.
        for (int i0 = 2; i0 < _fieldcount_; ++i0) {
            _os_.skipField();
        }
    }
}
