/*
 * Holds one search result: a name, phone, optional uid, type code, department text and the pinyin
 * units for the name. Equality and hashing rest on the phone alone, so a hash set or map keeps
 * only one item per non-null phone number, whatever the names or types.
 */
package com.belrebex.router.model;

import com.belrebex.component.helpers.pinyin.PinyinUnit;

import java.util.List;

public class SNSearchItem {
    /**
     * The type constants run from 1 to 5, and the field's default of 0 matches none of them until
     * a constructor or setter assigns one.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_ROLODEX = 3;
    public static final int TYPE_FRIEND = 4;
    public static final int TYPE_SHARE_USER = 5;

    private String uid;
    /**
     * The empty-string defaults only cover the no-arg constructor; the other constructors and the
     * setters can store null.
     */
    private String name = "";
    private String phone = "";
    private int type = 0;
    private String deptInfo = "";

    /**
     * Stays null unless the five- or six-argument constructor or the setter supplies a list.
     */
    private List<PinyinUnit> namePinyinUnits;

    public SNSearchItem() {

    }

    public SNSearchItem(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public SNSearchItem(String name, String phone, int type, String deptInfo, List<PinyinUnit> namePinyinUnits) {
        this.name = name;
        this.phone = phone;
        this.type = type;
        this.deptInfo = deptInfo;
        this.namePinyinUnits = namePinyinUnits;
    }

    /**
     * This is the only constructor that sets uid; the others leave it null.
     */
    public SNSearchItem(String uid, String name, String phone, int type, String deptInfo, List<PinyinUnit> namePinyinUnits) {
        this.uid = uid;
        this.name = name;
        this.phone = phone;
        this.type = type;
        this.deptInfo = deptInfo;
        this.namePinyinUnits = namePinyinUnits;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int hashCode() {
        // A null phone falls back to the identity hash, which matches equals falling back to
        // reference comparison.
        if (null != phone) {
            return phone.hashCode();
        }

        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SNSearchItem) {
            SNSearchItem item = (SNSearchItem) o;
            // Items named "Li" and "Wang" that share phone "123" compare equal even if their uid
            // or type differ.
            if (null != phone) {
                return phone.equals(item.getPhone());
            }

            return this == item;
        }
        return false;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeptInfo() {
        return deptInfo;
    }

    public void setDeptInfo(String deptInfo) {
        this.deptInfo = deptInfo;
    }

    public List<PinyinUnit> getNamePinyinUnits() {
        return namePinyinUnits;
    }

    public void setNamePinyinUnits(List<PinyinUnit> namePinyinUnits) {
        this.namePinyinUnits = namePinyinUnits;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints only name and phone, not uid, type, department or pinyin units.
     */
    @Override
    public String toString() {
        return "SNSearchItem{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
