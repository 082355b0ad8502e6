/*
 * Ties all DAOs of the schema together. createAllTables issues each DAO's CREATE TABLE, and the
 * constructor registers each DAO class with the base class, which builds daoConfigMap. newSession
 * then hands that map and the database to a DaoSession. The two lists name the same DAOs in the
 * same order, so a new entity needs a line in both. OpenHelper opens the database at
 * SCHEMA_VERSION and creates every table through createAllTables on a fresh database, so the usual
 * path is OpenHelper to get a Database, then new DaoMaster(db), then newSession().
 */
package com.belrebex.base.core.db.generator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 47): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to the open helper; Android's open helper compares it with
     * the version stored in the database file to decide between creating and upgrading.
     */
    public static final int SCHEMA_VERSION = 47;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each statement is a plain CREATE TABLE, and the call throws on
        // the first table that already exists; passing true skips existing tables instead.
        AppClickEntityDao.createTable(db, ifNotExists);
        AppInfoEntityDao.createTable(db, ifNotExists);
        AppOrderEntityDao.createTable(db, ifNotExists);
        BookMeetingRoomEntityDao.createTable(db, ifNotExists);
        CalendarEntityDao.createTable(db, ifNotExists);
        CloudDiskFileEntityDao.createTable(db, ifNotExists);
        CloudDiskSpaceEntityDao.createTable(db, ifNotExists);
        CollectionEntityDao.createTable(db, ifNotExists);
        CustomSmileEntityDao.createTable(db, ifNotExists);
        GroupSpaceFileEntityDao.createTable(db, ifNotExists);
        HolidayEntityDao.createTable(db, ifNotExists);
        JoinGroupEntityDao.createTable(db, ifNotExists);
        MeetingEntityDao.createTable(db, ifNotExists);
        MeetingRoomEntityDao.createTable(db, ifNotExists);
        MemoEntityDao.createTable(db, ifNotExists);
        OrderPhoneEntityDao.createTable(db, ifNotExists);
        OrgAnnouEntityDao.createTable(db, ifNotExists);
        OrgKeyEntityDao.createTable(db, ifNotExists);
        RemarkEntityDao.createTable(db, ifNotExists);
        RolodexGroupEntityDao.createTable(db, ifNotExists);
        ShareDepartmentDao.createTable(db, ifNotExists);
        ShareOrganizationDao.createTable(db, ifNotExists);
        ShareUserDao.createTable(db, ifNotExists);
        TeamRemarkEntityDao.createTable(db, ifNotExists);
        TeamRemindEntityDao.createTable(db, ifNotExists);
        TeamScheduleEntityDao.createTable(db, ifNotExists);
        TrailRecordEntityDao.createTable(db, ifNotExists);
        VoteEntityDao.createTable(db, ifNotExists);
        WorkCircleCommentEntityDao.createTable(db, ifNotExists);
        WorkCircleFeedEntityDao.createTable(db, ifNotExists);
        WorkbenchEntityDao.createTable(db, ifNotExists);
        AddressBookDao.createTable(db, ifNotExists);
        BCradInfoDao.createTable(db, ifNotExists);
        CloudContactDao.createTable(db, ifNotExists);
        CommentEntityDao.createTable(db, ifNotExists);
        ContactMatchedDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        CustomizeEntityDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        EDUDepartmentDao.createTable(db, ifNotExists);
        EDUOrganizationDao.createTable(db, ifNotExists);
        EDUUserDao.createTable(db, ifNotExists);
        FrequentDao.createTable(db, ifNotExists);
        FriendEntityDao.createTable(db, ifNotExists);
        FriendReqEntityDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        GroupMessageDao.createTable(db, ifNotExists);
        MailAddressToNameDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        OpenAccountEntityDao.createTable(db, ifNotExists);
        OrganizationDao.createTable(db, ifNotExists);
        PhoneRecordDao.createTable(db, ifNotExists);
        PublicServiceDao.createTable(db, ifNotExists);
        RecentMailContactDao.createTable(db, ifNotExists);
        RolodexInfoDao.createTable(db, ifNotExists);
        SingleDao.createTable(db, ifNotExists);
        SingleMessageDao.createTable(db, ifNotExists);
        StepsDao.createTable(db, ifNotExists);
        TaskEntityDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        // The base class keeps db and SCHEMA_VERSION, and each registerDaoClass call below adds a
        // DaoConfig for one DAO to daoConfigMap, which is later handed to each new session.
        super(db, SCHEMA_VERSION);
        // Registration order matches createAllTables; a DAO left out here would have its table
        // created but no entry in daoConfigMap.
        registerDaoClass(AppClickEntityDao.class);
        registerDaoClass(AppInfoEntityDao.class);
        registerDaoClass(AppOrderEntityDao.class);
        registerDaoClass(BookMeetingRoomEntityDao.class);
        registerDaoClass(CalendarEntityDao.class);
        registerDaoClass(CloudDiskFileEntityDao.class);
        registerDaoClass(CloudDiskSpaceEntityDao.class);
        registerDaoClass(CollectionEntityDao.class);
        registerDaoClass(CustomSmileEntityDao.class);
        registerDaoClass(GroupSpaceFileEntityDao.class);
        registerDaoClass(HolidayEntityDao.class);
        registerDaoClass(JoinGroupEntityDao.class);
        registerDaoClass(MeetingEntityDao.class);
        registerDaoClass(MeetingRoomEntityDao.class);
        registerDaoClass(MemoEntityDao.class);
        registerDaoClass(OrderPhoneEntityDao.class);
        registerDaoClass(OrgAnnouEntityDao.class);
        registerDaoClass(OrgKeyEntityDao.class);
        registerDaoClass(RemarkEntityDao.class);
        registerDaoClass(RolodexGroupEntityDao.class);
        registerDaoClass(ShareDepartmentDao.class);
        registerDaoClass(ShareOrganizationDao.class);
        registerDaoClass(ShareUserDao.class);
        registerDaoClass(TeamRemarkEntityDao.class);
        registerDaoClass(TeamRemindEntityDao.class);
        registerDaoClass(TeamScheduleEntityDao.class);
        registerDaoClass(TrailRecordEntityDao.class);
        registerDaoClass(VoteEntityDao.class);
        registerDaoClass(WorkCircleCommentEntityDao.class);
        registerDaoClass(WorkCircleFeedEntityDao.class);
        registerDaoClass(WorkbenchEntityDao.class);
        registerDaoClass(AddressBookDao.class);
        registerDaoClass(BCradInfoDao.class);
        registerDaoClass(CloudContactDao.class);
        registerDaoClass(CommentEntityDao.class);
        registerDaoClass(ContactMatchedDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(CustomizeEntityDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(EDUDepartmentDao.class);
        registerDaoClass(EDUOrganizationDao.class);
        registerDaoClass(EDUUserDao.class);
        registerDaoClass(FrequentDao.class);
        registerDaoClass(FriendEntityDao.class);
        registerDaoClass(FriendReqEntityDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(GroupMessageDao.class);
        registerDaoClass(MailAddressToNameDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(OpenAccountEntityDao.class);
        registerDaoClass(OrganizationDao.class);
        registerDaoClass(PhoneRecordDao.class);
        registerDaoClass(PublicServiceDao.class);
        registerDaoClass(RecentMailContactDao.class);
        registerDaoClass(RolodexInfoDao.class);
        registerDaoClass(SingleDao.class);
        registerDaoClass(SingleMessageDao.class);
        registerDaoClass(StepsDao.class);
        registerDaoClass(TaskEntityDao.class);
        registerDaoClass(UserDao.class);
    }

    public DaoSession newSession() {
        // IdentityScopeType.Session gives the session an identity scope, so loading the same key
        // twice within it returns the same cached object rather than a fresh one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None, which builds a new
        // object on every load and keeps no cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SCHEMA_VERSION goes to the Android open helper, which calls onCreate for a database
            // that has no stored version yet and its upgrade handling when the stored version is
            // lower.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means a plain CREATE TABLE for every table, which suits onCreate, since it is
            // called for a database that has no stored version yet.
            createAllTables(db, false);
        }
    }

}
