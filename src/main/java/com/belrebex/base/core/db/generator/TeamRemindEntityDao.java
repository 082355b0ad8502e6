/*
 * Maps TeamRemindEntity objects to rows of the 26-column TEAM_REMIND_ENTITY SQLite table for
 * greenDAO's AbstractDao, keyed by a nullable Long in REMIND_ID. Writes go through bindValues,
 * which turns entity fields into positional statement parameters, and reads go through readKey and
 * the readEntity overloads, which rebuild or refill an entity from a cursor row starting at a
 * given offset. Boxed and String fields map to nullable columns and are left unbound when null;
 * primitive fields map to NOT NULL columns and are always bound. The Properties ordinals, the
 * CREATE TABLE column list, the bind indices (ordinal + 1) and the cursor offsets (offset +
 * ordinal) share one order, so adding or moving a column means updating every one of them. A null
 * key lets SQLite choose the id on insert, and updateKeyAfterInsert copies it back into the
 * entity.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.TeamRemindEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_REMIND_ENTITY".
 */
public class TeamRemindEntityDao extends AbstractDao<TeamRemindEntity, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "TEAM_REMIND_ENTITY";

    /**
     * Properties of entity TeamRemindEntity.
     */
    public static class Properties {
        /**
         * The key is a boxed Long, so an entity may have no id yet; hasKey reports exactly that
         * case, and the column name is REMIND_ID rather than _id.
         */
        public final static Property RemindId = new Property(0, Long.class, "remindId", true, "REMIND_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property VoiceUrl = new Property(2, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property VoiceLength = new Property(3, Integer.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property VoiceWave = new Property(4, String.class, "voiceWave", false, "VOICE_WAVE");
        public final static Property RemindTime = new Property(5, Long.class, "remindTime", false, "REMIND_TIME");
        public final static Property CreateTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property RemindType = new Property(7, Integer.class, "remindType", false, "REMIND_TYPE");
        /**
         * First primitive field: boolean maps to an INTEGER NOT NULL column, while the boxed
         * fields before it map to nullable columns.
         */
        public final static Property IsVoiceRemind = new Property(8, boolean.class, "isVoiceRemind", false, "IS_VOICE_REMIND");
        public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
        public final static Property FromSource = new Property(10, Integer.class, "fromSource", false, "FROM_SOURCE");
        public final static Property Extra = new Property(11, String.class, "extra", false, "EXTRA");
        public final static Property CreatorName = new Property(12, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property CreatorUid = new Property(13, String.class, "creatorUid", false, "CREATOR_UID");
        public final static Property Members = new Property(14, String.class, "members", false, "MEMBERS");
        public final static Property Status = new Property(15, Integer.class, "status", false, "STATUS");
        public final static Property PersonStatus = new Property(16, Integer.class, "personStatus", false, "PERSON_STATUS");
        /**
         * Boxed Boolean, so personRemind and personDelete each have three states, null, true and
         * false, stored as NULL, 1 and 0.
         */
        public final static Property PersonRemind = new Property(17, Boolean.class, "personRemind", false, "PERSON_REMIND");
        public final static Property PersonDelete = new Property(18, Boolean.class, "personDelete", false, "PERSON_DELETE");
        /**
         * Ordinals 19 to 22 and 24 are primitives with NOT NULL columns; 23 and 25 are nullable
         * text.
         */
        public final static Property IsPushMail = new Property(19, boolean.class, "isPushMail", false, "IS_PUSH_MAIL");
        public final static Property IsTimingSend = new Property(20, boolean.class, "isTimingSend", false, "IS_TIMING_SEND");
        public final static Property SendTime = new Property(21, long.class, "sendTime", false, "SEND_TIME");
        public final static Property FrequencyType = new Property(22, int.class, "frequencyType", false, "FREQUENCY_TYPE");
        public final static Property FrequencyTime = new Property(23, String.class, "frequencyTime", false, "FREQUENCY_TIME");
        public final static Property DayInterval = new Property(24, int.class, "dayInterval", false, "DAY_INTERVAL");
        public final static Property Attachments = new Property(25, String.class, "attachments", false, "ATTACHMENTS");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity hands that null on.
     */
    private DaoSession daoSession;


    public TeamRemindEntityDao(DaoConfig config) {
        super(config);
    }

    public TeamRemindEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // REMIND_ID is INTEGER PRIMARY KEY without NOT NULL, so inserting NULL makes SQLite assign
        // a fresh rowid; NOT NULL appears only on the columns whose fields are primitives, and
        // every column name is quoted.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_REMIND_ENTITY\" (" + //
                "\"REMIND_ID\" INTEGER PRIMARY KEY ," + // 0: remindId
                "\"CONTENT\" TEXT," + // 1: content
                "\"VOICE_URL\" TEXT," + // 2: voiceUrl
                "\"VOICE_LENGTH\" INTEGER," + // 3: voiceLength
                "\"VOICE_WAVE\" TEXT," + // 4: voiceWave
                "\"REMIND_TIME\" INTEGER," + // 5: remindTime
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"REMIND_TYPE\" INTEGER," + // 7: remindType
                "\"IS_VOICE_REMIND\" INTEGER NOT NULL ," + // 8: isVoiceRemind
                "\"TYPE\" INTEGER," + // 9: type
                "\"FROM_SOURCE\" INTEGER," + // 10: fromSource
                "\"EXTRA\" TEXT," + // 11: extra
                "\"CREATOR_NAME\" TEXT," + // 12: creatorName
                "\"CREATOR_UID\" TEXT," + // 13: creatorUid
                "\"MEMBERS\" TEXT," + // 14: members
                "\"STATUS\" INTEGER," + // 15: status
                "\"PERSON_STATUS\" INTEGER," + // 16: personStatus
                "\"PERSON_REMIND\" INTEGER," + // 17: personRemind
                "\"PERSON_DELETE\" INTEGER," + // 18: personDelete
                "\"IS_PUSH_MAIL\" INTEGER NOT NULL ," + // 19: isPushMail
                "\"IS_TIMING_SEND\" INTEGER NOT NULL ," + // 20: isTimingSend
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 21: sendTime
                "\"FREQUENCY_TYPE\" INTEGER NOT NULL ," + // 22: frequencyType
                "\"FREQUENCY_TIME\" TEXT," + // 23: frequencyTime
                "\"DAY_INTERVAL\" INTEGER NOT NULL ," + // 24: dayInterval
                "\"ATTACHMENTS\" TEXT);"); // 25: attachments
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_REMIND_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamRemindEntity entity) {
        // Resets every parameter to NULL first, so each null field that is skipped below is
        // written as NULL rather than as a value left over from an earlier bind on this statement.
        stmt.clearBindings();

        // A null remindId stays unbound, so the insert carries NULL and SQLite picks the id; a set
        // id is inserted as given, and an existing row with that id makes the insert conflict.
        Long remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindLong(1, remindId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(3, voiceUrl);
        }

        // The Integer is unboxed and widened for bindLong; a voiceLength of 12 (ordinal 3) binds
        // 12L at index 4, and null leaves index 4 NULL.
        Integer voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindLong(4, voiceLength);
        }

        String voiceWave = entity.getVoiceWave();
        if (voiceWave != null) {
            stmt.bindString(5, voiceWave);
        }

        Long remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindLong(6, remindTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(8, remindType);
        }
        // Primitive boolean, always bound at index 9 (ordinal 8) as 1 or 0 to satisfy the NOT NULL
        // column.
        stmt.bindLong(9, entity.getIsVoiceRemind() ? 1L : 0L);

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }

        Integer fromSource = entity.getFromSource();
        if (fromSource != null) {
            stmt.bindLong(11, fromSource);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(13, creatorName);
        }

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(14, creatorUid);
        }

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(15, members);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }

        Integer personStatus = entity.getPersonStatus();
        if (personStatus != null) {
            stmt.bindLong(17, personStatus);
        }

        // Null leaves index 18 NULL; otherwise true becomes 1 and false 0, which readEntity turns
        // back into null, true or false.
        Boolean personRemind = entity.getPersonRemind();
        if (personRemind != null) {
            stmt.bindLong(18, personRemind ? 1L : 0L);
        }

        Boolean personDelete = entity.getPersonDelete();
        if (personDelete != null) {
            stmt.bindLong(19, personDelete ? 1L : 0L);
        }
        // Indices 20 to 23 and 25 are bound unconditionally because their columns are NOT NULL; a
        // false or 0 field is stored as 0, never NULL.
        stmt.bindLong(20, entity.getIsPushMail() ? 1L : 0L);
        stmt.bindLong(21, entity.getIsTimingSend() ? 1L : 0L);
        stmt.bindLong(22, entity.getSendTime());
        stmt.bindLong(23, entity.getFrequencyType());

        // frequencyTime is the nullable text column between two NOT NULL integers, so it alone is
        // skipped when null.
        String frequencyTime = entity.getFrequencyTime();
        if (frequencyTime != null) {
            stmt.bindString(24, frequencyTime);
        }
        stmt.bindLong(25, entity.getDayInterval());

        // Last column: ordinal 25 binds at index 26, the count of placeholders the insert
        // statement must have.
        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(26, attachments);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamRemindEntity entity) {
        // Same bindings for the Android statement type; both overloads must stay identical when a
        // column is added, removed or moved.
        stmt.clearBindings();

        Long remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindLong(1, remindId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(3, voiceUrl);
        }

        Integer voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindLong(4, voiceLength);
        }

        String voiceWave = entity.getVoiceWave();
        if (voiceWave != null) {
            stmt.bindString(5, voiceWave);
        }

        Long remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindLong(6, remindTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(8, remindType);
        }
        stmt.bindLong(9, entity.getIsVoiceRemind() ? 1L : 0L);

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }

        Integer fromSource = entity.getFromSource();
        if (fromSource != null) {
            stmt.bindLong(11, fromSource);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(13, creatorName);
        }

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(14, creatorUid);
        }

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(15, members);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }

        Integer personStatus = entity.getPersonStatus();
        if (personStatus != null) {
            stmt.bindLong(17, personStatus);
        }

        Boolean personRemind = entity.getPersonRemind();
        if (personRemind != null) {
            stmt.bindLong(18, personRemind ? 1L : 0L);
        }

        Boolean personDelete = entity.getPersonDelete();
        if (personDelete != null) {
            stmt.bindLong(19, personDelete ? 1L : 0L);
        }
        stmt.bindLong(20, entity.getIsPushMail() ? 1L : 0L);
        stmt.bindLong(21, entity.getIsTimingSend() ? 1L : 0L);
        stmt.bindLong(22, entity.getSendTime());
        stmt.bindLong(23, entity.getFrequencyType());

        String frequencyTime = entity.getFrequencyTime();
        if (frequencyTime != null) {
            stmt.bindString(24, frequencyTime);
        }
        stmt.bindLong(25, entity.getDayInterval());

        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(26, attachments);
        }
    }

    @Override
    protected final void attachEntity(TeamRemindEntity entity) {
        // The base class does its own bookkeeping first, then the entity receives the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike a NOT NULL key, REMIND_ID may hold NULL, so it is checked and returned as a null
        // Long instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TeamRemindEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order exactly. Nullable columns are tested with isNull so SQL
        // NULL becomes Java null instead of 0 or false, NOT NULL columns are read directly, and
        // boolean columns compare getShort with 0, so any nonzero value reads as true.
        TeamRemindEntity entity = new TeamRemindEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // remindId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // voiceUrl
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // voiceLength
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // voiceWave
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // remindTime
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createTime
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // remindType
                cursor.getShort(offset + 8) != 0, // isVoiceRemind
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // type
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // fromSource
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // extra
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // creatorName
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // creatorUid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // members
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // status
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // personStatus
                cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // personRemind
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // personDelete
                cursor.getShort(offset + 19) != 0, // isPushMail
                cursor.getShort(offset + 20) != 0, // isTimingSend
                cursor.getLong(offset + 21), // sendTime
                cursor.getInt(offset + 22), // frequencyType
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // frequencyTime
                cursor.getInt(offset + 24), // dayInterval
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // attachments
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TeamRemindEntity entity, int offset) {
        // Fills an existing instance in place with the same offsets and null handling as the
        // constructor form, so both must change together.
        entity.setRemindId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoiceUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoiceLength(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVoiceWave(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemindTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRemindType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsVoiceRemind(cursor.getShort(offset + 8) != 0);
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFromSource(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatorName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatorUid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMembers(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPersonStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // isNull is checked before getShort, so a NULL personRemind or personDelete stays null
        // instead of turning into false.
        entity.setPersonRemind(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setPersonDelete(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setIsPushMail(cursor.getShort(offset + 19) != 0);
        entity.setIsTimingSend(cursor.getShort(offset + 20) != 0);
        // Read directly with getLong and getInt: these columns are NOT NULL and the fields are
        // primitives with no null state.
        entity.setSendTime(cursor.getLong(offset + 21));
        entity.setFrequencyType(cursor.getInt(offset + 22));
        entity.setFrequencyTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDayInterval(cursor.getInt(offset + 24));
        entity.setAttachments(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(TeamRemindEntity entity, long rowId) {
        // When remindId was null this is the id SQLite just assigned; when it was set, INTEGER
        // PRIMARY KEY makes the rowid equal to it, so the entity and row agree either way.
        entity.setRemindId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TeamRemindEntity entity) {
        // A null entity gives a null key instead of an exception; an entity without an id also
        // gives null.
        if (entity != null) {
            return entity.getRemindId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(TeamRemindEntity entity) {
        // True only once remindId is set, for example after an insert has run
        // updateKeyAfterInsert; unlike getKey, the entity itself must not be null.
        return entity.getRemindId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true for the base class; the entity has setters, which updateKeyAfterInsert and
        // the in-place readEntity use to change an existing instance.
        return true;
    }

}
