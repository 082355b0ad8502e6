/*
 * Holds one pay-slip line as three strings (type, money and remark) and moves it through the
 * packer's tagged format. The amount is kept as text, so no number is parsed or checked here.
 * packData writes the three strings in that order, each behind tag 3, and unpackData reads them
 * back in the same order.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * One line of a pay slip: its name, amount and remark.
 */
public class MoneyCo implements Packable {

    protected String type_;
    protected String money_;
    protected String remark_;

    public String getType() {
        return type_;
    }

    public void setType(String v) {
        type_ = v;
    }

    public String getMoney() {
        return money_;
    }

    public void setMoney(String v) {
        money_ = v;
    }

    public String getRemark() {
        return remark_;
    }

    public void setRemark(String v) {
        remark_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        // Each string is sized from its current value; together with the count and tags the total
        // is 4 plus the three string sizes.
        size += MessagePacker.sizeOfString(type_);
        size += MessagePacker.sizeOfString(money_);
        size += MessagePacker.sizeOfString(remark_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count 3, then tag 3 before each string.
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(type_);
        packer.putByte((byte) 3);
        packer.putString(money_);
        packer.putByte((byte) 3);
        packer.putString(remark_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A signed byte; a count below 3 fails before any field is touched.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Assigned as it is read; a wrong tag on money_ or remark_ throws after type_ has already
        // been replaced.
        type_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The amount is stored exactly as the string that was sent.
        money_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remark_ = packer.getString();
        // Skips any field past the third; a count of 3 skips none.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
