/*
 * Maps Conversation objects to the twenty-one-column CONVERSATION table for greenDAO's
 * AbstractDao. bindValues writes each field into a prepared statement by position, turning
 * booleans into 1 or 0. readEntity reverses this from a cursor row that starts at a given offset,
 * and readKey reads only the key. After an insert, updateKeyAfterInsert copies the SQLite row id
 * into the entity, and attachEntity gives it the DaoSession. Properties, createTable, both
 * bindValues overloads and both readEntity methods share one column order, which must be kept in
 * step.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION".
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 20 and equal the cursor offset from the row start; the bind index is
         * one more. For example, LastPullMid at ordinal 20 is bound at index 21.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property ConversationType = new Property(2, int.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property LastMessage = new Property(4, String.class, "lastMessage", false, "LAST_MESSAGE");
        public final static Property LastModifyTime = new Property(5, long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property UnreadCount = new Property(6, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property UrlList = new Property(7, String.class, "urlList", false, "URL_LIST");
        public final static Property ChatBackgroud = new Property(8, String.class, "chatBackgroud", false, "CHAT_BACKGROUD");
        public final static Property GroupToken = new Property(9, String.class, "groupToken", false, "GROUP_TOKEN");
        /**
         * Booleans are stored in INTEGER columns, so a QueryBuilder comparison against them works
         * on 1 and 0.
         */
        public final static Property IsTop = new Property(10, boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsAt = new Property(11, boolean.class, "isAt", false, "IS_AT");
        public final static Property IsNotification = new Property(12, boolean.class, "isNotification", false, "IS_NOTIFICATION");
        public final static Property Draft = new Property(13, String.class, "draft", false, "DRAFT");
        public final static Property IsSecurit = new Property(14, boolean.class, "isSecurit", false, "IS_SECURIT");
        public final static Property IsOpenState = new Property(15, boolean.class, "isOpenState", false, "IS_OPEN_STATE");
        public final static Property GroupType = new Property(16, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property LastMid = new Property(17, long.class, "lastMid", false, "LAST_MID");
        public final static Property MessageType = new Property(18, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property CloundMid = new Property(19, long.class, "cloundMid", false, "CLOUND_MID");
        public final static Property LastPullMid = new Property(20, long.class, "lastPullMid", false, "LAST_PULL_MID");
    }

    /**
     * Null if the one-argument constructor was used; attachEntity passes it on either way.
     */
    private DaoSession daoSession;


    public ConversationDao(DaoConfig config) {
        super(config);
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing CONVERSATION table is left untouched and no error is
        // raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only "_id" and the TEXT columns allow NULL; every numeric and boolean column is NOT
        // NULL, and INTEGER PRIMARY KEY lets SQLite assign "_id" when it is unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CID\" TEXT ," + // 1: cid
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL ," + // 2: conversationType
                "\"NAME\" TEXT ," + // 3: name
                "\"LAST_MESSAGE\" TEXT ," + // 4: lastMessage
                "\"LAST_MODIFY_TIME\" INTEGER NOT NULL ," + // 5: lastModifyTime
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 6: unreadCount
                "\"URL_LIST\" TEXT ," + // 7: urlList
                "\"CHAT_BACKGROUD\" TEXT ," + // 8: chatBackgroud
                "\"GROUP_TOKEN\" TEXT ," + // 9: groupToken
                "\"IS_TOP\" INTEGER NOT NULL ," + // 10: isTop
                "\"IS_AT\" INTEGER NOT NULL ," + // 11: isAt
                "\"IS_NOTIFICATION\" INTEGER NOT NULL ," + // 12: isNotification
                "\"DRAFT\" TEXT ," + // 13: draft
                "\"IS_SECURIT\" INTEGER NOT NULL ," + // 14: isSecurit
                "\"IS_OPEN_STATE\" INTEGER NOT NULL ," + // 15: isOpenState
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 16: groupType
                "\"LAST_MID\" INTEGER NOT NULL ," + // 17: lastMid
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 18: messageType
                "\"CLOUND_MID\" INTEGER NOT NULL ," + // 19: cloundMid
                "\"LAST_PULL_MID\" INTEGER NOT NULL );"); // 20: lastPullMid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Appending IF EXISTS avoids a failure when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Seven nullable values (id and six strings) may be skipped below. Clearing first ensures
        // each skipped one is stored as NULL instead of the previous entity's binding on this
        // reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so the insert gets a new rowid, which updateKeyAfterInsert
            // then stores.
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        // Primitive fields are bound with no null check, so they always supply a value for their
        // NOT NULL columns.
        stmt.bindLong(3, entity.getConversationType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(5, lastMessage);
        }
        stmt.bindLong(6, entity.getLastModifyTime());
        stmt.bindLong(7, entity.getUnreadCount());
 
        String urlList = entity.getUrlList();
        if (urlList != null) {
            stmt.bindString(8, urlList);
        }
 
        String chatBackgroud = entity.getChatBackgroud();
        if (chatBackgroud != null) {
            stmt.bindString(9, chatBackgroud);
        }
 
        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(10, groupToken);
        }
        // Booleans become 1L or 0L because SQLite has no boolean type; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(11, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsAt() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsNotification() ? 1L: 0L);
 
        String draft = entity.getDraft();
        if (draft != null) {
            // draft sits between the boolean groups at index 14, so the two boolean runs use
            // indexes 11 to 13 and 15 to 16.
            stmt.bindString(14, draft);
        }
        stmt.bindLong(15, entity.getIsSecurit() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsOpenState() ? 1L: 0L);
        stmt.bindLong(17, entity.getGroupType());
        stmt.bindLong(18, entity.getLastMid());
        stmt.bindLong(19, entity.getMessageType());
        stmt.bindLong(20, entity.getCloundMid());
        // Index 21 is the last of the 21 columns and matches ordinal 20 in Properties.
        stmt.bindLong(21, entity.getLastPullMid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Same bindings as the DatabaseStatement overload, applied to Android's SQLiteStatement;
        // edit both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        stmt.bindLong(3, entity.getConversationType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(5, lastMessage);
        }
        stmt.bindLong(6, entity.getLastModifyTime());
        stmt.bindLong(7, entity.getUnreadCount());
 
        String urlList = entity.getUrlList();
        if (urlList != null) {
            stmt.bindString(8, urlList);
        }
 
        String chatBackgroud = entity.getChatBackgroud();
        if (chatBackgroud != null) {
            stmt.bindString(9, chatBackgroud);
        }
 
        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(10, groupToken);
        }
        stmt.bindLong(11, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsAt() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsNotification() ? 1L: 0L);
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(14, draft);
        }
        stmt.bindLong(15, entity.getIsSecurit() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsOpenState() ? 1L: 0L);
        stmt.bindLong(17, entity.getGroupType());
        stmt.bindLong(18, entity.getLastMid());
        stmt.bindLong(19, entity.getMessageType());
        stmt.bindLong(20, entity.getCloundMid());
        stmt.bindLong(21, entity.getLastPullMid());
    }

    @Override
    protected final void attachEntity(Conversation entity) {
        super.attachEntity(entity);
        // Runs for each entity this DAO attaches, handing it this DAO's session, which may be
        // null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Values are passed positionally to the 21-argument constructor. For example, with offset
        // 0, isTop comes from column 10, and with offset 2, draft comes from column 15.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.getInt(offset + 2), // conversationType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastMessage
            cursor.getLong(offset + 5), // lastModifyTime
            cursor.getInt(offset + 6), // unreadCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // urlList
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chatBackgroud
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groupToken
            cursor.getShort(offset + 10) != 0, // isTop
            cursor.getShort(offset + 11) != 0, // isAt
            cursor.getShort(offset + 12) != 0, // isNotification
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // draft
            cursor.getShort(offset + 14) != 0, // isSecurit
            cursor.getShort(offset + 15) != 0, // isOpenState
            cursor.getInt(offset + 16), // groupType
            cursor.getLong(offset + 17), // lastMid
            cursor.getInt(offset + 18), // messageType
            cursor.getLong(offset + 19), // cloundMid
            cursor.getLong(offset + 20) // lastPullMid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Updates an existing instance in place from the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationType(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastModifyTime(cursor.getLong(offset + 5));
        entity.setUnreadCount(cursor.getInt(offset + 6));
        entity.setUrlList(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChatBackgroud(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // getShort != 0 maps a stored 1 to true and 0 to false; any other non-zero number, such as
        // 5, also reads as true.
        entity.setIsTop(cursor.getShort(offset + 10) != 0);
        entity.setIsAt(cursor.getShort(offset + 11) != 0);
        entity.setIsNotification(cursor.getShort(offset + 12) != 0);
        entity.setDraft(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsSecurit(cursor.getShort(offset + 14) != 0);
        entity.setIsOpenState(cursor.getShort(offset + 15) != 0);
        entity.setGroupType(cursor.getInt(offset + 16));
        entity.setLastMid(cursor.getLong(offset + 17));
        entity.setMessageType(cursor.getInt(offset + 18));
        entity.setCloundMid(cursor.getLong(offset + 19));
        entity.setLastPullMid(cursor.getLong(offset + 20));
     }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // Sets the SQLite row id on the entity so hasKey reports it as stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conversation entity) {
        // entity must not be null; a null id means no row has been inserted for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
