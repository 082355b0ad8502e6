/*
 * Maps MeetingEntity objects to the 26-column MEETING_ENTITY table through greenDAO, keyed by the
 * nullable Long meetingId. Properties ordinals 0 to 25 fix the column order that createTable
 * declares, that bindValues uses as parameter ordinal + 1 and that readEntity reads as offset +
 * ordinal, so a column that is added or moved must change in all of them. Primitive fields go to
 * NOT NULL columns, while strings and the Long orgId and Boolean isPermitOtherSign wrappers may be
 * NULL. A null key is left unbound so SQLite assigns the row id, which updateKeyAfterInsert writes
 * back.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.MeetingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEETING_ENTITY".
 */
public class MeetingEntityDao extends AbstractDao<MeetingEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "MEETING_ENTITY";

    /**
     * Properties of entity MeetingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key; the Long wrapper allows null until the first insert.
         */
        public final static Property MeetingId = new Property(0, Long.class, "meetingId", true, "MEETING_ID");
        public final static Property SignModel = new Property(1, int.class, "signModel", false, "SIGN_MODEL");
        /**
         * boolean properties such as isSign are stored as 1 or 0 in NOT NULL columns.
         */
        public final static Property IsSign = new Property(2, boolean.class, "isSign", false, "IS_SIGN");
        /**
         * Text columns like this one accept NULL; a null field is never bound and stays NULL.
         */
        public final static Property SignMemberList = new Property(3, String.class, "signMemberList", false, "SIGN_MEMBER_LIST");
        public final static Property UnsignMemberList = new Property(4, String.class, "unsignMemberList", false, "UNSIGN_MEMBER_LIST");
        public final static Property VoiceWave = new Property(5, String.class, "voiceWave", false, "VOICE_WAVE");
        public final static Property RemindAgainTime = new Property(6, long.class, "remindAgainTime", false, "REMIND_AGAIN_TIME");
        public final static Property IsPushMail = new Property(7, boolean.class, "isPushMail", false, "IS_PUSH_MAIL");
        public final static Property Comments = new Property(8, int.class, "comments", false, "COMMENTS");
        public final static Property BigSignUped = new Property(9, boolean.class, "bigSignUped", false, "BIG_SIGN_UPED");
        public final static Property SignType = new Property(10, int.class, "signType", false, "SIGN_TYPE");
        public final static Property SignCode = new Property(11, String.class, "signCode", false, "SIGN_CODE");
        public final static Property Signs = new Property(12, int.class, "signs", false, "SIGNS");
        public final static Property IsVoiceRemind = new Property(13, boolean.class, "isVoiceRemind", false, "IS_VOICE_REMIND");
        /**
         * A primitive long, so the MEETING_ROOM_ID column is NOT NULL and always bound.
         */
        public final static Property MeetingRoomId = new Property(14, long.class, "meetingRoomId", false, "MEETING_ROOM_ID");
        public final static Property Attachments = new Property(15, String.class, "attachments", false, "ATTACHMENTS");
        public final static Property Minutes = new Property(16, String.class, "minutes", false, "MINUTES");
        public final static Property RoomOrgId = new Property(17, long.class, "roomOrgId", false, "ROOM_ORG_ID");
        public final static Property RoomAddrId = new Property(18, long.class, "roomAddrId", false, "ROOM_ADDR_ID");
        public final static Property RoomName = new Property(19, String.class, "roomName", false, "ROOM_NAME");
        public final static Property Recorders = new Property(20, String.class, "recorders", false, "RECORDERS");
        public final static Property OpenLeaveApprove = new Property(21, boolean.class, "openLeaveApprove", false, "OPEN_LEAVE_APPROVE");
        public final static Property MeetNeed = new Property(22, boolean.class, "meetNeed", false, "MEET_NEED");
        public final static Property MeetNeedVO = new Property(23, String.class, "meetNeedVO", false, "MEET_NEED_VO");
        /**
         * Apart from the key, orgId and the next property are the only nullable columns that are
         * not text; their wrappers keep null distinct from 0 or false.
         */
        public final static Property OrgId = new Property(24, Long.class, "orgId", false, "ORG_ID");
        /**
         * The last ordinal, 25; the table has 26 columns in all.
         */
        public final static Property IsPermitOtherSign = new Property(25, Boolean.class, "isPermitOtherSign", false, "IS_PERMIT_OTHER_SIGN");
    }

    /**
     * Null when the one-argument constructor is used, in which case attachEntity passes null to
     * entities.
     */
    private DaoSession daoSession;


    public MeetingEntityDao(DaoConfig config) {
        super(config);
    }

    public MeetingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. MEETING_ID as INTEGER PRIMARY KEY
        // is the SQLite row id, and ORG_ID and IS_PERMIT_OTHER_SIGN lack NOT NULL so they can
        // store null wrappers.
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING_ENTITY\" (" + //
                "\"MEETING_ID\" INTEGER PRIMARY KEY ," + // 0: meetingId
                "\"SIGN_MODEL\" INTEGER NOT NULL ," + // 1: signModel
                "\"IS_SIGN\" INTEGER NOT NULL ," + // 2: isSign
                "\"SIGN_MEMBER_LIST\" TEXT ," + // 3: signMemberList
                "\"UNSIGN_MEMBER_LIST\" TEXT ," + // 4: unsignMemberList
                "\"VOICE_WAVE\" TEXT ," + // 5: voiceWave
                "\"REMIND_AGAIN_TIME\" INTEGER NOT NULL ," + // 6: remindAgainTime
                "\"IS_PUSH_MAIL\" INTEGER NOT NULL ," + // 7: isPushMail
                "\"COMMENTS\" INTEGER NOT NULL ," + // 8: comments
                "\"BIG_SIGN_UPED\" INTEGER NOT NULL ," + // 9: bigSignUped
                "\"SIGN_TYPE\" INTEGER NOT NULL ," + // 10: signType
                "\"SIGN_CODE\" TEXT ," + // 11: signCode
                "\"SIGNS\" INTEGER NOT NULL ," + // 12: signs
                "\"IS_VOICE_REMIND\" INTEGER NOT NULL ," + // 13: isVoiceRemind
                "\"MEETING_ROOM_ID\" INTEGER NOT NULL ," + // 14: meetingRoomId
                "\"ATTACHMENTS\" TEXT ," + // 15: attachments
                "\"MINUTES\" TEXT ," + // 16: minutes
                "\"ROOM_ORG_ID\" INTEGER NOT NULL ," + // 17: roomOrgId
                "\"ROOM_ADDR_ID\" INTEGER NOT NULL ," + // 18: roomAddrId
                "\"ROOM_NAME\" TEXT ," + // 19: roomName
                "\"RECORDERS\" TEXT ," + // 20: recorders
                "\"OPEN_LEAVE_APPROVE\" INTEGER NOT NULL ," + // 21: openLeaveApprove
                "\"MEET_NEED\" INTEGER NOT NULL ," + // 22: meetNeed
                "\"MEET_NEED_VO\" TEXT ," + // 23: meetNeedVO
                "\"ORG_ID\" INTEGER ," + // 24: orgId
                "\"IS_PERMIT_OTHER_SIGN\" INTEGER );"); // 25: isPermitOtherSign
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEETING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeetingEntity entity) {
        // Clearing sets all 26 parameters to NULL first, so any nullable field skipped below is
        // written as NULL instead of a value left over from a previous entity.
        stmt.clearBindings();
 
        Long meetingId = entity.getMeetingId();
        // A null meetingId stays NULL, letting SQLite assign the key on insert.
        if (meetingId != null) {
            stmt.bindLong(1, meetingId);
        }
        // int and long values are bound as long at index ordinal + 1; signModel, ordinal 1, goes
        // to parameter 2.
        stmt.bindLong(2, entity.getSignModel());
        // isSign true binds 1; false binds 0.
        stmt.bindLong(3, entity.getIsSign() ? 1L: 0L);
 
        String signMemberList = entity.getSignMemberList();
        if (signMemberList != null) {
            stmt.bindString(4, signMemberList);
        }
 
        String unsignMemberList = entity.getUnsignMemberList();
        if (unsignMemberList != null) {
            stmt.bindString(5, unsignMemberList);
        }
 
        String voiceWave = entity.getVoiceWave();
        if (voiceWave != null) {
            stmt.bindString(6, voiceWave);
        }
        // remindAgainTime is primitive, so 0 is stored as 0, never as NULL.
        stmt.bindLong(7, entity.getRemindAgainTime());
        stmt.bindLong(8, entity.getIsPushMail() ? 1L: 0L);
        stmt.bindLong(9, entity.getComments());
        stmt.bindLong(10, entity.getBigSignUped() ? 1L: 0L);
        stmt.bindLong(11, entity.getSignType());
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(12, signCode);
        }
        stmt.bindLong(13, entity.getSigns());
        stmt.bindLong(14, entity.getIsVoiceRemind() ? 1L: 0L);
        // meetingRoomId, roomOrgId and roomAddrId are primitive and always bound, so a value of 0
        // is stored as 0 rather than NULL.
        stmt.bindLong(15, entity.getMeetingRoomId());
 
        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(16, attachments);
        }
 
        String minutes = entity.getMinutes();
        if (minutes != null) {
            stmt.bindString(17, minutes);
        }
        stmt.bindLong(18, entity.getRoomOrgId());
        stmt.bindLong(19, entity.getRoomAddrId());
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(20, roomName);
        }
 
        String recorders = entity.getRecorders();
        if (recorders != null) {
            stmt.bindString(21, recorders);
        }
        stmt.bindLong(22, entity.getOpenLeaveApprove() ? 1L: 0L);
        stmt.bindLong(23, entity.getMeetNeed() ? 1L: 0L);
 
        String meetNeedVO = entity.getMeetNeedVO();
        if (meetNeedVO != null) {
            stmt.bindString(24, meetNeedVO);
        }
 
        // orgId is bound only when non-null; null leaves ORG_ID NULL.
        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(25, orgId);
        }
 
        // A non-null isPermitOtherSign is stored as 1 or 0, while null leaves the column NULL, so
        // the column holds three distinct states.
        Boolean isPermitOtherSign = entity.getIsPermitOtherSign();
        if (isPermitOtherSign != null) {
            stmt.bindLong(26, isPermitOtherSign ? 1L: 0L);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; keep this in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeetingEntity entity) {
        stmt.clearBindings();
 
        Long meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(1, meetingId);
        }
        stmt.bindLong(2, entity.getSignModel());
        stmt.bindLong(3, entity.getIsSign() ? 1L: 0L);
 
        String signMemberList = entity.getSignMemberList();
        if (signMemberList != null) {
            stmt.bindString(4, signMemberList);
        }
 
        String unsignMemberList = entity.getUnsignMemberList();
        if (unsignMemberList != null) {
            stmt.bindString(5, unsignMemberList);
        }
 
        String voiceWave = entity.getVoiceWave();
        if (voiceWave != null) {
            stmt.bindString(6, voiceWave);
        }
        stmt.bindLong(7, entity.getRemindAgainTime());
        stmt.bindLong(8, entity.getIsPushMail() ? 1L: 0L);
        stmt.bindLong(9, entity.getComments());
        stmt.bindLong(10, entity.getBigSignUped() ? 1L: 0L);
        stmt.bindLong(11, entity.getSignType());
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(12, signCode);
        }
        stmt.bindLong(13, entity.getSigns());
        stmt.bindLong(14, entity.getIsVoiceRemind() ? 1L: 0L);
        stmt.bindLong(15, entity.getMeetingRoomId());
 
        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(16, attachments);
        }
 
        String minutes = entity.getMinutes();
        if (minutes != null) {
            stmt.bindString(17, minutes);
        }
        stmt.bindLong(18, entity.getRoomOrgId());
        stmt.bindLong(19, entity.getRoomAddrId());
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(20, roomName);
        }
 
        String recorders = entity.getRecorders();
        if (recorders != null) {
            stmt.bindString(21, recorders);
        }
        stmt.bindLong(22, entity.getOpenLeaveApprove() ? 1L: 0L);
        stmt.bindLong(23, entity.getMeetNeed() ? 1L: 0L);
 
        String meetNeedVO = entity.getMeetNeedVO();
        if (meetNeedVO != null) {
            stmt.bindString(24, meetNeedVO);
        }
 
        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(25, orgId);
        }
 
        Boolean isPermitOtherSign = entity.getIsPermitOtherSign();
        if (isPermitOtherSign != null) {
            stmt.bindLong(26, isPermitOtherSign ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(MeetingEntity entity) {
        // The base class attaches first; the entity is then given this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeetingEntity readEntity(Cursor cursor, int offset) {
        // Reads each column at offset + ordinal; with offset 10, signCode is cursor index 21 and
        // isPermitOtherSign is index 35. Boolean columns read true for any non-zero short. The
        // positional arguments follow property order.
        MeetingEntity entity = new MeetingEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // meetingId
            cursor.getInt(offset + 1), // signModel
            cursor.getShort(offset + 2) != 0, // isSign
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // signMemberList
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unsignMemberList
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // voiceWave
            cursor.getLong(offset + 6), // remindAgainTime
            cursor.getShort(offset + 7) != 0, // isPushMail
            cursor.getInt(offset + 8), // comments
            cursor.getShort(offset + 9) != 0, // bigSignUped
            cursor.getInt(offset + 10), // signType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // signCode
            cursor.getInt(offset + 12), // signs
            cursor.getShort(offset + 13) != 0, // isVoiceRemind
            cursor.getLong(offset + 14), // meetingRoomId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // attachments
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // minutes
            cursor.getLong(offset + 17), // roomOrgId
            cursor.getLong(offset + 18), // roomAddrId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // roomName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // recorders
            cursor.getShort(offset + 21) != 0, // openLeaveApprove
            cursor.getShort(offset + 22) != 0, // meetNeed
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // meetNeedVO
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // orgId
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0 // isPermitOtherSign
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeetingEntity entity, int offset) {
        // Refreshes an existing instance field by field, with the same offsets and null handling
        // as the constructor path.
        entity.setMeetingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSignModel(cursor.getInt(offset + 1));
        entity.setIsSign(cursor.getShort(offset + 2) != 0);
        entity.setSignMemberList(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnsignMemberList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVoiceWave(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemindAgainTime(cursor.getLong(offset + 6));
        entity.setIsPushMail(cursor.getShort(offset + 7) != 0);
        entity.setComments(cursor.getInt(offset + 8));
        entity.setBigSignUped(cursor.getShort(offset + 9) != 0);
        entity.setSignType(cursor.getInt(offset + 10));
        entity.setSignCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSigns(cursor.getInt(offset + 12));
        entity.setIsVoiceRemind(cursor.getShort(offset + 13) != 0);
        entity.setMeetingRoomId(cursor.getLong(offset + 14));
        entity.setAttachments(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMinutes(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRoomOrgId(cursor.getLong(offset + 17));
        entity.setRoomAddrId(cursor.getLong(offset + 18));
        entity.setRoomName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRecorders(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOpenLeaveApprove(cursor.getShort(offset + 21) != 0);
        entity.setMeetNeed(cursor.getShort(offset + 22) != 0);
        entity.setMeetNeedVO(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // A NULL ORG_ID becomes null, not 0.
        entity.setOrgId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        // NULL gives null; otherwise any non-zero value is true.
        entity.setIsPermitOtherSign(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(MeetingEntity entity, long rowId) {
        // Puts the row id assigned on insert into meetingId.
        entity.setMeetingId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeetingEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getMeetingId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeetingEntity entity) {
        // Requires a non-null entity; a null meetingId means no row has been stored yet.
        return entity.getMeetingId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class modify entities of this type, for example to set the key after
        // insert.
        return true;
    }

}
