/*
 * Holds one row of the SINGLE_MESSAGE table as a plain object with a getter and setter per column,
 * which SingleMessageDao fills from cursors and reads when binding statements. Primitive fields
 * correspond to NOT NULL columns and always carry a value, 0 or false after the no-argument
 * constructor. mid, cid, content, extra, isClound and sendId can be null, and a null mid leaves
 * the key to the database on insert.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "SINGLE_MESSAGE".
 */
public class SingleMessage {

    /**
     * Key column MID; SingleMessageDao sets it to the row id after an insert.
     */
    private Long mid;
    private String cid;
    private int type;
    private long time;
    private String content;
    private String extra;
    private boolean isBida;
    private boolean isMsmSend;
    private boolean isDelete;
    /**
     * The only boxed flag here, so unlike the others it can be null and is then stored as a NULL
     * column.
     */
    private Boolean isClound;
    private String sendId;
    private boolean isNeedBack;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public SingleMessage() {
    }

    /**
     * Parameter order matches the column order used by SingleMessageDao.readEntity; reordering
     * would silently misassign same-typed values such as the three primitive flags.
     */
    public SingleMessage(Long mid, String cid, int type, long time, String content, String extra, boolean isBida, boolean isMsmSend, boolean isDelete, Boolean isClound, String sendId, boolean isNeedBack) {
        this.mid = mid;
        this.cid = cid;
        this.type = type;
        this.time = time;
        this.content = content;
        this.extra = extra;
        this.isBida = isBida;
        this.isMsmSend = isMsmSend;
        this.isDelete = isDelete;
        this.isClound = isClound;
        this.sendId = sendId;
        this.isNeedBack = isNeedBack;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called by SingleMessageDao.attachEntity with that DAO's session.
        this.daoSession = daoSession;
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean getIsBida() {
        return isBida;
    }

    public void setIsBida(boolean isBida) {
        this.isBida = isBida;
    }

    public boolean getIsMsmSend() {
        return isMsmSend;
    }

    public void setIsMsmSend(boolean isMsmSend) {
        this.isMsmSend = isMsmSend;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public Boolean getIsClound() {
        return isClound;
    }

    public void setIsClound(Boolean isClound) {
        this.isClound = isClound;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public boolean getIsNeedBack() {
        return isNeedBack;
    }

    public void setIsNeedBack(boolean isNeedBack) {
        this.isNeedBack = isNeedBack;
    }

}
