package com.belrebex.core.services;

import android.os.Handler;
import android.os.HandlerThread;

import com.belrebex.base.core.db.generator.DaoMaster;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.FriendReqEntityDao;
import com.belrebex.core.contacts.ContactManager;
import com.belrebex.core.error.EncryptedDbOpener;
import com.belrebex.qoffice.biz.advert.data.CustomizeDbHelper;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskLocalStore;
import com.belrebex.qoffice.biz.contacts.data.CloudContactCache;
import com.belrebex.qoffice.biz.contacts.data.FrequentUserStore;
import com.belrebex.qoffice.biz.contacts.data.OrgKeyStore;
import com.belrebex.qoffice.biz.friends.data.ContactMatchedDataManager;
import com.belrebex.qoffice.biz.friends.data.FriendDataManager;
import com.belrebex.qoffice.biz.openaccount.data.OpenAccountCache;
import com.belrebex.qoffice.biz.rolodex.data.RolodexDataStore;
import com.belrebex.qoffice.biz.work.data.AppShortcutCache;
import com.belrebex.qoffice.biz.workbench.dao.MemoRepository;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemindRepository;
import com.belrebex.router.service.UserSessionService;
import com.sankuai.waimai.router.Router;

import org.greenrobot.greendao.database.Database;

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
    private CloudDiskLocalStore cloudDiskLocalStore;
    private RolodexDataStore rolodexDataStore;
    private FriendDataManager friendDataManager;
    private FrequentUserStore frequentUserStore;
    private CloudContactCache cloudContactCache;
    private final TeamRemindRepository teamRemindRepository = new TeamRemindRepository();
    private final MemoRepository memoRepository = new MemoRepository();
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
            contactManager = new ContactManager(getDaoSession());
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
     * The friends.
     */
    public synchronized FriendDataManager getFriendDbManager() {
        if (friendDataManager == null) {
            friendDataManager = new FriendDataManager(handler);
        }
        return friendDataManager;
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
     * The workbench's memos and team reminders.
     */
    public MemoRepository memoDao() {
        return memoRepository;
    }

    public TeamRemindRepository teamRemindDao() {
        return teamRemindRepository;
    }

    /**
     * Closes the account's database; the next getDaoSession() opens the then logged-in user's.
     */
    public synchronized void release() {
        contactManager = null;
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
