/*
 * Maps TeamRemarkEntity objects to rows of the TEAM_REMARK_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by a primitive long stored in the _id column. createTable and dropTable
 * manage the schema. bindValues turns an entity into positional statement parameters for writes,
 * and readKey and the readEntity overloads turn a cursor row back into a key or entity. One column
 * order is shared by the Properties ordinals, the CREATE TABLE column list, the bind indices
 * (ordinal + 1) and the cursor offsets (offset + ordinal), so a column change must touch all of
 * them together. attachEntity passes the DaoSession held here to each entity the base class
 * attaches.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.TeamRemarkEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_REMARK_ENTITY".
*/
public class TeamRemarkEntityDao extends AbstractDao<TeamRemarkEntity, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "TEAM_REMARK_ENTITY";

    /**
     * Properties of entity TeamRemarkEntity.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, mapped to "_id" rather than an upper-case name;
         * being a primitive long, every entity always carries a key value.
         */
        public final static Property RemarkId = new Property(0, long.class, "remarkId", true, "_id");
        public final static Property TeamId = new Property(1, long.class, "teamId", false, "TEAM_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property ShowTime = new Property(3, long.class, "showTime", false, "SHOW_TIME");
        public final static Property Creator = new Property(4, String.class, "creator", false, "CREATOR");
        public final static Property Leaders = new Property(5, String.class, "leaders", false, "LEADERS");
        /**
         * INDEX is an SQLite keyword; it works as a column name only because createTable and the
         * base class quote column names.
         */
        public final static Property Index = new Property(6, int.class, "index", false, "INDEX");
        public final static Property IsAllIn = new Property(7, boolean.class, "isAllIn", false, "IS_ALL_IN");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity hands that null on.
     */
    private DaoSession daoSession;


    public TeamRemarkEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TeamRemarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_REMARK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: remarkId
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 1: teamId
                "\"CONTENT\" TEXT," + // 2: content
                "\"SHOW_TIME\" INTEGER NOT NULL ," + // 3: showTime
                "\"CREATOR\" TEXT," + // 4: creator
                "\"LEADERS\" TEXT," + // 5: leaders
                "\"INDEX\" INTEGER NOT NULL ," + // 6: index
                "\"IS_ALL_IN\" INTEGER NOT NULL );"); // 7: isAllIn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_REMARK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamRemarkEntity entity) {
        // Resets every parameter to NULL first, so a null content, creator or leaders, which is
        // simply left unbound below, is written as NULL rather than as a value bound earlier on
        // this statement.
        stmt.clearBindings();
        // Bind indices are 1-based, one above the Property ordinal: remarkId (ordinal 0) goes to
        // index 1, content (ordinal 2) to index 3.
        stmt.bindLong(1, entity.getRemarkId());
        stmt.bindLong(2, entity.getTeamId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getShowTime());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(5, creator);
        }
 
        String leaders = entity.getLeaders();
        if (leaders != null) {
            stmt.bindString(6, leaders);
        }
        stmt.bindLong(7, entity.getIndex());
        // The boolean goes into the NOT NULL IS_ALL_IN column as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getIsAllIn() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamRemarkEntity entity) {
        // Same bindings for the Android statement type; both overloads must be kept identical when
        // a column changes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRemarkId());
        stmt.bindLong(2, entity.getTeamId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getShowTime());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(5, creator);
        }
 
        String leaders = entity.getLeaders();
        if (leaders != null) {
            stmt.bindString(6, leaders);
        }
        stmt.bindLong(7, entity.getIndex());
        stmt.bindLong(8, entity.getIsAllIn() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(TeamRemarkEntity entity) {
        // The base class does its own bookkeeping first, then the entity receives the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; _id is NOT NULL, so it is
        // read without an isNull check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TeamRemarkEntity readEntity(Cursor cursor, int offset) {
        // Only the nullable text columns are checked with isNull, so SQL NULL becomes Java null;
        // integer columns are NOT NULL and read directly, and isAllIn is true for any nonzero
        // stored value.
        TeamRemarkEntity entity = new TeamRemarkEntity( //
            cursor.getLong(offset + 0), // remarkId
            cursor.getLong(offset + 1), // teamId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getLong(offset + 3), // showTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // creator
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // leaders
            cursor.getInt(offset + 6), // index
            cursor.getShort(offset + 7) != 0 // isAllIn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TeamRemarkEntity entity, int offset) {
        // Fills an existing instance in place, with the same column offsets and null handling as
        // the constructor form above.
        entity.setRemarkId(cursor.getLong(offset + 0));
        entity.setTeamId(cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShowTime(cursor.getLong(offset + 3));
        entity.setCreator(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLeaders(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIndex(cursor.getInt(offset + 6));
        entity.setIsAllIn(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TeamRemarkEntity entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so is SQLite's rowid, which means rowId here equals the
        // id bound at index 1; it is written back and returned as the key.
        entity.setRemarkId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TeamRemarkEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getRemarkId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeamRemarkEntity entity) {
        // Every call throws; with a primitive long key there is no state in which an entity lacks
        // a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Constant true for the base class; the entity has setters, which updateKeyAfterInsert and
        // the in-place readEntity use to change an existing instance.
        return true;
    }
    
}
