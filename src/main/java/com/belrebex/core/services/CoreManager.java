package com.belrebex.core.services;

import android.os.Handler;
import android.os.HandlerThread;

import com.belrebex.base.core.db.generator.DaoMaster;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.FriendReqEntityDao;
import com.belrebex.core.contacts.ContactManager;
import com.belrebex.core.error.EncryptedDbOpener;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.advert.data.AdvertStore;
import com.belrebex.qoffice.biz.advert.data.CustomizeDbHelper;
import com.belrebex.qoffice.biz.circle.data.store.CircleFeedStore;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskLocalStore;
import com.belrebex.qoffice.biz.contacts.data.CloudContactCache;
import com.belrebex.qoffice.biz.contacts.data.ContactsDatabase;
import com.belrebex.qoffice.biz.contacts.data.ContactsDbCache;
import com.belrebex.qoffice.biz.contacts.data.ContactsRepository2;
import com.belrebex.qoffice.biz.contacts.data.FrequentUserStore;
import com.belrebex.qoffice.biz.contacts.data.OrgKeyStore;
import com.belrebex.qoffice.biz.friends.data.ContactMatchedDataManager;
import com.belrebex.qoffice.biz.friends.data.FriendDataManager;
import com.belrebex.qoffice.biz.friends.data.FriendReqDataManager;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.MessageCache;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataImpl;
import com.belrebex.qoffice.biz.im.file.repository.GroupFileRepositoryImpl;
import com.belrebex.qoffice.biz.openaccount.data.OpenAccountCache;
import com.belrebex.qoffice.biz.rolodex.data.RolodexDataStore;
import com.belrebex.qoffice.biz.work.data.AppShortcutCache;
import com.belrebex.qoffice.biz.workbench.dao.MemoRepository;
import com.belrebex.qoffice.app.SyncManager;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemarkRepository;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemindRepository;
import com.belrebex.qoffice.biz.workbench.dao.TeamScheduleRepository;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository;
import com.belrebex.router.service.UserSessionService;
import com.sankuai.waimai.router.Router;

import org.greenrobot.greendao.database.Database;

import java.util.List;

/**
 * Holds the per-account local store: the worker thread that database work runs on, and the
 * DaoSession of the logged-in user's encrypted database. The session is opened on first use
 * while a user is logged in, and dropped by release() when the account goes; until then
 * getDaoSession() returns null and the stores do nothing.
 */
public class CoreManager {

    private static final CoreManager instance = new CoreManager();

    private HandlerThread workerThread;
    private Handler handler;
    private Database database;
    private DaoSession daoSession;
    private OpenAccountCache openAccountCache;
    private CustomizeDbHelper customizeDbHelper;
    private AppShortcutCache appShortcutCache;
    private ContactMatchedDataManager contactMatchedDataManager;
    private ContactManager contactManager;
    private OrgKeyStore orgKeyStore;
    private ContactsRepository2 contactsRepository;
    private ContactsDbCache contactsDbCache;
    private MessageCache messageCache;
    private CloudDiskLocalStore cloudDiskLocalStore;
    private RolodexDataStore rolodexDataStore;
    private FriendDataManager friendDataManager;
    private FriendReqDataManager friendReqDataManager;
    private FrequentUserStore frequentUserStore;
    private CloudContactCache cloudContactCache;
    private ContactsDatabase contactsDatabase;
    private final TeamRemindRepository teamRemindRepository = new TeamRemindRepository();
    private final MemoRepository memoRepository = new MemoRepository();
    private final WorkbenchRepository workbenchRepository = new WorkbenchRepository();
    private final TeamScheduleRepository teamScheduleRepository = new TeamScheduleRepository();
    private final TeamRemarkRepository teamRemarkRepository = new TeamRemarkRepository();
    private final CircleFeedStore circleFeedStore = new CircleFeedStore();
    private GroupMessageStore groupMessageStore;
    private final GroupStore groupStore = new GroupStore();
    private final AppInfoManager appInfoManager = new AppInfoManager();
    private final GroupFileRepositoryImpl groupFileRepository = new GroupFileRepositoryImpl();
    private final ServiceManager serviceManager = new ServiceManager();
    private final DebugConfig debugConfig = new DebugConfig();
    private final ServerInfoStore serverInfoStore = new ServerInfoStore();
    private final RemarkStore remarkStore = new RemarkStore();
    private final CustomSmileStore customSmileStore = new CustomSmileStore();
    private final com.belrebex.qoffice.biz.workbench.dao.MeetingRepository meetingRepository =
            new com.belrebex.qoffice.biz.workbench.dao.MeetingRepository();

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return instance;
    }

    /**
     * Starts the worker thread. Calling it again does nothing.
     */
    public synchronized void start() {
        if (workerThread == null) {
            workerThread = new HandlerThread("CoreManager");
            workerThread.start();
            handler = new Handler(workerThread.getLooper());
        }
    }

    /**
     * The handler of the worker thread; null before start().
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * The session of the logged-in user's database, opened on first use; null when no user is
     * logged in.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            UserSessionService session = Router.getService(UserSessionService.class, "");
            if (session != null && session.isLogin() && session.getUserId() != null) {
                String name = session.getUserId() + ".db";
                database = EncryptedDbOpener.openEncryptedDb(name, name);
                daoSession = new DaoMaster(database).newSession();
            }
        }
        return daoSession;
    }

    /**
     * The stores below look up the current session on each call and post their writes to the
     * worker thread; each is built once.
     */
    public synchronized OpenAccountCache getOpenAccountCache() {
        if (openAccountCache == null) {
            openAccountCache = new OpenAccountCache(handler);
        }
        return openAccountCache;
    }

    public synchronized CustomizeDbHelper getCustomizeDbHelper() {
        if (customizeDbHelper == null) {
            customizeDbHelper = new CustomizeDbHelper(handler);
        }
        return customizeDbHelper;
    }

    /**
     * The organizations' remarks on their users.
     */
    public RemarkStore getRemarkManager() {
        return remarkStore;
    }

    public RemarkStore getRemarkDao() {
        return remarkStore;
    }

    public RemarkStore getRemarkRepository() {
        return remarkStore;
    }

    /**
     * The user's own smiles.
     */
    public CustomSmileStore getCustomSmileDao() {
        return customSmileStore;
    }

    public CustomSmileStore getCustomSmileManager() {
        return customSmileStore;
    }

    /**
     * The phone contacts matched against registered users.
     */
    public synchronized ContactMatchedDataManager getContactMatchedDbManager() {
        if (contactMatchedDataManager == null) {
            contactMatchedDataManager = new ContactMatchedDataManager(handler);
        }
        return contactMatchedDataManager;
    }

    /**
     * The workbench apps' click counts and the order made from them.
     */
    public synchronized AppShortcutCache getAppOrderManager() {
        if (appShortcutCache == null) {
            appShortcutCache = new AppShortcutCache(handler);
        }
        return appShortcutCache;
    }

    public AppShortcutCache getAppClickManager() {
        return getAppOrderManager();
    }

    /**
     * The account's organizations, departments and users in its database.
     */
    public synchronized ContactManager getContactManager() {
        if (contactManager == null) {
            DaoSession session = getDaoSession();
            if (session == null) {
                return new ContactManager(null);
            }
            contactManager = new ContactManager(session);
        }
        return contactManager;
    }

    public ContactManager getContactsManager() {
        return getContactManager();
    }

    public ContactManager getOrganizationService() {
        return getContactManager();
    }

    public ContactManager getContactsService() {
        return getContactManager();
    }

    public ContactManager getContactService() {
        return getContactManager();
    }

    public ContactManager getContactsStorage() {
        return getContactManager();
    }

    public ContactManager getUserStore() {
        return getContactManager();
    }

    public ContactManager getUserService() {
        return getContactManager();
    }

    public ContactManager getBranchManager() {
        return getContactManager();
    }

    public ContactManager getBranchRepository() {
        return getContactManager();
    }

    public ContactManager getDao() {
        return getContactManager();
    }

    /**
     * The public service numbers.
     */
    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    /**
     * The enterprise services' server info.
     */
    public ServerInfoStore getServerInfoStore() {
        return serverInfoStore;
    }

    /**
     * The meetings the account was invited to.
     */
    public com.belrebex.qoffice.biz.workbench.dao.MeetingRepository getMeetInviteManager() {
        return meetingRepository;
    }

    public ContactManager getOrgService() {
        return getContactManager();
    }

    public ContactManager getUserManager() {
        return getContactManager();
    }

    /**
     * The cloud disk's files kept on the device, which a search shows before the server answers.
     */
    public CloudDiskLocalStore getSearchApi() {
        return getCloudDiskLocalStore();
    }

    /**
     * The friend requests' rows; null when no user is logged in.
     */
    public FriendReqEntityDao getFriendReqDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : session.getFriendReqEntityDao();
    }

    /**
     * The organizations' keys.
     */
    public synchronized OrgKeyStore getOrgKeyService() {
        if (orgKeyStore == null) {
            orgKeyStore = new OrgKeyStore(handler);
        }
        return orgKeyStore;
    }

    public OrgKeyStore getOrgKeyManager() {
        return getOrgKeyService();
    }

    /**
     * The account's contacts in its database: organizations, departments, users and admins.
     */
    public synchronized ContactsRepository2 getContactsRepository() {
        if (contactsRepository == null) {
            contactsRepository = new ContactsRepository2(handler);
        }
        return contactsRepository;
    }

    /**
     * The organizations shared with the account, their departments and users.
     */
    public synchronized ContactsDbCache getShareOrgManager() {
        if (contactsDbCache == null) {
            contactsDbCache = new ContactsDbCache(handler);
        }
        return contactsDbCache;
    }

    public ContactsRepository2 getContactRepository() {
        return getContactsRepository();
    }

    public ContactsRepository2 getUserDao() {
        return getContactsRepository();
    }

    /**
     * The education organizations: their classes, teachers and parents.
     */
    public synchronized ContactsDatabase getEduContactManager() {
        if (contactsDatabase == null) {
            contactsDatabase = new ContactsDatabase(handler);
        }
        return contactsDatabase;
    }

    public ContactsDatabase getEducationService() {
        return getEduContactManager();
    }

    public ContactsDatabase getOrgCacheService() {
        return getEduContactManager();
    }

    public ContactsDatabase getEduOrgManager() {
        return getEduContactManager();
    }

    public ContactsDatabase getParentClassManager() {
        return getEduContactManager();
    }

    /** A teacher's classes: the departments of his own school. */
    public ContactManager getTeacherClassManager() {
        return getContactManager();
    }

    /**
     * The single chats' messages.
     */
    public synchronized MessageCache getMessageStore() {
        if (messageCache == null) {
            messageCache = new MessageCache(handler);
        }
        return messageCache;
    }

    public MessageCache getMessageManager() {
        return getMessageStore();
    }

    /** The group chats' messages, which the chat-record search reads by the group message index's ids. */
    public GroupMessageStore getMessageRepository() {
        return getGroupMessageStore();
    }

    /**
     * The cloud disk's spaces, files and transfers.
     */
    public synchronized CloudDiskLocalStore getCloudDiskLocalStore() {
        if (cloudDiskLocalStore == null) {
            cloudDiskLocalStore = new CloudDiskLocalStore(handler);
        }
        return cloudDiskLocalStore;
    }

    /**
     * The business cards and their groups.
     */
    public synchronized RolodexDataStore getRolodexManager() {
        if (rolodexDataStore == null) {
            rolodexDataStore = new RolodexDataStore(handler);
        }
        return rolodexDataStore;
    }

    public RolodexDataStore getRolodexDataStore() {
        return getRolodexManager();
    }

    /**
     * The friends and the friend requests.
     */
    public synchronized FriendDataManager getFriendDbManager() {
        if (friendDataManager == null) {
            friendDataManager = new FriendDataManager(handler);
        }
        return friendDataManager;
    }

    public synchronized FriendReqDataManager getFriendReqDbManager() {
        if (friendReqDataManager == null) {
            friendReqDataManager = new FriendReqDataManager(handler);
        }
        return friendReqDataManager;
    }

    /**
     * The frequent contacts.
     */
    public synchronized FrequentUserStore getFrequentUserDbManager() {
        if (frequentUserStore == null) {
            frequentUserStore = new FrequentUserStore(handler);
        }
        return frequentUserStore;
    }

    /**
     * The cloud address book.
     */
    public synchronized CloudContactCache getCloudContactManager() {
        if (cloudContactCache == null) {
            cloudContactCache = new CloudContactCache(handler);
        }
        return cloudContactCache;
    }

    /**
     * The workbench's schedules, memos, team schedules, their remarks and reminders.
     */
    public static CoreManager getClient() {
        return instance;
    }

    public WorkbenchRepository workbenchRepository() {
        return workbenchRepository;
    }

    public WorkbenchRepository getWorkbenchRepository() {
        return workbenchRepository;
    }

    public MemoRepository memoDao() {
        return memoRepository;
    }

    public TeamRemindRepository teamRemindDao() {
        return teamRemindRepository;
    }

    public TeamScheduleRepository teamScheduleDao() {
        return teamScheduleRepository;
    }

    public TeamScheduleRepository getTeamScheduleRepository() {
        return teamScheduleRepository;
    }

    public TeamScheduleRepository getTeamScheduleManager() {
        return teamScheduleRepository;
    }

    public TeamScheduleRepository getScheduleCache() {
        return teamScheduleRepository;
    }

    public TeamRemarkRepository teamRemarkRepository() {
        return teamRemarkRepository;
    }

    public TeamRemarkRepository getTeamRemarkRepository() {
        return teamRemarkRepository;
    }

    /**
     * The work circle's feeds and comments.
     */
    public CircleFeedStore getWorkCircleManager() {
        return circleFeedStore;
    }

    public CircleFeedStore getCircleFeedStore() {
        return circleFeedStore;
    }

    public ContactsDbCache getShareContactManager() {
        return getShareOrgManager();
    }

    /**
     * The conversations, kept by the IM repository that DataRegistry holds.
     */
    public GroupDataSource getImRepository() {
        return DataRegistry.getInstance().getImRepository();
    }

    public List<ChatConversation> getConversations() {
        return getImRepository().getConversations();
    }

    public ConversationDataImpl getConversationRepository() {
        return (ConversationDataImpl) getImRepository();
    }

    public ConversationDataImpl getSessionStore() {
        return getConversationRepository();
    }

    /**
     * The adverts.
     */
    public AdvertStore getServices() {
        return DataRegistry.getInstance().getAdvertRepository();
    }

    /**
     * The group chats' messages.
     */
    public synchronized GroupMessageStore getGroupMessageStore() {
        if (groupMessageStore == null) {
            groupMessageStore = new GroupMessageStore(handler);
        }
        return groupMessageStore;
    }

    /**
     * The chat groups and their members.
     */
    public GroupStore getGroupDbManager() {
        return groupStore;
    }

    public GroupStore getGroupStore() {
        return groupStore;
    }

    public GroupStore getGroupRepository() {
        return groupStore;
    }

    public GroupStore getGroupMemberRepository() {
        return groupStore;
    }

    public GroupStore getGroupMemberDao() {
        return groupStore;
    }

    /**
     * The chat groups' file spaces and their uploads.
     */
    public GroupFileRepositoryImpl getGroupSpaceFileApi() {
        return groupFileRepository;
    }

    /**
     * The organizations' apps.
     */
    public AppInfoManager getAppInfoManager() {
        return appInfoManager;
    }

    /**
     * The education organizations' parents, the users of the tribes and the related
     * organizations, kept with the education contacts.
     */
    public ContactsDatabase getParentContactManager() {
        return getEduContactManager();
    }

    public ContactsDatabase getTribeManager() {
        return getEduContactManager();
    }

    public ContactsDatabase getRelationOrgManager() {
        return getEduContactManager();
    }

    /**
     * Whether the organizations have come through the first contacts sync.
     */
    public SyncManager getOrgManager() {
        return DataRegistry.getInstance().getSyncManager();
    }

    /**
     * Closes the account's database; the next getDaoSession() opens the then logged-in user's.
     * The close runs on the worker thread after the tasks already queued there, which may still
     * be using this database. The contacts writer's thread is let go with it: a write that meets
     * the closed database ends that thread, and the next account's writes would be lost on it.
     */
    public synchronized void release() {
        contactManager = null;
        if (contactsRepository != null) {
            contactsRepository.releaseThread();
        }
        final DaoSession session = daoSession;
        final Database closed = database;
        daoSession = null;
        database = null;
        Runnable close = () -> {
            if (session != null) {
                session.clear();
            }
            if (closed != null) {
                closed.close();
            }
        };
        if (handler != null) {
            handler.post(close);
        } else {
            close.run();
        }
    }
}
