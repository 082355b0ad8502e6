/*
 * Holds one ROLODEX_INFO row for RolodexInfoDao, which builds instances through the
 * twelve-argument constructor when loading and uses the setters when refreshing an existing one.
 * cardId is the String primary key that the caller supplies. The four numeric fields are
 * primitives, so they are never null and are stored in NOT NULL columns, while the String fields
 * may be null.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "ROLODEX_INFO".
 */
public class RolodexInfo {

    /**
     * Must be set before insert, because RolodexInfoDao does not derive it from the rowid. getKey
     * and hasKey read this field.
     */
    private String cardId;
    private String name;
    private String content;
    private String remarks;
    private String createDate;
    private long groupId;
    private String workPhones;
    private int cardType;
    private int isIdentify;
    private int type;
    private String address;
    private String headAddress;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves every String null and every number 0.
     */
    public RolodexInfo() {
    }

    /**
     * Parameter order is the column order 0 to 11 that readEntity passes. Many neighbouring
     * parameters are Strings, so reordering them would still compile but silently swap values,
     * e.g. name and content.
     */
    public RolodexInfo(String cardId, String name, String content, String remarks, String createDate, long groupId, String workPhones, int cardType, int isIdentify, int type, String address, String headAddress) {
        this.cardId = cardId;
        this.name = name;
        this.content = content;
        this.remarks = remarks;
        this.createDate = createDate;
        this.groupId = groupId;
        this.workPhones = workPhones;
        this.cardType = cardType;
        this.isIdentify = isIdentify;
        this.type = type;
        this.address = address;
        this.headAddress = headAddress;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // RolodexInfoDao.attachEntity calls this. The field is transient, so Java serialization
        // does not carry the session.
        this.daoSession = daoSession;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getWorkPhones() {
        return workPhones;
    }

    public void setWorkPhones(String workPhones) {
        this.workPhones = workPhones;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getIsIdentify() {
        return isIdentify;
    }

    public void setIsIdentify(int isIdentify) {
        this.isIdentify = isIdentify;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

}
