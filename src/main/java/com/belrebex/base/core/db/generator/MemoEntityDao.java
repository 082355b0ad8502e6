/*
 * Maps MemoEntity objects to the seven-column MEMO_ENTITY table through greenDAO's AbstractDao,
 * keyed by a nullable Long kept in MEMO_ID. createTable and dropTable manage the schema. The
 * bindValues overloads copy fields into statement parameters 1 to 7, and readKey and the
 * readEntity overloads rebuild entities from cursor columns starting at a given offset. The
 * Properties ordinals, the bind indexes minus one and the cursor offsets share one column order,
 * so a column change has to be made in all of them. After an insert, updateKeyAfterInsert writes
 * the assigned key back into memoId.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.MemoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEMO_ENTITY".
 */
public class MemoEntityDao extends AbstractDao<MemoEntity, Long> {

    public static final String TABLENAME = "MEMO_ENTITY";

    /**
     * Properties of entity MemoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is MEMO_ID rather than "_id", so queries by key must go through this
         * property.
         */
        public final static Property MemoId = new Property(0, Long.class, "memoId", true, "MEMO_ID");
        public final static Property VoiceBand = new Property(1, String.class, "voiceBand", false, "VOICE_BAND");
        public final static Property IsVoiceRemind = new Property(2, boolean.class, "isVoiceRemind", false, "IS_VOICE_REMIND");
        /**
         * FrequencyType and DayInterval are primitive ints, so their columns are NOT NULL and are
         * always bound; VoiceBand, FrequencyTime and Content are nullable strings.
         */
        public final static Property FrequencyType = new Property(3, int.class, "frequencyType", false, "FREQUENCY_TYPE");
        public final static Property FrequencyTime = new Property(4, String.class, "frequencyTime", false, "FREQUENCY_TIME");
        public final static Property DayInterval = new Property(5, int.class, "dayInterval", false, "DAY_INTERVAL");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
    }

    /**
     * Null when the one-argument constructor is used, and attachEntity then passes that null on to
     * each entity.
     */
    private DaoSession daoSession;


    public MemoEntityDao(DaoConfig config) {
        super(config);
    }

    public MemoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added so that an existing table is left alone
        // instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MEMO_ID INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with a null memoId lets
        // the database pick the key; the three NOT NULL columns hold the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMO_ENTITY\" (" + //
                "\"MEMO_ID\" INTEGER PRIMARY KEY ," + // 0: memoId
                "\"VOICE_BAND\" TEXT ," + // 1: voiceBand
                "\"IS_VOICE_REMIND\" INTEGER NOT NULL ," + // 2: isVoiceRemind
                "\"FREQUENCY_TYPE\" INTEGER NOT NULL ," + // 3: frequencyType
                "\"FREQUENCY_TIME\" TEXT ," + // 4: frequencyTime
                "\"DAY_INTERVAL\" INTEGER NOT NULL ," + // 5: dayInterval
                "\"CONTENT\" TEXT );"); // 6: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the seven columns by index; null strings and a null memoId stay unbound and are stored
     * as SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MemoEntity entity) {
        // Must run first, because skipped nullable fields would otherwise keep whatever the
        // statement held for the previous entity.
        stmt.clearBindings();
 
        Long memoId = entity.getMemoId();
        if (memoId != null) {
            stmt.bindLong(1, memoId);
        }
 
        String voiceBand = entity.getVoiceBand();
        if (voiceBand != null) {
            stmt.bindString(2, voiceBand);
        }
        // A true isVoiceRemind binds 1L and false binds 0L, while frequencyType and dayInterval
        // are bound as their int values widened to long.
        stmt.bindLong(3, entity.getIsVoiceRemind() ? 1L: 0L);
        stmt.bindLong(4, entity.getFrequencyType());
 
        String frequencyTime = entity.getFrequencyTime();
        if (frequencyTime != null) {
            stmt.bindString(5, frequencyTime);
        }
        stmt.bindLong(6, entity.getDayInterval());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement, so the bind indexes
     * in both overloads have to stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MemoEntity entity) {
        stmt.clearBindings();
 
        Long memoId = entity.getMemoId();
        if (memoId != null) {
            stmt.bindLong(1, memoId);
        }
 
        String voiceBand = entity.getVoiceBand();
        if (voiceBand != null) {
            stmt.bindString(2, voiceBand);
        }
        stmt.bindLong(3, entity.getIsVoiceRemind() ? 1L: 0L);
        stmt.bindLong(4, entity.getFrequencyType());
 
        String frequencyTime = entity.getFrequencyTime();
        if (frequencyTime != null) {
            stmt.bindString(5, frequencyTime);
        }
        stmt.bindLong(6, entity.getDayInterval());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    @Override
    protected final void attachEntity(MemoEntity entity) {
        // The base class registers the entity before the session is handed to it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first entity column at the given offset and returns null for a
        // NULL MEMO_ID rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MemoEntity readEntity(Cursor cursor, int offset) {
        // The constructor takes only the first six columns, with any non-zero IS_VOICE_REMIND read
        // as true.
        MemoEntity entity = new MemoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // memoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // voiceBand
            cursor.getShort(offset + 2) != 0, // isVoiceRemind
            cursor.getInt(offset + 3), // frequencyType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // frequencyTime
            cursor.getInt(offset + 5) // dayInterval
        );
        // CONTENT is set through its setter because the constructor has no parameter for it; with
        // offset 0 it comes from column 6.
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MemoEntity entity, int offset) {
        // Refreshes an existing object in place, covering all seven columns, including content.
        entity.setMemoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVoiceBand(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsVoiceRemind(cursor.getShort(offset + 2) != 0);
        entity.setFrequencyType(cursor.getInt(offset + 3));
        entity.setFrequencyTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDayInterval(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(MemoEntity entity, long rowId) {
        // Copies the database-assigned key into the entity: a null memoId that gets rowid 12
        // becomes 12, and 12 is returned.
        entity.setMemoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MemoEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getMemoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MemoEntity entity) {
        // Calls getMemoId directly, so the argument must not be null.
        return entity.getMemoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
