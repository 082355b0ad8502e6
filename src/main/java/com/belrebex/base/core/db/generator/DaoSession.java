/*
 * Builds one data-access object for each stored entity type on top of a single greenDAO Database
 * and keeps them together in one session, so callers reach every table through the same object.
 * The constructor first takes each DAO's shared DaoConfig from the supplied map, clones it and
 * gives the clone an identity scope of the requested type. It then creates each DAO on its clone
 * with a reference back to this session, and finally registers each DAO under its entity class
 * with the base session. Those three passes must stay in that order, because AbstractDao reads the
 * identity scope from its config when it is built, and the base session's generic entity methods
 * find a DAO only once it is registered. The DAO and config fields are final, the getters hand out
 * the instances built here, and clear() empties every config's identity scope so later loads build
 * fresh objects from the database.
 */
package com.belrebex.base.core.db.generator;

import com.belrebex.base.core.db.entity.AppClickEntity;
import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.base.core.db.entity.AppOrderEntity;
import com.belrebex.base.core.db.entity.BookMeetingRoomEntity;
import com.belrebex.base.core.db.entity.CalendarEntity;
import com.belrebex.base.core.db.entity.CloudDiskFileEntity;
import com.belrebex.base.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.base.core.db.entity.CollectionEntity;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.db.entity.GroupSpaceFileEntity;
import com.belrebex.base.core.db.entity.HolidayEntity;
import com.belrebex.base.core.db.entity.JoinGroupEntity;
import com.belrebex.base.core.db.entity.MeetingEntity;
import com.belrebex.base.core.db.entity.MeetingRoomEntity;
import com.belrebex.base.core.db.entity.MemoEntity;
import com.belrebex.base.core.db.entity.OrderPhoneEntity;
import com.belrebex.base.core.db.entity.OrgAnnouEntity;
import com.belrebex.base.core.db.entity.OrgKeyEntity;
import com.belrebex.base.core.db.entity.RemarkEntity;
import com.belrebex.base.core.db.entity.RolodexGroupEntity;
import com.belrebex.base.core.db.entity.ShareDepartment;
import com.belrebex.base.core.db.entity.ShareOrganization;
import com.belrebex.base.core.db.entity.ShareUser;
import com.belrebex.base.core.db.entity.TeamRemarkEntity;
import com.belrebex.base.core.db.entity.TeamRemindEntity;
import com.belrebex.base.core.db.entity.TeamScheduleEntity;
import com.belrebex.base.core.db.entity.TrailRecordEntity;
import com.belrebex.base.core.db.entity.VoteEntity;
import com.belrebex.base.core.db.entity.WorkCircleCommentEntity;
import com.belrebex.base.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.base.core.db.entity.WorkbenchEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each DaoConfig field holds this session's own copy of one DAO's table settings, and after
     * the constructor runs it also holds that DAO's identity scope. clear() reaches the caches
     * through these fields rather than through the DAOs, so each config field must stay paired
     * with the DAO built on it.
     */
    private final DaoConfig appClickEntityDaoConfig;
    private final DaoConfig appInfoEntityDaoConfig;
    private final DaoConfig appOrderEntityDaoConfig;
    private final DaoConfig bookMeetingRoomEntityDaoConfig;
    private final DaoConfig calendarEntityDaoConfig;
    private final DaoConfig cloudDiskFileEntityDaoConfig;
    private final DaoConfig cloudDiskSpaceEntityDaoConfig;
    private final DaoConfig collectionEntityDaoConfig;
    private final DaoConfig customSmileEntityDaoConfig;
    private final DaoConfig groupSpaceFileEntityDaoConfig;
    private final DaoConfig holidayEntityDaoConfig;
    private final DaoConfig joinGroupEntityDaoConfig;
    private final DaoConfig meetingEntityDaoConfig;
    private final DaoConfig meetingRoomEntityDaoConfig;
    private final DaoConfig memoEntityDaoConfig;
    private final DaoConfig orderPhoneEntityDaoConfig;
    private final DaoConfig orgAnnouEntityDaoConfig;
    private final DaoConfig orgKeyEntityDaoConfig;
    private final DaoConfig remarkEntityDaoConfig;
    private final DaoConfig rolodexGroupEntityDaoConfig;
    private final DaoConfig shareDepartmentDaoConfig;
    private final DaoConfig shareOrganizationDaoConfig;
    private final DaoConfig shareUserDaoConfig;
    private final DaoConfig teamRemarkEntityDaoConfig;
    private final DaoConfig teamRemindEntityDaoConfig;
    private final DaoConfig teamScheduleEntityDaoConfig;
    private final DaoConfig trailRecordEntityDaoConfig;
    private final DaoConfig voteEntityDaoConfig;
    private final DaoConfig workbenchEntityDaoConfig;
    private final DaoConfig workCircleCommentEntityDaoConfig;
    private final DaoConfig workCircleFeedEntityDaoConfig;
    private final DaoConfig addressBookDaoConfig;
    private final DaoConfig bCradInfoDaoConfig;
    private final DaoConfig cloudContactDaoConfig;
    private final DaoConfig commentEntityDaoConfig;
    private final DaoConfig contactMatchedDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig customizeEntityDaoConfig;
    private final DaoConfig departmentDaoConfig;
    private final DaoConfig eDUDepartmentDaoConfig;
    private final DaoConfig eDUOrganizationDaoConfig;
    private final DaoConfig eDUUserDaoConfig;
    private final DaoConfig frequentDaoConfig;
    private final DaoConfig friendEntityDaoConfig;
    private final DaoConfig friendReqEntityDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig groupMessageDaoConfig;
    private final DaoConfig mailAddressToNameDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig openAccountEntityDaoConfig;
    private final DaoConfig organizationDaoConfig;
    private final DaoConfig phoneRecordDaoConfig;
    private final DaoConfig publicServiceDaoConfig;
    private final DaoConfig recentMailContactDaoConfig;
    private final DaoConfig rolodexInfoDaoConfig;
    private final DaoConfig singleDaoConfig;
    private final DaoConfig singleMessageDaoConfig;
    private final DaoConfig stepsDaoConfig;
    private final DaoConfig taskEntityDaoConfig;
    /**
     * Every config field is final, so Java refuses to compile the class unless the constructor
     * assigns each one. A config added here therefore also needs its clone-and-init step below,
     * and it needs a line in clear() too, or its cache will outlive a clear.
     */
    private final DaoConfig userDaoConfig;

    /**
     * Each DAO field is final and set once in the constructor from its matching config field, so
     * the DAO and the config share one identity scope for the life of this session.
     */
    private final AppClickEntityDao appClickEntityDao;
    private final AppInfoEntityDao appInfoEntityDao;
    private final AppOrderEntityDao appOrderEntityDao;
    private final BookMeetingRoomEntityDao bookMeetingRoomEntityDao;
    private final CalendarEntityDao calendarEntityDao;
    private final CloudDiskFileEntityDao cloudDiskFileEntityDao;
    private final CloudDiskSpaceEntityDao cloudDiskSpaceEntityDao;
    private final CollectionEntityDao collectionEntityDao;
    private final CustomSmileEntityDao customSmileEntityDao;
    private final GroupSpaceFileEntityDao groupSpaceFileEntityDao;
    private final HolidayEntityDao holidayEntityDao;
    private final JoinGroupEntityDao joinGroupEntityDao;
    private final MeetingEntityDao meetingEntityDao;
    private final MeetingRoomEntityDao meetingRoomEntityDao;
    private final MemoEntityDao memoEntityDao;
    private final OrderPhoneEntityDao orderPhoneEntityDao;
    private final OrgAnnouEntityDao orgAnnouEntityDao;
    private final OrgKeyEntityDao orgKeyEntityDao;
    private final RemarkEntityDao remarkEntityDao;
    private final RolodexGroupEntityDao rolodexGroupEntityDao;
    private final ShareDepartmentDao shareDepartmentDao;
    private final ShareOrganizationDao shareOrganizationDao;
    private final ShareUserDao shareUserDao;
    private final TeamRemarkEntityDao teamRemarkEntityDao;
    private final TeamRemindEntityDao teamRemindEntityDao;
    private final TeamScheduleEntityDao teamScheduleEntityDao;
    private final TrailRecordEntityDao trailRecordEntityDao;
    private final VoteEntityDao voteEntityDao;
    private final WorkbenchEntityDao workbenchEntityDao;
    private final WorkCircleCommentEntityDao workCircleCommentEntityDao;
    private final WorkCircleFeedEntityDao workCircleFeedEntityDao;
    private final AddressBookDao addressBookDao;
    private final BCradInfoDao bCradInfoDao;
    private final CloudContactDao cloudContactDao;
    private final CommentEntityDao commentEntityDao;
    private final ContactMatchedDao contactMatchedDao;
    private final ConversationDao conversationDao;
    private final CustomizeEntityDao customizeEntityDao;
    private final DepartmentDao departmentDao;
    private final EDUDepartmentDao eDUDepartmentDao;
    private final EDUOrganizationDao eDUOrganizationDao;
    private final EDUUserDao eDUUserDao;
    private final FrequentDao frequentDao;
    private final FriendEntityDao friendEntityDao;
    private final FriendReqEntityDao friendReqEntityDao;
    private final GroupDao groupDao;
    private final GroupMemberDao groupMemberDao;
    private final GroupMessageDao groupMessageDao;
    private final MailAddressToNameDao mailAddressToNameDao;
    private final NoteDao noteDao;
    private final OpenAccountEntityDao openAccountEntityDao;
    private final OrganizationDao organizationDao;
    private final PhoneRecordDao phoneRecordDao;
    private final PublicServiceDao publicServiceDao;
    private final RecentMailContactDao recentMailContactDao;
    private final RolodexInfoDao rolodexInfoDao;
    private final SingleDao singleDao;
    private final SingleMessageDao singleMessageDao;
    private final StepsDao stepsDao;
    private final TaskEntityDao taskEntityDao;
    /**
     * Supporting one more entity type takes matching edits throughout this class: a config field,
     * a DAO field, the clone-and-init step, the construction and registration lines, a getter, and
     * the clearIdentityScope call in clear().
     */
    private final UserDao userDao;

    /**
     * The map must hold a DaoConfig for each of the 61 DAO classes used below. A missing entry
     * makes daoConfigMap.get return null, and the following clone() then throws a
     * NullPointerException, so no session is returned. The single type argument applies to all
     * DAOs, so one session cannot mix cached and uncached DAOs.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        // Java requires the super call to come first. The base session keeps the Database for its
        // session-wide helpers, such as transactions, and holds the entity-to-DAO registry that is
        // filled at the end of this constructor.
        super(db);

        // Cloning keeps the map's config, which other sessions built from the same map may share,
        // free of this session's identity scope. Two sessions made from one map therefore each get
        // a separate AppClickEntity cache, and an entity loaded through one session is a different
        // object from the same row loaded through the other.
        appClickEntityDaoConfig = daoConfigMap.get(AppClickEntityDao.class).clone();
        // With IdentityScopeType.Session the clone gets a cache keyed by primary key, so loading
        // key 5 twice through this DAO returns the same object until clear() runs. With
        // IdentityScopeType.None it gets no cache, and each load builds a new object.
        appClickEntityDaoConfig.initIdentityScope(type);

        appInfoEntityDaoConfig = daoConfigMap.get(AppInfoEntityDao.class).clone();
        appInfoEntityDaoConfig.initIdentityScope(type);

        appOrderEntityDaoConfig = daoConfigMap.get(AppOrderEntityDao.class).clone();
        appOrderEntityDaoConfig.initIdentityScope(type);

        bookMeetingRoomEntityDaoConfig = daoConfigMap.get(BookMeetingRoomEntityDao.class).clone();
        bookMeetingRoomEntityDaoConfig.initIdentityScope(type);

        calendarEntityDaoConfig = daoConfigMap.get(CalendarEntityDao.class).clone();
        calendarEntityDaoConfig.initIdentityScope(type);

        cloudDiskFileEntityDaoConfig = daoConfigMap.get(CloudDiskFileEntityDao.class).clone();
        cloudDiskFileEntityDaoConfig.initIdentityScope(type);

        cloudDiskSpaceEntityDaoConfig = daoConfigMap.get(CloudDiskSpaceEntityDao.class).clone();
        cloudDiskSpaceEntityDaoConfig.initIdentityScope(type);

        collectionEntityDaoConfig = daoConfigMap.get(CollectionEntityDao.class).clone();
        collectionEntityDaoConfig.initIdentityScope(type);

        customSmileEntityDaoConfig = daoConfigMap.get(CustomSmileEntityDao.class).clone();
        customSmileEntityDaoConfig.initIdentityScope(type);

        groupSpaceFileEntityDaoConfig = daoConfigMap.get(GroupSpaceFileEntityDao.class).clone();
        groupSpaceFileEntityDaoConfig.initIdentityScope(type);

        holidayEntityDaoConfig = daoConfigMap.get(HolidayEntityDao.class).clone();
        holidayEntityDaoConfig.initIdentityScope(type);

        joinGroupEntityDaoConfig = daoConfigMap.get(JoinGroupEntityDao.class).clone();
        joinGroupEntityDaoConfig.initIdentityScope(type);

        meetingEntityDaoConfig = daoConfigMap.get(MeetingEntityDao.class).clone();
        meetingEntityDaoConfig.initIdentityScope(type);

        meetingRoomEntityDaoConfig = daoConfigMap.get(MeetingRoomEntityDao.class).clone();
        meetingRoomEntityDaoConfig.initIdentityScope(type);

        memoEntityDaoConfig = daoConfigMap.get(MemoEntityDao.class).clone();
        memoEntityDaoConfig.initIdentityScope(type);

        orderPhoneEntityDaoConfig = daoConfigMap.get(OrderPhoneEntityDao.class).clone();
        orderPhoneEntityDaoConfig.initIdentityScope(type);

        orgAnnouEntityDaoConfig = daoConfigMap.get(OrgAnnouEntityDao.class).clone();
        orgAnnouEntityDaoConfig.initIdentityScope(type);

        orgKeyEntityDaoConfig = daoConfigMap.get(OrgKeyEntityDao.class).clone();
        orgKeyEntityDaoConfig.initIdentityScope(type);

        remarkEntityDaoConfig = daoConfigMap.get(RemarkEntityDao.class).clone();
        remarkEntityDaoConfig.initIdentityScope(type);

        rolodexGroupEntityDaoConfig = daoConfigMap.get(RolodexGroupEntityDao.class).clone();
        rolodexGroupEntityDaoConfig.initIdentityScope(type);

        // Each clone-and-init pair is independent of the others, so their order within this block
        // does not matter; what matters is that every pair finishes before the first DAO is
        // constructed further down.
        shareDepartmentDaoConfig = daoConfigMap.get(ShareDepartmentDao.class).clone();
        shareDepartmentDaoConfig.initIdentityScope(type);

        shareOrganizationDaoConfig = daoConfigMap.get(ShareOrganizationDao.class).clone();
        shareOrganizationDaoConfig.initIdentityScope(type);

        shareUserDaoConfig = daoConfigMap.get(ShareUserDao.class).clone();
        shareUserDaoConfig.initIdentityScope(type);

        teamRemarkEntityDaoConfig = daoConfigMap.get(TeamRemarkEntityDao.class).clone();
        teamRemarkEntityDaoConfig.initIdentityScope(type);

        teamRemindEntityDaoConfig = daoConfigMap.get(TeamRemindEntityDao.class).clone();
        teamRemindEntityDaoConfig.initIdentityScope(type);

        teamScheduleEntityDaoConfig = daoConfigMap.get(TeamScheduleEntityDao.class).clone();
        teamScheduleEntityDaoConfig.initIdentityScope(type);

        trailRecordEntityDaoConfig = daoConfigMap.get(TrailRecordEntityDao.class).clone();
        trailRecordEntityDaoConfig.initIdentityScope(type);

        voteEntityDaoConfig = daoConfigMap.get(VoteEntityDao.class).clone();
        voteEntityDaoConfig.initIdentityScope(type);

        workbenchEntityDaoConfig = daoConfigMap.get(WorkbenchEntityDao.class).clone();
        workbenchEntityDaoConfig.initIdentityScope(type);

        workCircleCommentEntityDaoConfig = daoConfigMap.get(WorkCircleCommentEntityDao.class).clone();
        workCircleCommentEntityDaoConfig.initIdentityScope(type);

        workCircleFeedEntityDaoConfig = daoConfigMap.get(WorkCircleFeedEntityDao.class).clone();
        workCircleFeedEntityDaoConfig.initIdentityScope(type);

        // The same clone-and-init step repeats for the remaining configs, and every one reads the
        // same type argument, so all DAOs of this session cache alike.
        addressBookDaoConfig = daoConfigMap.get(AddressBookDao.class).clone();
        addressBookDaoConfig.initIdentityScope(type);

        bCradInfoDaoConfig = daoConfigMap.get(BCradInfoDao.class).clone();
        bCradInfoDaoConfig.initIdentityScope(type);

        cloudContactDaoConfig = daoConfigMap.get(CloudContactDao.class).clone();
        cloudContactDaoConfig.initIdentityScope(type);

        commentEntityDaoConfig = daoConfigMap.get(CommentEntityDao.class).clone();
        commentEntityDaoConfig.initIdentityScope(type);

        contactMatchedDaoConfig = daoConfigMap.get(ContactMatchedDao.class).clone();
        contactMatchedDaoConfig.initIdentityScope(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        customizeEntityDaoConfig = daoConfigMap.get(CustomizeEntityDao.class).clone();
        customizeEntityDaoConfig.initIdentityScope(type);

        departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);

        eDUDepartmentDaoConfig = daoConfigMap.get(EDUDepartmentDao.class).clone();
        eDUDepartmentDaoConfig.initIdentityScope(type);

        eDUOrganizationDaoConfig = daoConfigMap.get(EDUOrganizationDao.class).clone();
        eDUOrganizationDaoConfig.initIdentityScope(type);

        eDUUserDaoConfig = daoConfigMap.get(EDUUserDao.class).clone();
        eDUUserDaoConfig.initIdentityScope(type);

        frequentDaoConfig = daoConfigMap.get(FrequentDao.class).clone();
        frequentDaoConfig.initIdentityScope(type);

        friendEntityDaoConfig = daoConfigMap.get(FriendEntityDao.class).clone();
        friendEntityDaoConfig.initIdentityScope(type);

        friendReqEntityDaoConfig = daoConfigMap.get(FriendReqEntityDao.class).clone();
        friendReqEntityDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        groupMessageDaoConfig = daoConfigMap.get(GroupMessageDao.class).clone();
        groupMessageDaoConfig.initIdentityScope(type);

        mailAddressToNameDaoConfig = daoConfigMap.get(MailAddressToNameDao.class).clone();
        mailAddressToNameDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        openAccountEntityDaoConfig = daoConfigMap.get(OpenAccountEntityDao.class).clone();
        openAccountEntityDaoConfig.initIdentityScope(type);

        organizationDaoConfig = daoConfigMap.get(OrganizationDao.class).clone();
        organizationDaoConfig.initIdentityScope(type);

        phoneRecordDaoConfig = daoConfigMap.get(PhoneRecordDao.class).clone();
        phoneRecordDaoConfig.initIdentityScope(type);

        publicServiceDaoConfig = daoConfigMap.get(PublicServiceDao.class).clone();
        publicServiceDaoConfig.initIdentityScope(type);

        recentMailContactDaoConfig = daoConfigMap.get(RecentMailContactDao.class).clone();
        recentMailContactDaoConfig.initIdentityScope(type);

        rolodexInfoDaoConfig = daoConfigMap.get(RolodexInfoDao.class).clone();
        rolodexInfoDaoConfig.initIdentityScope(type);

        singleDaoConfig = daoConfigMap.get(SingleDao.class).clone();
        singleDaoConfig.initIdentityScope(type);

        singleMessageDaoConfig = daoConfigMap.get(SingleMessageDao.class).clone();
        singleMessageDaoConfig.initIdentityScope(type);

        stepsDaoConfig = daoConfigMap.get(StepsDao.class).clone();
        stepsDaoConfig.initIdentityScope(type);

        taskEntityDaoConfig = daoConfigMap.get(TaskEntityDao.class).clone();
        taskEntityDaoConfig.initIdentityScope(type);

        // With this last step every config field is assigned and scoped, which the DAO
        // constructors below depend on.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // Each DAO is built on its already scoped config and given this session. AbstractDao takes
        // the scope from the config at construction, so building a DAO before its
        // initIdentityScope call would leave that DAO without the cache.
        appClickEntityDao = new AppClickEntityDao(appClickEntityDaoConfig, this);
        appInfoEntityDao = new AppInfoEntityDao(appInfoEntityDaoConfig, this);
        appOrderEntityDao = new AppOrderEntityDao(appOrderEntityDaoConfig, this);
        bookMeetingRoomEntityDao = new BookMeetingRoomEntityDao(bookMeetingRoomEntityDaoConfig, this);
        calendarEntityDao = new CalendarEntityDao(calendarEntityDaoConfig, this);
        cloudDiskFileEntityDao = new CloudDiskFileEntityDao(cloudDiskFileEntityDaoConfig, this);
        cloudDiskSpaceEntityDao = new CloudDiskSpaceEntityDao(cloudDiskSpaceEntityDaoConfig, this);
        collectionEntityDao = new CollectionEntityDao(collectionEntityDaoConfig, this);
        customSmileEntityDao = new CustomSmileEntityDao(customSmileEntityDaoConfig, this);
        groupSpaceFileEntityDao = new GroupSpaceFileEntityDao(groupSpaceFileEntityDaoConfig, this);
        holidayEntityDao = new HolidayEntityDao(holidayEntityDaoConfig, this);
        joinGroupEntityDao = new JoinGroupEntityDao(joinGroupEntityDaoConfig, this);
        meetingEntityDao = new MeetingEntityDao(meetingEntityDaoConfig, this);
        meetingRoomEntityDao = new MeetingRoomEntityDao(meetingRoomEntityDaoConfig, this);
        memoEntityDao = new MemoEntityDao(memoEntityDaoConfig, this);
        orderPhoneEntityDao = new OrderPhoneEntityDao(orderPhoneEntityDaoConfig, this);
        orgAnnouEntityDao = new OrgAnnouEntityDao(orgAnnouEntityDaoConfig, this);
        orgKeyEntityDao = new OrgKeyEntityDao(orgKeyEntityDaoConfig, this);
        remarkEntityDao = new RemarkEntityDao(remarkEntityDaoConfig, this);
        rolodexGroupEntityDao = new RolodexGroupEntityDao(rolodexGroupEntityDaoConfig, this);
        shareDepartmentDao = new ShareDepartmentDao(shareDepartmentDaoConfig, this);
        shareOrganizationDao = new ShareOrganizationDao(shareOrganizationDaoConfig, this);
        shareUserDao = new ShareUserDao(shareUserDaoConfig, this);
        teamRemarkEntityDao = new TeamRemarkEntityDao(teamRemarkEntityDaoConfig, this);
        teamRemindEntityDao = new TeamRemindEntityDao(teamRemindEntityDaoConfig, this);
        teamScheduleEntityDao = new TeamScheduleEntityDao(teamScheduleEntityDaoConfig, this);
        trailRecordEntityDao = new TrailRecordEntityDao(trailRecordEntityDaoConfig, this);
        voteEntityDao = new VoteEntityDao(voteEntityDaoConfig, this);
        workbenchEntityDao = new WorkbenchEntityDao(workbenchEntityDaoConfig, this);
        workCircleCommentEntityDao = new WorkCircleCommentEntityDao(workCircleCommentEntityDaoConfig, this);
        workCircleFeedEntityDao = new WorkCircleFeedEntityDao(workCircleFeedEntityDaoConfig, this);
        // These DAOs are built the same way, and each constructor call runs while this session is
        // still being constructed, so none of them can yet be found through the registry.
        addressBookDao = new AddressBookDao(addressBookDaoConfig, this);
        bCradInfoDao = new BCradInfoDao(bCradInfoDaoConfig, this);
        cloudContactDao = new CloudContactDao(cloudContactDaoConfig, this);
        commentEntityDao = new CommentEntityDao(commentEntityDaoConfig, this);
        contactMatchedDao = new ContactMatchedDao(contactMatchedDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        customizeEntityDao = new CustomizeEntityDao(customizeEntityDaoConfig, this);
        departmentDao = new DepartmentDao(departmentDaoConfig, this);
        eDUDepartmentDao = new EDUDepartmentDao(eDUDepartmentDaoConfig, this);
        eDUOrganizationDao = new EDUOrganizationDao(eDUOrganizationDaoConfig, this);
        eDUUserDao = new EDUUserDao(eDUUserDaoConfig, this);
        frequentDao = new FrequentDao(frequentDaoConfig, this);
        friendEntityDao = new FriendEntityDao(friendEntityDaoConfig, this);
        friendReqEntityDao = new FriendReqEntityDao(friendReqEntityDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        groupMessageDao = new GroupMessageDao(groupMessageDaoConfig, this);
        mailAddressToNameDao = new MailAddressToNameDao(mailAddressToNameDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        openAccountEntityDao = new OpenAccountEntityDao(openAccountEntityDaoConfig, this);
        organizationDao = new OrganizationDao(organizationDaoConfig, this);
        phoneRecordDao = new PhoneRecordDao(phoneRecordDaoConfig, this);
        publicServiceDao = new PublicServiceDao(publicServiceDaoConfig, this);
        recentMailContactDao = new RecentMailContactDao(recentMailContactDaoConfig, this);
        rolodexInfoDao = new RolodexInfoDao(rolodexInfoDaoConfig, this);
        singleDao = new SingleDao(singleDaoConfig, this);
        singleMessageDao = new SingleMessageDao(singleMessageDaoConfig, this);
        stepsDao = new StepsDao(stepsDaoConfig, this);
        taskEntityDao = new TaskEntityDao(taskEntityDaoConfig, this);
        // After this line every DAO field is set, so the getters below can no longer return null,
        // but none of the DAOs is registered yet.
        userDao = new UserDao(userDaoConfig, this);

        // registerDao records the DAO in the base session's map keyed by entity class, which lets
        // the session's generic insert, update, delete, load and queryBuilder calls pick the right
        // DAO. Those calls look up the object's exact class, so an object whose class was never
        // registered makes them throw a DaoException.
        registerDao(AppClickEntity.class, appClickEntityDao);
        registerDao(AppInfoEntity.class, appInfoEntityDao);
        registerDao(AppOrderEntity.class, appOrderEntityDao);
        registerDao(BookMeetingRoomEntity.class, bookMeetingRoomEntityDao);
        registerDao(CalendarEntity.class, calendarEntityDao);
        registerDao(CloudDiskFileEntity.class, cloudDiskFileEntityDao);
        registerDao(CloudDiskSpaceEntity.class, cloudDiskSpaceEntityDao);
        registerDao(CollectionEntity.class, collectionEntityDao);
        registerDao(CustomSmileEntity.class, customSmileEntityDao);
        registerDao(GroupSpaceFileEntity.class, groupSpaceFileEntityDao);
        registerDao(HolidayEntity.class, holidayEntityDao);
        registerDao(JoinGroupEntity.class, joinGroupEntityDao);
        registerDao(MeetingEntity.class, meetingEntityDao);
        registerDao(MeetingRoomEntity.class, meetingRoomEntityDao);
        registerDao(MemoEntity.class, memoEntityDao);
        registerDao(OrderPhoneEntity.class, orderPhoneEntityDao);
        registerDao(OrgAnnouEntity.class, orgAnnouEntityDao);
        registerDao(OrgKeyEntity.class, orgKeyEntityDao);
        registerDao(RemarkEntity.class, remarkEntityDao);
        registerDao(RolodexGroupEntity.class, rolodexGroupEntityDao);
        registerDao(ShareDepartment.class, shareDepartmentDao);
        registerDao(ShareOrganization.class, shareOrganizationDao);
        registerDao(ShareUser.class, shareUserDao);
        registerDao(TeamRemarkEntity.class, teamRemarkEntityDao);
        registerDao(TeamRemindEntity.class, teamRemindEntityDao);
        registerDao(TeamScheduleEntity.class, teamScheduleEntityDao);
        registerDao(TrailRecordEntity.class, trailRecordEntityDao);
        registerDao(VoteEntity.class, voteEntityDao);
        registerDao(WorkbenchEntity.class, workbenchEntityDao);
        registerDao(WorkCircleCommentEntity.class, workCircleCommentEntityDao);
        registerDao(WorkCircleFeedEntity.class, workCircleFeedEntityDao);
        // Registration is keyed by class alone. Registering a second DAO for a class already
        // present would replace the first in the registry, while the old DAO's field and cache
        // stay in place.
        registerDao(AddressBook.class, addressBookDao);
        registerDao(BCradInfo.class, bCradInfoDao);
        registerDao(CloudContact.class, cloudContactDao);
        registerDao(CommentEntity.class, commentEntityDao);
        registerDao(ContactMatched.class, contactMatchedDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(CustomizeEntity.class, customizeEntityDao);
        registerDao(Department.class, departmentDao);
        registerDao(EDUDepartment.class, eDUDepartmentDao);
        registerDao(EDUOrganization.class, eDUOrganizationDao);
        registerDao(EDUUser.class, eDUUserDao);
        registerDao(Frequent.class, frequentDao);
        registerDao(FriendEntity.class, friendEntityDao);
        registerDao(FriendReqEntity.class, friendReqEntityDao);
        registerDao(Group.class, groupDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(GroupMessage.class, groupMessageDao);
        registerDao(MailAddressToName.class, mailAddressToNameDao);
        registerDao(Note.class, noteDao);
        registerDao(OpenAccountEntity.class, openAccountEntityDao);
        registerDao(Organization.class, organizationDao);
        registerDao(PhoneRecord.class, phoneRecordDao);
        registerDao(PublicService.class, publicServiceDao);
        registerDao(RecentMailContact.class, recentMailContactDao);
        registerDao(RolodexInfo.class, rolodexInfoDao);
        registerDao(Single.class, singleDao);
        registerDao(SingleMessage.class, singleMessageDao);
        registerDao(Steps.class, stepsDao);
        registerDao(TaskEntity.class, taskEntityDao);
        // Once this last registration runs the registry is complete, and nothing else in this
        // class adds to it or removes from it.
        registerDao(User.class, userDao);
    }

    /**
     * Drops every entity cached in the identity scopes of this session's DAOs without touching the
     * database. Objects a caller already holds stay as they are but are no longer the ones a later
     * load returns, so loading key 5 after clear() builds a new object even if an earlier load
     * returned one. Configs scoped with IdentityScopeType.None have no scope and so have nothing
     * to clear.
     */
    public void clear() {
        // The calls are independent and may run in any order; each clears only the cache of one
        // config.
        appClickEntityDaoConfig.clearIdentityScope();
        appInfoEntityDaoConfig.clearIdentityScope();
        appOrderEntityDaoConfig.clearIdentityScope();
        bookMeetingRoomEntityDaoConfig.clearIdentityScope();
        calendarEntityDaoConfig.clearIdentityScope();
        cloudDiskFileEntityDaoConfig.clearIdentityScope();
        cloudDiskSpaceEntityDaoConfig.clearIdentityScope();
        collectionEntityDaoConfig.clearIdentityScope();
        customSmileEntityDaoConfig.clearIdentityScope();
        groupSpaceFileEntityDaoConfig.clearIdentityScope();
        holidayEntityDaoConfig.clearIdentityScope();
        joinGroupEntityDaoConfig.clearIdentityScope();
        meetingEntityDaoConfig.clearIdentityScope();
        meetingRoomEntityDaoConfig.clearIdentityScope();
        memoEntityDaoConfig.clearIdentityScope();
        orderPhoneEntityDaoConfig.clearIdentityScope();
        orgAnnouEntityDaoConfig.clearIdentityScope();
        orgKeyEntityDaoConfig.clearIdentityScope();
        remarkEntityDaoConfig.clearIdentityScope();
        rolodexGroupEntityDaoConfig.clearIdentityScope();
        shareDepartmentDaoConfig.clearIdentityScope();
        shareOrganizationDaoConfig.clearIdentityScope();
        shareUserDaoConfig.clearIdentityScope();
        teamRemarkEntityDaoConfig.clearIdentityScope();
        teamRemindEntityDaoConfig.clearIdentityScope();
        teamScheduleEntityDaoConfig.clearIdentityScope();
        trailRecordEntityDaoConfig.clearIdentityScope();
        voteEntityDaoConfig.clearIdentityScope();
        workbenchEntityDaoConfig.clearIdentityScope();
        workCircleCommentEntityDaoConfig.clearIdentityScope();
        workCircleFeedEntityDaoConfig.clearIdentityScope();
        addressBookDaoConfig.clearIdentityScope();
        bCradInfoDaoConfig.clearIdentityScope();
        cloudContactDaoConfig.clearIdentityScope();
        commentEntityDaoConfig.clearIdentityScope();
        contactMatchedDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        customizeEntityDaoConfig.clearIdentityScope();
        departmentDaoConfig.clearIdentityScope();
        eDUDepartmentDaoConfig.clearIdentityScope();
        eDUOrganizationDaoConfig.clearIdentityScope();
        eDUUserDaoConfig.clearIdentityScope();
        frequentDaoConfig.clearIdentityScope();
        friendEntityDaoConfig.clearIdentityScope();
        friendReqEntityDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        groupMemberDaoConfig.clearIdentityScope();
        groupMessageDaoConfig.clearIdentityScope();
        mailAddressToNameDaoConfig.clearIdentityScope();
        noteDaoConfig.clearIdentityScope();
        openAccountEntityDaoConfig.clearIdentityScope();
        organizationDaoConfig.clearIdentityScope();
        phoneRecordDaoConfig.clearIdentityScope();
        publicServiceDaoConfig.clearIdentityScope();
        recentMailContactDaoConfig.clearIdentityScope();
        rolodexInfoDaoConfig.clearIdentityScope();
        singleDaoConfig.clearIdentityScope();
        singleMessageDaoConfig.clearIdentityScope();
        stepsDaoConfig.clearIdentityScope();
        taskEntityDaoConfig.clearIdentityScope();
        // A config field left out of this list keeps its cached entities across clear(), so loads
        // afterwards would still hand out the old objects for that entity type.
        userDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor, never a new one, so repeated calls are cheap and
     * every caller shares that DAO's identity scope.
     */
    public AppClickEntityDao getAppClickEntityDao() {
        return appClickEntityDao;
    }

    public AppInfoEntityDao getAppInfoEntityDao() {
        return appInfoEntityDao;
    }

    public AppOrderEntityDao getAppOrderEntityDao() {
        return appOrderEntityDao;
    }

    public BookMeetingRoomEntityDao getBookMeetingRoomEntityDao() {
        return bookMeetingRoomEntityDao;
    }

    public CalendarEntityDao getCalendarEntityDao() {
        return calendarEntityDao;
    }

    public CloudDiskFileEntityDao getCloudDiskFileEntityDao() {
        return cloudDiskFileEntityDao;
    }

    public CloudDiskSpaceEntityDao getCloudDiskSpaceEntityDao() {
        return cloudDiskSpaceEntityDao;
    }

    public CollectionEntityDao getCollectionEntityDao() {
        return collectionEntityDao;
    }

    public CustomSmileEntityDao getCustomSmileEntityDao() {
        return customSmileEntityDao;
    }

    public GroupSpaceFileEntityDao getGroupSpaceFileEntityDao() {
        return groupSpaceFileEntityDao;
    }

    /**
     * Like every getter here, it reads a final field that the constructor always assigns, so it
     * never returns null on a constructed session.
     */
    public HolidayEntityDao getHolidayEntityDao() {
        return holidayEntityDao;
    }

    public JoinGroupEntityDao getJoinGroupEntityDao() {
        return joinGroupEntityDao;
    }

    public MeetingEntityDao getMeetingEntityDao() {
        return meetingEntityDao;
    }

    public MeetingRoomEntityDao getMeetingRoomEntityDao() {
        return meetingRoomEntityDao;
    }

    public MemoEntityDao getMemoEntityDao() {
        return memoEntityDao;
    }

    public OrderPhoneEntityDao getOrderPhoneEntityDao() {
        return orderPhoneEntityDao;
    }

    public OrgAnnouEntityDao getOrgAnnouEntityDao() {
        return orgAnnouEntityDao;
    }

    /**
     * The instance returned here is the one registered for OrgKeyEntity.class. Reads through it
     * and through the session's generic load for that class therefore go through one cache and,
     * under the Session scope, return the same object for the same key.
     */
    public OrgKeyEntityDao getOrgKeyEntityDao() {
        return orgKeyEntityDao;
    }

    public RemarkEntityDao getRemarkEntityDao() {
        return remarkEntityDao;
    }

    public RolodexGroupEntityDao getRolodexGroupEntityDao() {
        return rolodexGroupEntityDao;
    }

    public ShareDepartmentDao getShareDepartmentDao() {
        return shareDepartmentDao;
    }

    public ShareOrganizationDao getShareOrganizationDao() {
        return shareOrganizationDao;
    }

    /**
     * The DAO returned belongs to this session only. Under the Session scope, a ShareUser loaded
     * through it and the same row loaded through another session's ShareUserDao are two distinct
     * objects, and clear() here leaves the other session's cache untouched.
     */
    public ShareUserDao getShareUserDao() {
        return shareUserDao;
    }

    public TeamRemarkEntityDao getTeamRemarkEntityDao() {
        return teamRemarkEntityDao;
    }

    public TeamRemindEntityDao getTeamRemindEntityDao() {
        return teamRemindEntityDao;
    }

    public TeamScheduleEntityDao getTeamScheduleEntityDao() {
        return teamScheduleEntityDao;
    }

    public TrailRecordEntityDao getTrailRecordEntityDao() {
        return trailRecordEntityDao;
    }

    public VoteEntityDao getVoteEntityDao() {
        return voteEntityDao;
    }

    public WorkbenchEntityDao getWorkbenchEntityDao() {
        return workbenchEntityDao;
    }

    public WorkCircleCommentEntityDao getWorkCircleCommentEntityDao() {
        return workCircleCommentEntityDao;
    }

    public WorkCircleFeedEntityDao getWorkCircleFeedEntityDao() {
        return workCircleFeedEntityDao;
    }

    /**
     * Callers that keep this DAO after clear() still hold the same instance, since only its cached
     * entities were dropped, so there is no need to fetch the DAO again.
     */
    public AddressBookDao getAddressBookDao() {
        return addressBookDao;
    }

    public BCradInfoDao getBCradInfoDao() {
        return bCradInfoDao;
    }

    public CloudContactDao getCloudContactDao() {
        return cloudContactDao;
    }

    public CommentEntityDao getCommentEntityDao() {
        return commentEntityDao;
    }

    public ContactMatchedDao getContactMatchedDao() {
        return contactMatchedDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public CustomizeEntityDao getCustomizeEntityDao() {
        return customizeEntityDao;
    }

    public DepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    public EDUDepartmentDao getEDUDepartmentDao() {
        return eDUDepartmentDao;
    }

    public EDUOrganizationDao getEDUOrganizationDao() {
        return eDUOrganizationDao;
    }

    public EDUUserDao getEDUUserDao() {
        return eDUUserDao;
    }

    public FrequentDao getFrequentDao() {
        return frequentDao;
    }

    public FriendEntityDao getFriendEntityDao() {
        return friendEntityDao;
    }

    public FriendReqEntityDao getFriendReqEntityDao() {
        return friendReqEntityDao;
    }

    /**
     * Returns the DAO registered for the Group entity class, so session-level generic calls given
     * a Group object reach this same instance.
     */
    public GroupDao getGroupDao() {
        return groupDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public GroupMessageDao getGroupMessageDao() {
        return groupMessageDao;
    }

    public MailAddressToNameDao getMailAddressToNameDao() {
        return mailAddressToNameDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public OpenAccountEntityDao getOpenAccountEntityDao() {
        return openAccountEntityDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public PhoneRecordDao getPhoneRecordDao() {
        return phoneRecordDao;
    }

    /**
     * The returned DAO runs its queries on the Database its config carries and uses the identity
     * scope set up in the constructor, so objects from it are cached per session like every other
     * entity type here.
     */
    public PublicServiceDao getPublicServiceDao() {
        return publicServiceDao;
    }

    public RecentMailContactDao getRecentMailContactDao() {
        return recentMailContactDao;
    }

    public RolodexInfoDao getRolodexInfoDao() {
        return rolodexInfoDao;
    }

    public SingleDao getSingleDao() {
        return singleDao;
    }

    public SingleMessageDao getSingleMessageDao() {
        return singleMessageDao;
    }

    public StepsDao getStepsDao() {
        return stepsDao;
    }

    /**
     * No getter creates, caches or checks anything, because all the wiring of DAOs happens once in
     * the constructor. Replacing a DAO therefore means changing the constructor, not its getter.
     */
    public TaskEntityDao getTaskEntityDao() {
        return taskEntityDao;
    }

    /**
     * Like the other getters, this one exposes a DAO whose cache is owned by this session and
     * emptied by clear().
     */
    public UserDao getUserDao() {
        return userDao;
    }

}
