/*
 * A record of key, value, operator and a user flag that packs to and unpacks from the
 * MessagePacker form. Its layout matches the request built by
 * PublicEmailBackSrvClient.__packSetValue: a count of 4, three tagged strings, then a tagged
 * boolean. names() lists the wire names in the same order. size() must stay equal to what packData
 * writes. unpackData checks each tag in turn and skips any extra trailing fields.
 */
package com.belrebex.protocol.publicemail;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class PublicEmailDb implements Packable {

    protected String  strKey_;

    protected String  strValue_;

    protected String  strOperator_;

    protected boolean isUser_;

    public PublicEmailDb() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(4);
        fieldNames.add("str_key");
        fieldNames.add("str_value");
        fieldNames.add("str_operator");
        fieldNames.add("is_user");
        return fieldNames;
    }

    public String getStrKey() {
        return strKey_;
    }

    public void setStrKey(String strKey_) {
        this.strKey_ = strKey_;
    }

    public String getStrValue() {
        return strValue_;
    }

    public void setStrValue(String strValue_) {
        this.strValue_ = strValue_;
    }

    public String getStrOperator() {
        return strOperator_;
    }

    public void setStrOperator(String strOperator_) {
        this.strOperator_ = strOperator_;
    }

    public boolean getIsUser() {
        return isUser_;
    }

    public void setIsUser(boolean isUser_) {
        this.isUser_ = isUser_;
    }

    @Override
    public int size() {
        // One count byte, then for each string a tag byte plus its encoded size, and finally the
        // boolean's tag byte and one value byte.
        int ret = 1 + 1 + MessagePacker.stringSize(strKey_) + 1 + MessagePacker.stringSize(strValue_) + 1 + MessagePacker.stringSize(strOperator_) + 1 + 1;
        return ret;
    }

    @Override
    public void packData(MessagePacker mp) {
        // There are no optional fields here, so the count is always four.
        byte paraNum = 4;

        mp.putByte(paraNum);

        mp.putByte((byte) 3);
        mp.putString(strKey_);

        mp.putByte((byte) 3);
        mp.putString(strValue_);

        mp.putByte((byte) 3);
        mp.putString(strOperator_);

        mp.putByte((byte) 1);
        mp.putBoolean(isUser_);

    }

    @Override
    public void unpackData(MessagePacker mp) throws PackException {
        byte paraNum = mp.getByte();

        // A count below four means required fields are missing, so decoding fails with code 3
        // before anything is read.
        if (paraNum < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // Each tag must match the one packData writes for that field. A mismatch throws code 5,
        // and fields decoded before the failure stay overwritten.
        if (!MessagePacker.matchType(mp.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        strKey_ = mp.getString();

        if (!MessagePacker.matchType(mp.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        strValue_ = mp.getString();

        if (!MessagePacker.matchType(mp.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        strOperator_ = mp.getString();

        if (!MessagePacker.matchType(mp.readFieldType().baseType, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isUser_ = mp.getBoolean();

        // skip fields added by newer protocol versions
        for (byte i = 4; i < paraNum; i++) {
            mp.skipField();
        }

    }

}
