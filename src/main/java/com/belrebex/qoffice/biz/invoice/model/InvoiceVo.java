/*
 * Holds one invoice title: taxpayer name, tax number, address, phone, bank details, a
 * personal-or-company flag and code data. It carries that title between screens as a Parcelable.
 * Identity is titleId alone, so equals and hashCode ignore every other field, and two objects with
 * the same id but different details compare equal. writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.belrebex.qoffice.biz.invoice.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class InvoiceVo implements Parcelable {

    private long titleId;//抬头id

    private String orgName;//纳税人名称

    private String taxNumber;//纳税人识别号

    private String address;//纳税人地址

    private String mobile;//纳税人电话

    private String bankName;//开户银行

    private String bankAccount;//银行账号

    private String uid;

    private boolean isPersonal;//是否个人（单位or个人）

    private String codeInfo;//二维码信息

    /**
     * Kept only in memory: writeToParcel does not write it, so an instance rebuilt from a parcel
     * has a null bitmap.
     */
    private Bitmap codeBitmap;

    public long getTitleId() {
        return this.titleId;
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean getIsPersonal() {
        return isPersonal;
    }

    public void setIsPersonal(boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public String getTaxNumber() {
        return this.taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    /**
     * Sets only the id; every other field starts as null or false until its setter runs.
     */
    public InvoiceVo(long titleId) {
        this.titleId = titleId;
    }

    public String getCodeInfo() {
        if (!TextUtils.isEmpty(codeInfo)) {

        }
        return codeInfo;
    }

    public void setCodeInfo(String codeInfo) {
        this.codeInfo = codeInfo;
    }

    public Bitmap getCodeBitmap() {
        return codeBitmap;
    }

    public void setCodeBitmap(Bitmap codeBitmap) {
        this.codeBitmap = codeBitmap;
    }

    public InvoiceVo() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InvoiceVo invoiceVo = (InvoiceVo) o;

        // Only titleId decides equality, which matches hashCode below, so instances with equal ids
        // hash alike in hash-based collections.
        return titleId == invoiceVo.titleId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by xoring its high half into its low half. For titleId
        // 0x100000002 the high half is 1, the xor gives 0x100000003, and the cast keeps 3.
        return (int) (titleId ^ (titleId >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.titleId);
        dest.writeString(this.orgName);
        dest.writeString(this.taxNumber);
        dest.writeString(this.address);
        dest.writeString(this.mobile);
        dest.writeString(this.bankName);
        dest.writeString(this.bankAccount);
        dest.writeString(this.uid);
        // The flag is written as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        dest.writeByte(this.isPersonal ? (byte) 1 : (byte) 0);
        dest.writeString(this.codeInfo);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or reordering a field
     * in one method but not the other shifts every later value.
     */
    protected InvoiceVo(Parcel in) {
        this.titleId = in.readLong();
        this.orgName = in.readString();
        this.taxNumber = in.readString();
        this.address = in.readString();
        this.mobile = in.readString();
        this.bankName = in.readString();
        this.bankAccount = in.readString();
        this.uid = in.readString();
        this.isPersonal = in.readByte() != 0;
        this.codeInfo = in.readString();
    }

    /**
     * Lets the Android Parcelable machinery rebuild single instances and arrays; it has to stay
     * public, static and named CREATOR.
     */
    public static final Creator<InvoiceVo> CREATOR = new Creator<InvoiceVo>() {
        @Override
        public InvoiceVo createFromParcel(Parcel source) {
            return new InvoiceVo(source);
        }

        @Override
        public InvoiceVo[] newArray(int size) {
            return new InvoiceVo[size];
        }
    };
}
