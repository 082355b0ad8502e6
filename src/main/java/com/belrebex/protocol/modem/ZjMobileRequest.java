/*
 * Request record sent by every ZjmobileServiceClient call. It holds two strings that are always
 * written and a long that goes on the wire only when nonzero. The client allocates an exact buffer
 * from size() before packData fills it, so those two methods must change together. unpackData
 * reads the same layout back and skips trailing fields it does not know.
 */
package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ZjMobileRequest implements Packable {
    protected String uid_;
    protected String smsCode_;
    protected long esbId_;

    /**
     * esbId starts at 0, which leaves it out when packed.
     */
    public ZjMobileRequest() {
        esbId_ = 0L;
    }

    /**
     * Field names in wire order.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fcInfo = new ArrayList<String>(3);
        fcInfo.add("uid");
        fcInfo.add("smsCode");
        fcInfo.add("esbId");

        return fcInfo;
    }

    public String getUid() {
        return uid_;
    }
    public void setUid(String uid) {
        uid_ = uid;
    }

    public String getSmsCode() {
        return smsCode_;
    }
    public void setSmsCode(String smsCode) {
        smsCode_ = smsCode;
    }

    public long getEsbId() {
        return esbId_;
    }
    public void setEsbId(long esbId) {
        esbId_ = esbId;
    }

    /**
     * One count byte, then each field's size plus one tag byte. With esbId 0 the count is 2 and
     * the long adds nothing, giving 1 + (uid + 1) + (smsCode + 1).
     */
    @Override
    public int size() {
        int ilength;
        byte fieldCnt = 2;
        if (0L != esbId_) ++fieldCnt;
        int totalLength = 1;
        {
            ilength = MessagePacker.sizeOfString(uid_);
            totalLength += ilength + 1;
            ilength = MessagePacker.sizeOfString(smsCode_);
            totalLength += ilength + 1;
            if (fieldCnt != 2) {
                int tempLen = MessagePacker.sizeOfLong(esbId_);
                totalLength += tempLen + 1;
            }
        }

        return totalLength;
    }

    /**
     * The leading count tells a reader whether the long follows. Tags 3 and 2 precede the strings
     * and the long, matching the checks in unpackData.
     */
    @Override
    public void packData(MessagePacker packer) {
        byte fieldCnt = 2;
        if (0L != esbId_) ++fieldCnt;
        packer.putByte(fieldCnt);

        packer.putByte((byte)3);
        {
            packer.putString(uid_);
        }

        packer.putByte((byte)3);
        {
            packer.putString(smsCode_);
        }
        if (fieldCnt != 2) {
            packer.putByte((byte)2);
            {
                packer.putLong(esbId_);
            }
        }
    }

    /**
     * Needs at least 2 fields. With exactly 2 it returns before the long, so esbId keeps its
     * current value. A count of 5 reads three fields and skips two.
     */
    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte fieldCnt = packer.getByte();
        if (fieldCnt < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
        byte byTempType = Byte.MIN_VALUE;
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                uid_ = packer.getString();
            }
        }
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                smsCode_ = packer.getString();
            }
        }
        if (fieldCnt == 2) return;
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                esbId_ = packer.getLong();
            }
        }

        // skip fields this version does not know
        for (int i = 3; i < fieldCnt; ++i) {
             packer.skipField();
        }

        return;
    }
}
