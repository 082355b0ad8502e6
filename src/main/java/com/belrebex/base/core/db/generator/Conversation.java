/*
 * Holds one CONVERSATION row in memory: twenty-one fields, in the same order as the table's
 * columns. ConversationDao fills it through the full constructor or the setters and reads it back
 * through the getters when binding. Strings may be null, while the int, long and boolean fields
 * map to NOT NULL columns, and the five booleans are stored as 0 or 1.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "CONVERSATION".
 */
public class Conversation {

    /**
     * Null until the first insert; ConversationDao then sets it from the assigned row id.
     */
    private Long id;
    /**
     * Every String field here maps to a nullable TEXT column; a null value is left unbound and
     * stored as NULL.
     */
    private String cid;
    private int conversationType;
    private String name;
    private String lastMessage;
    private long lastModifyTime;
    private int unreadCount;
    private String urlList;
    private String chatBackgroud;
    private String groupToken;
    /**
     * isTop, isAt, isNotification, isSecurit and isOpenState are stored as INTEGER 1 or 0, and any
     * non-zero value reads back as true.
     */
    private boolean isTop;
    private boolean isAt;
    private boolean isNotification;
    private String draft;
    private boolean isSecurit;
    private boolean isOpenState;
    private int groupType;
    /**
     * lastMid, cloundMid and lastPullMid are longs bound as-is into INTEGER NOT NULL columns.
     */
    private long lastMid;
    private int messageType;
    private long cloundMid;
    private long lastPullMid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves id null and every primitive at 0 or false, so inserting it unchanged stores zeros in
     * the NOT NULL columns.
     */
    public Conversation() {
    }

    /**
     * The parameter order matches the column order exactly; ConversationDao.readEntity passes
     * cursor values positionally, so reordering either one silently swaps fields of the same type.
     */
    public Conversation(Long id, String cid, int conversationType, String name, String lastMessage, long lastModifyTime, int unreadCount, String urlList, String chatBackgroud, String groupToken, boolean isTop, boolean isAt, boolean isNotification, String draft, boolean isSecurit, boolean isOpenState, int groupType, long lastMid, int messageType, long cloundMid, long lastPullMid) {
        this.id = id;
        this.cid = cid;
        this.conversationType = conversationType;
        this.name = name;
        this.lastMessage = lastMessage;
        this.lastModifyTime = lastModifyTime;
        this.unreadCount = unreadCount;
        this.urlList = urlList;
        this.chatBackgroud = chatBackgroud;
        this.groupToken = groupToken;
        this.isTop = isTop;
        this.isAt = isAt;
        this.isNotification = isNotification;
        this.draft = draft;
        this.isSecurit = isSecurit;
        this.isOpenState = isOpenState;
        this.groupType = groupType;
        this.lastMid = lastMid;
        this.messageType = messageType;
        this.cloundMid = cloundMid;
        this.lastPullMid = lastPullMid;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getUrlList() {
        return urlList;
    }

    public void setUrlList(String urlList) {
        this.urlList = urlList;
    }

    public String getChatBackgroud() {
        return chatBackgroud;
    }

    public void setChatBackgroud(String chatBackgroud) {
        this.chatBackgroud = chatBackgroud;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean getIsAt() {
        return isAt;
    }

    public void setIsAt(boolean isAt) {
        this.isAt = isAt;
    }

    public boolean getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(boolean isNotification) {
        this.isNotification = isNotification;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public boolean getIsSecurit() {
        return isSecurit;
    }

    public void setIsSecurit(boolean isSecurit) {
        this.isSecurit = isSecurit;
    }

    public boolean getIsOpenState() {
        return isOpenState;
    }

    public void setIsOpenState(boolean isOpenState) {
        this.isOpenState = isOpenState;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getLastMid() {
        return lastMid;
    }

    public void setLastMid(long lastMid) {
        this.lastMid = lastMid;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getCloundMid() {
        return cloundMid;
    }

    public void setCloundMid(long cloundMid) {
        this.cloundMid = cloundMid;
    }

    public long getLastPullMid() {
        return lastPullMid;
    }

    public void setLastPullMid(long lastPullMid) {
        this.lastPullMid = lastPullMid;
    }

}
