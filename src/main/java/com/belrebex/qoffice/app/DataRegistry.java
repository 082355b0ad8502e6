/*
 * Holds one shared instance of each data repository and manager the app uses. Each instance is
 * created on the first call to its getter and cached in a field. Callers reach everything through
 * getInstance. Several getters return the same object under a second name, and
 * getTeamScheduleManager hands out a singleton kept elsewhere. switchAccount reloads per-user
 * state for a new user id. releaseAll releases the core, component, index and preference layers,
 * clears caches holding user data and nulls most fields, so the next getter call builds a fresh
 * object. Objects that are not nulled, such as the advert, vote and announcement repositories,
 * carry over to the next account.
 */
package com.belrebex.qoffice.app;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.ComponentManager;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.advert.data.AdvertStore;
import com.belrebex.qoffice.biz.advert.data.impl.AdvertStoreImpl;
import com.belrebex.qoffice.biz.announcement.data.AnnouncementRepository;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.collection.data.source.CollectionRepository;
import com.belrebex.qoffice.biz.collection.data.source.CollectionRepositoryImpl;
import com.belrebex.qoffice.biz.contacts.data.ContactsDataSource;
import com.belrebex.qoffice.biz.contacts.data.FrequentUserDataSource;
import com.belrebex.qoffice.biz.contacts.data.GroupCacheSource;
import com.belrebex.qoffice.biz.contacts.data.OrgConfDataSource;
import com.belrebex.qoffice.biz.contacts.data.OrgItemsCacheSource;
import com.belrebex.qoffice.biz.contacts.data.OrgItemsRepository;
import com.belrebex.qoffice.biz.contacts.data.CloudContactDataSource;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactSearchRepository2;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsSyncImpl;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsDataImpl;
import com.belrebex.qoffice.biz.contacts.data.impl.CloudContactDataImpl;
import com.belrebex.qoffice.biz.contacts.data.impl.FrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.data.impl.GroupCache;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgItemsRepositoryImpl;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgSettingDataImpl;
import com.belrebex.qoffice.biz.friends.data.FriendDataSource;
import com.belrebex.qoffice.biz.friends.data.impl.FriendManagerImpl;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.SmileDataSource;
import com.belrebex.qoffice.biz.im.data.CustomSmileManager;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataImpl;
import com.belrebex.qoffice.biz.login.data.LoginApi;
import com.belrebex.qoffice.biz.login.data.impl.LoginRemoteImpl;
import com.belrebex.qoffice.biz.main.especially.EspeciallyRepository;
import com.belrebex.qoffice.biz.main.especially.data.impl.EspeciallyRepositoryImpl;
import com.belrebex.qoffice.biz.meetingroom.data.MeetingRoomRepository;
import com.belrebex.qoffice.biz.meetingroom.data.MeetingRoomRepositoryImpl;
import com.belrebex.qoffice.biz.openaccount.data.OpenAccountRepository;
import com.belrebex.qoffice.biz.openaccount.data.impl.RemoteOpenAccountRepository;
import com.belrebex.qoffice.biz.persondetail.profile.ProfileApi;
import com.belrebex.qoffice.biz.persondetail.profile.ProfileRepository;
import com.belrebex.qoffice.biz.redpacket.facade.RedPacketApi;
import com.belrebex.qoffice.biz.redpacket.facade.RedPacketApiImpl;
import com.belrebex.qoffice.biz.rolodex.data.RolodexRepository;
import com.belrebex.qoffice.biz.rolodex.data.RolodexSearcher;
import com.belrebex.qoffice.biz.rolodex.data.remote.RolodexSearcherImpl;
import com.belrebex.qoffice.biz.task.data.TaskRepository;
import com.belrebex.qoffice.biz.task.data.impl.TaskRepositoryImpl;
import com.belrebex.qoffice.biz.umeet.data.ContactSync;
import com.belrebex.qoffice.biz.vote.data.VoteRepository;
import com.belrebex.qoffice.biz.vote.data.impl.VoteRepositoryImpl;
import com.belrebex.qoffice.biz.wage.data.WageRepository;
import com.belrebex.qoffice.biz.wage.data.impl.WageRepositoryImpl;
import com.belrebex.qoffice.biz.workbench.dao.HolidayService;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.dao.MemoService;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemindService;
import com.belrebex.qoffice.biz.workbench.dao.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchApi;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository2;
import com.belrebex.qoffice.biz.workbench.dao.impl.HolidayServiceImpl;
import com.belrebex.qoffice.biz.workbench.dao.impl.MeetInviteRepositoryImpl;
import com.belrebex.qoffice.biz.workbench.repository.impl.MemoRepositoryImpl;
import com.belrebex.qoffice.biz.workbench.repository.impl.TeamRemindRepositoryImpl;
import com.belrebex.qoffice.biz.workbench.repository.impl.TeamScheduleRepositoryImpl;
import com.belrebex.qoffice.biz.workbench.team.TeamScheduleRepo;
import com.belrebex.qoffice.biz.workbench.dao.impl.WorkbenchApiImpl;
import com.belrebex.qoffice.biz.workbench.repository.impl.WorkbenchRepositoryImpl;
import com.belrebex.qoffice.file.FileShareService;
import com.belrebex.qoffice.file.transfer.FileServiceImpl;
import com.belrebex.qoffice.upgrade.UpgradeChecker;
import com.belrebex.qoffice.userstatus.UserStatusService;
import com.belrebex.qoffice.userstatus.cache.UserStatusCache;

public class DataRegistry {
    /**
     * Set once by getInstance and never replaced; releaseAll resets the fields but keeps this
     * object.
     */
    private static DataRegistry instance = null;

    private GroupDataSource imRepository;
    private LoginApi loginRepository;
    /**
     * This field backs getContactsRepository, while contactsRepository below backs
     * getContactRepository. The two getters differ by one letter and return different types.
     */
    private ContactsDataSource contactsDataRepository;
    private OrgItemsRepository contactsSearchRepository;
    private RedPacketApi redPacketRepository;
    private FriendDataSource friendsRepository;
    private OrgConfDataSource contactsRepository;
    private CloudDiskService cloudDiskRepository;
    private FileShareService fileRepository;
    private GroupCacheSource contactsGroupRepository;
    private ContactSearchRepository2 contactsMemberRepository;
    private UpgradeChecker upgradeRepository;
    private AppCacheManager businessRepository;
    private FrequentUserDataSource contactsDeptRepository;
    private ContactSync uMeetRepository;
    private RolodexRepository rolodexRepository;
    private RolodexSearcher rolodexCategoryRepository;
    private CloudContactDataSource contactsSyncRepository;
    private OpenAccountRepository openAccountRepository;
    private OrgItemsCacheSource contactsHistoryRepository;
    private ProfileApi personDetailRepository;
    private UserStatusService userStatusRepository;
    private CollectionRepository collectionRepository;
    private TeamScheduleService workbenchOrderRepository;
    private WorkbenchRepository2 workbenchTabRepository;
    private MemoService workbenchMenuRepository;
    private AdvertStore advertRepository;
    private WorkbenchApi workbenchAppRepository;
    private HolidayService workbenchFavRepository;
    private SmileDataSource imMessageRepository;
    private TeamRemindService workbenchNoticeRepository;
    private TaskRepository taskRepository;
    private WageRepository wageRepository;
    private MeetInviteService workbenchRepository;
    private MeetingRoomRepository meetingRoomRepository;
    private EspeciallyRepository especiallyRepository;
    private AnnouncementRepository announcementRepository;
    private VoteRepository voteRepository;
    private SyncManager syncManager;
    private MessageEmojiManager messageEmojiManager;

    /**
     * Builds an OrgSettingDataImpl on first use. releaseAll leaves it in place, so the same object
     * outlives an account switch.
     */
    public OrgConfDataSource getContactRepository() {
        if (contactsRepository == null) {
            contactsRepository = new OrgSettingDataImpl();
        }
        return contactsRepository;
    }

    /**
     * Nulled by releaseAll, so the first call after it builds a new EspeciallyRepositoryImpl.
     */
    public EspeciallyRepository getEspeciallyRepository() {
        if (especiallyRepository == null) {
            especiallyRepository = new EspeciallyRepositoryImpl();
        }
        return especiallyRepository;
    }

    /**
     * Follows the same lazy pattern. releaseAll nulls it without any cleanup call on the old
     * object.
     */
    public TaskRepository getTaskRepository() {
        if (taskRepository == null) {
            taskRepository = new TaskRepositoryImpl();
        }
        return taskRepository;
    }


    /**
     * Returns a MemoRepositoryImpl, which releaseAll nulls without a cleanup call.
     */
    public MemoService getWorkbenchMenuRepository() {
        if (workbenchMenuRepository == null) {
            workbenchMenuRepository = new MemoRepositoryImpl();
        }
        return workbenchMenuRepository;
    }

    /**
     * Returns a WorkbenchRepositoryImpl, which releaseAll nulls so the next user gets a new one.
     */
    public WorkbenchRepository2 getWorkbenchTabRepository() {
        if (workbenchTabRepository == null) {
            workbenchTabRepository = new WorkbenchRepositoryImpl();
        }
        return workbenchTabRepository;
    }

    /**
     * releaseAll never touches this field, so the TeamScheduleRepositoryImpl created here serves
     * every later account too.
     */
    public TeamScheduleService getWorkbenchOrderRepository() {
        if (workbenchOrderRepository == null) {
            workbenchOrderRepository = new TeamScheduleRepositoryImpl();
        }
        return workbenchOrderRepository;
    }

    /** The team schedules' and remarks' calls to the server. */
    public TeamScheduleRepo getTeamScheduleManager() {
        // Not cached in this registry, so releaseAll never resets it; its lifetime is whatever
        // TeamScheduleRepo.getInstance gives it.
        return TeamScheduleRepo.getInstance();
    }

    /**
     * Nulled by releaseAll; the next call builds a new WageRepositoryImpl.
     */
    public WageRepository getWageRepository() {
        if (wageRepository == null) {
            wageRepository = new WageRepositoryImpl();
        }
        return wageRepository;
    }

    /**
     * releaseAll leaves this field set, so the AdvertStoreImpl created here carries over to the
     * next account.
     */
    public AdvertStore getAdvertRepository() {
        if (advertRepository == null) {
            advertRepository = new AdvertStoreImpl();
        }
        return advertRepository;
    }

    /**
     * releaseAll calls release on it before dropping it. YbApplication's delayed contact sync
     * reaches it through this getter, so that sync can create it if it is absent.
     */
    public FriendDataSource getFriendsRepository() {
        if (friendsRepository == null) {
            friendsRepository = new FriendManagerImpl();
        }
        return friendsRepository;
    }

    /**
     * releaseAll leaves this field set, so one VoteRepositoryImpl serves all accounts.
     */
    public VoteRepository getVoteRepository() {
        if (voteRepository == null) {
            voteRepository = new VoteRepositoryImpl();
        }
        return voteRepository;
    }


    /**
     * Private, so the only instance comes from getInstance.
     */
    private DataRegistry() {

    }



    public static DataRegistry getInstance() {
        // The null check makes the first caller create the registry; every later call returns that
        // same object.
        if (null == instance) {
            instance = new DataRegistry();
        }
        return instance;
    }

    /**
     * Written fully qualified because the field's interface and this remote class share the simple
     * name RolodexRepository.
     */
    public RolodexRepository getRolodexRepository() {
        if (rolodexRepository == null) {
            rolodexRepository = new com.belrebex.qoffice.biz.rolodex.data.remote.RolodexRepository();
        }
        return rolodexRepository;
    }

    /**
     * Always a ConversationDataImpl, which switchAccount relies on for its cast. releaseAll closes
     * it before dropping it.
     */
    public GroupDataSource getImRepository() {
        if (imRepository == null) {
            imRepository = new ConversationDataImpl();
        }
        return imRepository;
    }

    /**
     * ForegroundTracker calls this on each return to the front. After releaseAll, the next call
     * builds a new LoginRemoteImpl.
     */
    public LoginApi getLoginRepository() {
        if (loginRepository == null) {
            loginRepository = new LoginRemoteImpl();
        }
        return loginRepository;
    }

    /**
     * Returns the ContactsDataImpl held in contactsDataRepository. releaseAll clears its cache
     * first, then drops it.
     */
    public ContactsDataSource getContactsRepository() {
        if (contactsDataRepository == null) {
            contactsDataRepository = new ContactsDataImpl();
        }
        return contactsDataRepository;
    }

    /**
     * releaseAll leaves this OrgItemsRepositoryImpl in place, so it is shared across accounts.
     */
    public OrgItemsRepository getContactsSearchRepository() {
        if (contactsSearchRepository == null) {
            contactsSearchRepository = new OrgItemsRepositoryImpl();
        }
        return contactsSearchRepository;
    }

    /**
     * releaseAll drops this ContactsSyncImpl without a clear call. ForegroundTracker clears its
     * org items when the app returns to the front.
     */
    public OrgItemsCacheSource getContactsHistoryRepository() {
        if (contactsHistoryRepository == null) {
            contactsHistoryRepository = new ContactsSyncImpl();
        }
        return contactsHistoryRepository;
    }

    /**
     * Nulled by releaseAll without a cleanup call.
     */
    public RedPacketApi getRedPacketRepository() {
        if (redPacketRepository == null) {
            redPacketRepository = new RedPacketApiImpl();
        }
        return redPacketRepository;
    }

    /**
     * Returns a MeetInviteRepositoryImpl, which releaseAll nulls.
     */
    public MeetInviteService getWorkbenchRepository() {
        if (workbenchRepository == null) {
            workbenchRepository = new MeetInviteRepositoryImpl();
        }
        return workbenchRepository;
    }

    /**
     * Nulled by releaseAll; a new MeetingRoomRepositoryImpl is built on the next call.
     */
    public MeetingRoomRepository getMeetingRoomRepository() {
        if (meetingRoomRepository == null) {
            meetingRoomRepository = new MeetingRoomRepositoryImpl();
        }
        return meetingRoomRepository;
    }

    /**
     * Returns a TeamRemindRepositoryImpl, which releaseAll nulls.
     */
    public TeamRemindService getWorkbenchNoticeRepository() {
        if (workbenchNoticeRepository == null) {
            workbenchNoticeRepository = new TeamRemindRepositoryImpl();
        }
        return workbenchNoticeRepository;
    }

    /**
     * Returns a WorkbenchApiImpl, which releaseAll nulls.
     */
    public WorkbenchApi getWorkbenchAppRepository() {
        if (workbenchAppRepository == null) {
            workbenchAppRepository = new WorkbenchApiImpl();
        }
        return workbenchAppRepository;
    }

    /**
     * Returns a HolidayServiceImpl, which releaseAll nulls.
     */
    public HolidayService getWorkbenchFavRepository() {
        if (workbenchFavRepository == null) {
            workbenchFavRepository = new HolidayServiceImpl();
        }
        return workbenchFavRepository;
    }

    public FileShareService getFileRepository() {
        if (fileRepository == null) {
            fileRepository = new FileServiceImpl();
        }
        return fileRepository;
    }

    /**
     * releaseAll calls clearGroups on this GroupCache before dropping it.
     */
    public GroupCacheSource getContactsGroupRepository() {
        if (contactsGroupRepository == null) {
            contactsGroupRepository = new GroupCache();
        }
        return contactsGroupRepository;
    }

    public ContactSearchRepository2 getContactsMemberRepository() {
        // A concrete class with no interface. releaseAll nulls it without a cleanup call.
        if (contactsMemberRepository == null) {
            contactsMemberRepository = new ContactSearchRepository2();
        }
        return contactsMemberRepository;
    }

    public RolodexSearcher getRolodexCategoryRepository() {
        if (rolodexCategoryRepository == null) {
            rolodexCategoryRepository = new RolodexSearcherImpl();
        }
        return rolodexCategoryRepository;
    }

    public UpgradeChecker getUpgradeRepository() {
        if (upgradeRepository == null) {
            upgradeRepository = new UpgradeChecker();
        }
        return upgradeRepository;
    }

    /**
     * releaseAll calls clearAll on it before dropping it. getFeatureManager hands out this same
     * object.
     */
    public AppCacheManager getBusinessRepository() {
        if (businessRepository == null) {
            businessRepository = new AppCacheManager();
        }
        return businessRepository;
    }


    /** The features on offer are the apps that the business cache holds. */
    public AppCacheManager getFeatureManager() {
        // Returns the same instance as getBusinessRepository and creates it if it is absent, so
        // releaseAll resets both names at once.
        return getBusinessRepository();
    }

    /**
     * releaseAll leaves this field set, so one AnnouncementRepository serves every account.
     */
    public AnnouncementRepository getAnnouncementRepository() {
        if (announcementRepository == null) {
            announcementRepository = new AnnouncementRepository();
        }
        return announcementRepository;
    }

    /**
     * switchAccount clears this manager's frequent users, and releaseAll refreshes them before
     * dropping it.
     */
    public FrequentUserDataSource getContactsDeptRepository() {
        if (contactsDeptRepository == null) {
            contactsDeptRepository = new FrequentContactsManager();
        }
        return contactsDeptRepository;
    }

    public ContactSync getUMeetRepository() {
        if (uMeetRepository == null) {
            uMeetRepository = new ContactSync();
        }
        return uMeetRepository;
    }

    /**
     * The CloudContactDataImpl created here is also returned by getEncryptManager. releaseAll
     * nulls it without a cleanup call.
     */
    public CloudContactDataSource getContactsSyncRepository() {
        if (contactsSyncRepository == null) {
            contactsSyncRepository = new CloudContactDataImpl();
        }
        return contactsSyncRepository;
    }

    /** The org's message keys are fetched by the cloud contact source once encryption is on. */
    public CloudContactDataSource getEncryptManager() {
        // Shares the object with getContactsSyncRepository, so releaseAll's reset of that field
        // covers this name too.
        return getContactsSyncRepository();
    }

    public OpenAccountRepository getOpenAccountRepository() {
        if (openAccountRepository == null) {
            openAccountRepository = new RemoteOpenAccountRepository();
        }
        return openAccountRepository;
    }

    /**
     * releaseAll leaves this ProfileRepository in place across accounts.
     */
    public ProfileApi getPersonDetailRepository() {
        if (personDetailRepository == null) {
            personDetailRepository = new ProfileRepository();
        }
        return personDetailRepository;
    }

    /**
     * releaseAll empties this object with clear but keeps it, so this getter and
     * getSystemNoticeRepository return the same instance to the next account.
     */
    public UserStatusService getUserStatusRepository() {
        if (userStatusRepository == null) {
            userStatusRepository = new UserStatusCache();
        }
        return userStatusRepository;
    }
    /**
     * The user statuses, which a status message of the server (type 90) tells to reload.
     */
    public UserStatusService getSystemNoticeRepository() {
        return getUserStatusRepository();
    }

    /**
     * Nulled by releaseAll, so each account gets its own SyncManager.
     */
    public SyncManager getSyncManager() {
        if (syncManager == null) {
            syncManager = new SyncManager();
        }
        return syncManager;
    }

    public MessageEmojiManager getMessageEmojiManager() {
        if (messageEmojiManager == null) {
            messageEmojiManager = new MessageEmojiManager();
        }
        return messageEmojiManager;
    }

    /**
     * Nulled by releaseAll without a cleanup call.
     */
    public CollectionRepository getCollectionRepository() {
        if (collectionRepository == null) {
            collectionRepository = new CollectionRepositoryImpl();
        }
        return collectionRepository;
    }

    public SmileDataSource getImMessageRepository() {
        if (imMessageRepository == null) {
            imMessageRepository = new CustomSmileManager();
        }
        return imMessageRepository;
    }

    /**
     * The cast holds because getImRepository only ever stores a ConversationDataImpl. init runs
     * either on the existing instance or on one created by that call, before the indexes for
     * userId are loaded.
     */
    public void switchAccount(String userId) {
        ((ConversationDataImpl) getImRepository()).init();
        IndexManager.instance.loadAll(userId);
        getContactsDeptRepository().clearFrequentUsers();
    }

    public void releaseAll() {
        // The core, component, index and preference layers are released first, before the
        // repositories below are dropped.
        CoreManager.getInstance().release();
        ComponentManager.getInstance().release();
        IndexManager.instance.closeAll();
        PreferenceHelper.getInstance().reset();
        // The getter builds the manager when it is absent, so the check further down always finds
        // it and refreshes it again before dropping it.
        DataRegistry.getInstance().getContactsDeptRepository().refreshFrequentUsers();

        if (contactsDataRepository != null) {
            contactsDataRepository.clearCache();
            contactsDataRepository = null;
        }

        // Dropped without a clear call, unlike the contacts data and group caches above.
        if (contactsHistoryRepository != null) {
            contactsHistoryRepository = null;
        }

        if (imRepository != null) {
            imRepository.close();
            imRepository = null;
        }


        if (contactsGroupRepository != null) {
            contactsGroupRepository.clearGroups();
            contactsGroupRepository = null;
        }

        if (businessRepository != null) {
            businessRepository.clearAll();
            businessRepository = null;
        }

        if (contactsDeptRepository != null) {
            contactsDeptRepository.refreshFrequentUsers();
            contactsDeptRepository = null;
        }

        //people status information
        if (null != userStatusRepository) {
            // Cleared but not nulled, so the same instance holds the next account's statuses.
            userStatusRepository.clear();
        }

        // From here on, fields are nulled with no cleanup call, and their next getter call creates
        // new objects. The friends manager is the only exception: release is called on it first.
        loginRepository = null;
        cloudDiskRepository = null;
        redPacketRepository = null;
        workbenchRepository = null;
        meetingRoomRepository = null;
        workbenchNoticeRepository = null;
        workbenchAppRepository = null;
        workbenchFavRepository = null;
        fileRepository = null;
        contactsMemberRepository = null;
        upgradeRepository = null;
        businessRepository = null;
        uMeetRepository = null;
        rolodexRepository = null;
        rolodexCategoryRepository = null;
        contactsSyncRepository = null;
        openAccountRepository = null;
        if (friendsRepository != null) {
            friendsRepository.release();
            friendsRepository = null;
        }
        taskRepository = null;
        wageRepository = null;
        syncManager = null;
        messageEmojiManager = null;
        workbenchTabRepository = null;
        workbenchMenuRepository = null;
        collectionRepository = null;
        imMessageRepository = null;
        especiallyRepository = null;
    }
}
