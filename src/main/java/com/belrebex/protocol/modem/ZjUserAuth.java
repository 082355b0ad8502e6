/*
 * Record of six strings, all written in a fixed order, with a count byte first and a tag byte
 * before each value. It follows the same Packable contract as the ZjMobile types: size() must
 * equal the bytes packData writes, because callers allocate exactly that much. unpackData requires
 * all six fields and skips any beyond them.
 */
package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ZjUserAuth implements Packable {
    /**
     * All six fields stay null until set or unpacked; the constructor assigns none.
     */
    protected String nonce_;
    protected String encpn_;
    protected String session_;
    protected String mobile_;
    protected String cf_;
    protected String expires_;

    public ZjUserAuth() {
    }

    /**
     * Names in the order packData writes and unpackData reads the fields. A new field has to be
     * added in all of these places, and in size(), together.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fcInfo = new ArrayList<String>(6);
        fcInfo.add("nonce");
        fcInfo.add("encpn");
        fcInfo.add("session");
        fcInfo.add("mobile");
        fcInfo.add("cf");
        fcInfo.add("expires");

        return fcInfo;
    }

    public String getNonce() {
        return nonce_;
    }
    public void setNonce(String nonce) {
        nonce_ = nonce;
    }

    public String getEncpn() {
        return encpn_;
    }
    public void setEncpn(String encpn) {
        encpn_ = encpn;
    }

    public String getSession() {
        return session_;
    }
    public void setSession(String session) {
        session_ = session;
    }

    public String getMobile() {
        return mobile_;
    }
    public void setMobile(String mobile) {
        mobile_ = mobile;
    }

    public String getCf() {
        return cf_;
    }
    public void setCf(String cf) {
        cf_ = cf;
    }

    public String getExpires() {
        return expires_;
    }
    public void setExpires(String expires) {
        expires_ = expires;
    }

    /**
     * Starts at 1 for the count byte and adds, for each of the six strings, sizeOfString plus 1
     * for its tag byte. The total is therefore 7 plus the six sizeOfString results.
     */
    @Override
    public int size() {
        int ilength;
        int totalLength = 1;
        {
            ilength = MessagePacker.sizeOfString(nonce_);
            totalLength += ilength + 1;
            ilength = MessagePacker.sizeOfString(encpn_);
            totalLength += ilength + 1;
            ilength = MessagePacker.sizeOfString(session_);
            totalLength += ilength + 1;
            ilength = MessagePacker.sizeOfString(mobile_);
            totalLength += ilength + 1;
            ilength = MessagePacker.sizeOfString(cf_);
            totalLength += ilength + 1;
            ilength = MessagePacker.sizeOfString(expires_);
            totalLength += ilength + 1;
        }

        return totalLength;
    }

    /**
     * Writes count 6, then tag 3 before each string. This order is the wire order and must match
     * unpackData and names().
     */
    @Override
    public void packData(MessagePacker packer) {
        byte fieldCnt = 6;
        packer.putByte(fieldCnt);

        packer.putByte((byte)3);
        {
            packer.putString(nonce_);
        }

        packer.putByte((byte)3);
        {
            packer.putString(encpn_);
        }

        packer.putByte((byte)3);
        {
            packer.putString(session_);
        }

        packer.putByte((byte)3);
        {
            packer.putString(mobile_);
        }

        packer.putByte((byte)3);
        {
            packer.putString(cf_);
        }

        packer.putByte((byte)3);
        {
            packer.putString(expires_);
        }
    }

    /**
     * A count below 6 fails with error 3 before any field is read. Each field's tag must pass
     * typeMatches against 3, or error 5 is raised. Fields are assigned as they are read, so a
     * failure on the fourth leaves the first three replaced and the rest unchanged. Counts above 6
     * read all six fields and skip the extras.
     */
    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte fieldCnt = packer.getByte();
        if (fieldCnt < 6) throw new PackException(3, "PACK_LENGTH_ERROR");
        byte byTempType = Byte.MIN_VALUE;
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                nonce_ = packer.getString();
            }
        }
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                encpn_ = packer.getString();
            }
        }
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                session_ = packer.getString();
            }
        }
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                mobile_ = packer.getString();
            }
        }
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                cf_ = packer.getString();
            }
        }
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                expires_ = packer.getString();
            }
        }

        // skip fields this version does not know
        for (int i = 6; i < fieldCnt; ++i) {
             packer.skipField();
        }

        return;
    }
}
