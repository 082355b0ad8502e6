/*
 * Holds one CONTACT_MATCHED row: a nullable key, five nullable strings and a primitive type.
 * ContactMatchedDao builds it from cursor rows with the seven-argument constructor and reads the
 * getters back when binding statements.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "CONTACT_MATCHED".
 */
public class ContactMatched {

    /**
     * Null before the first insert; ContactMatchedDao binds it only when set and afterwards stores
     * the row id here.
     */
    private Long id;
    private String mobile;
    private String md5Mobile;
    private String uid;
    private String name;
    private String pinyin;
    /**
     * Primitive, so it maps to a NOT NULL column and defaults to 0 on a new instance.
     */
    private int type;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ContactMatched() {
    }

    /**
     * Parameter order matches the table's column order, which ContactMatchedDao.readEntity relies
     * on when passing cursor values.
     */
    public ContactMatched(Long id, String mobile, String md5Mobile, String uid, String name, String pinyin, int type) {
        this.id = id;
        this.mobile = mobile;
        this.md5Mobile = md5Mobile;
        this.uid = uid;
        this.name = name;
        this.pinyin = pinyin;
        this.type = type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMd5Mobile() {
        return md5Mobile;
    }

    public void setMd5Mobile(String md5Mobile) {
        this.md5Mobile = md5Mobile;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
