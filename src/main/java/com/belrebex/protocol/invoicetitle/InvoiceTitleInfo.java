/*
 * Packs and unpacks one invoice title as a tagged record of ten fields: two longs under tag 2,
 * seven strings under tag 3 and a boolean under tag 1, after a count byte of 10. strings() fixes
 * the order of the seven strings for size() and packData. unpackData assigns them back in that
 * same order, so a change to the string list must be made in both places. expect() holds the tag
 * check shared by every field read.
 */
package com.belrebex.protocol.invoicetitle;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * An invoice title as the service keeps it: its id, the organisation and the user it belongs to,
 * the payer's name, tax number, address, telephone, bank and account, and whether it is a
 * person's (not a company's).
 */
public class InvoiceTitleInfo implements Packable {

    protected long titleId_;
    protected long orgId_;
    protected String uid_ = "";
    protected String orgName_ = "";
    protected String taxNumber_ = "";
    protected String address_ = "";
    protected String mobile_ = "";
    protected String bankName_ = "";
    protected String bankAccount_ = "";
    protected boolean isPersonal_;

    public long getTitleId() { return titleId_; }
    public void setTitleId(long v) { titleId_ = v; }
    public long getOrgId() { return orgId_; }
    public void setOrgId(long v) { orgId_ = v; }
    public String getUid() { return uid_; }
    public void setUid(String v) { uid_ = v; }
    public String getOrgName() { return orgName_; }
    public void setOrgName(String v) { orgName_ = v; }
    public String getTaxNumber() { return taxNumber_; }
    public void setTaxNumber(String v) { taxNumber_ = v; }
    public String getAddress() { return address_; }
    public void setAddress(String v) { address_ = v; }
    public String getMobile() { return mobile_; }
    public void setMobile(String v) { mobile_ = v; }
    public String getBankName() { return bankName_; }
    public void setBankName(String v) { bankName_ = v; }
    public String getBankAccount() { return bankAccount_; }
    public void setBankAccount(String v) { bankAccount_ = v; }
    public boolean getIsPersonal() { return isPersonal_; }
    public void setIsPersonal(boolean v) { isPersonal_ = v; }

    /**
     * Builds a new array of the current values on each call. Each string's position in the array
     * is its position on the wire.
     */
    private String[] strings() {
        return new String[]{uid_, orgName_, taxNumber_, address_, mobile_, bankName_, bankAccount_};
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 11 + MessagePacker.sizeOfLong(titleId_) + MessagePacker.sizeOfLong(orgId_) + 1;
        // Each of the seven strings adds its encoded size. Together with the count byte, the ten
        // tags, the two longs and the one boolean byte, this matches what packData writes.
        for (String s : strings()) size += MessagePacker.sizeOfString(s);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 10);
        packer.putByte((byte) 2);
        packer.putLong(titleId_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        for (String s : strings()) {
            packer.putByte((byte) 3);
            packer.putString(s);
        }
        packer.putByte((byte) 1);
        packer.putBoolean(isPersonal_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed byte, so a value over 127 reads negative and fails as too short.
        byte count = packer.getByte();
        if (count < 10) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        expect(packer, 2);
        titleId_ = packer.getLong();
        expect(packer, 2);
        orgId_ = packer.getLong();
        // All seven strings are read into a temporary array before any field is set. A tag failure
        // here therefore leaves the string fields unchanged, although the two ids are already
        // overwritten.
        String[] s = new String[7];
        for (int i = 0; i < s.length; i++) {
            expect(packer, 3);
            s[i] = packer.getString();
        }
        // Index 0 is uid_ and index 6 is bankAccount_, matching strings().
        uid_ = s[0];
        orgName_ = s[1];
        taxNumber_ = s[2];
        address_ = s[3];
        mobile_ = s[4];
        bankName_ = s[5];
        bankAccount_ = s[6];
        expect(packer, 1);
        isPersonal_ = packer.getBoolean();
        // Fields past the ten known ones are skipped. A count of 12 skips two, leaving the packer
        // at the end of this record.
        for (int i = 10; i < count; i++) {
            packer.skipField();
        }
    }

    /**
     * Throws the type-mismatch error when the next field's tag does not match the expected type.
     */
    private static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
}
