/*
 * Keeps a search index of shared-organization users, keyed by user id, with text built by
 * ShareOrgVersionCache.joinUserFields. Batches of users are added on the IndexExecutor. A stored
 * preference flag and the static rebuilding field track whether a full build is under way. Both
 * are set when a batch starts and cleared only by a batch marked finished or by initEntries.
 * loadIndex reads them and rebuilds from the database when an earlier build did not complete.
 * rebuild reads the users of the current organizations, empties the files and queues the users as
 * one finished batch.
 */
package com.belrebex.core.contacts.index;

import android.text.TextUtils;

import com.belrebex.base.core.db.entity.ShareUser;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.ShareUserDao;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.AppContext;
import com.belrebex.component.dictionary.Dictionary;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ShareOrgVersionCache;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareContactIndex extends BaseIndex<ShareUser> {

    /**
     * Volatile so a value written on the executor thread is seen by loadIndex running on another
     * thread.
     */
    public static volatile boolean rebuilding = false;

    public ShareContactIndex(String cacheName, int flags) {
        super(cacheName, flags);
    }

    /**
     * Every call clears the stored flag before adding, and only a call with finished true flushes
     * and sets it back. A list split across calls must therefore pass finished on its last part
     * only. A user whose fields fail to join is logged and skipped.
     */
    public void addAllAsync(final List<ShareUser> list, final boolean lowerCase, final boolean finished) {
        IndexExecutor.getInstance().post(() -> {
            // Opens the files for the current account's user id if no index is open yet.
            index = getIndex();

            PreferenceHelper.getInstance().putBoolean2("shareindextFinishFlag", false);
            rebuilding = true;

            for (ShareUser user : list) {
                if (null == user) {
                    continue;
                }

                try {
                    String userFiled = ShareOrgVersionCache.instance.joinUserFields(user);
                    index.addEntryResettable(user.getId(), userFiled, lowerCase);
                } catch (Exception e) {
                    LogUtils.logException("sync_contacts", "batchAdd entry exception", e);
                }
            }

            if (finished) {
                if (index != null) {
                    index.flush();
                }

                rebuilding = false;
                PreferenceHelper.getInstance().putBoolean2("shareindextFinishFlag", true);
                LogUtils.logWarning("sync_contacts", "share_sync_contacts index end");
            }
        });
    }


    /**
     * Single adds through addIndex or addEntryAsync have no effect; entries reach this index only
     * through addAllAsync or initEntries.
     */
    @Override
    protected void addEntry(long id, ShareUser searchStr, boolean lowerCase) {
        // do nothing
    }

    public void rebuild() {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // get data
            ShareUserDao shareUserDao = session.getShareUserDao();
            List<Long> orgIds = new ArrayList<>(CoreManager.getInstance().getContactManager().getOrgIds());
            if (orgIds != null && orgIds.size() > 0) {
                List<ShareUser> users = shareUserDao.queryBuilder().where(ShareUserDao.Properties.OrgId.in(orgIds)).build().list();
                String useId = AccountManager.getInstance().getUserId();
                // With no users or no signed-in user id, nothing is reset and the existing files
                // stay as they are.
                if (users != null && users.size() > 0 && !TextUtils.isEmpty(useId)) {
                    // The same Dictionary object is closed, its files deleted, and reopened, so
                    // index points at it throughout.
                    index = getIndex();
                    index.close();
                    String path = FileUtils.getDirPath(AppContext.getContext(), cacheName + useId);

                    String treeFilePath = path + "/tree.ubs";
                    String nodeFilePath = path + "/node.ubs";
                    String idFilePath = path + "/id.ubs";

                    FileUtils.deleteFile(treeFilePath);
                    FileUtils.deleteFile(nodeFilePath);
                    FileUtils.deleteFile(idFilePath);

                    index.open(idFilePath, treeFilePath, nodeFilePath, flags);

                    // Queued as one batch with lowerCase and finished both true, so it flushes and
                    // sets the stored flag when done.
                    addAllAsync(users, true, true);
                }
                LogUtils.logWarning("sync_contacts", "sync_contacts rebuild end");
            }
        }
    }


    /**
     * Replaces the base flow so that builds go through rebuild and the completion flag rather than
     * populate.
     */
    @Override
    public void loadIndex(final String userId) {
        String path = FileUtils.getDirPath(AppContext.getContext(), cacheName
                + userId);

        final String treeFilePath = path + "/tree.ubs";
        final String nodeFilePath = path + "/node.ubs";
        final String idFilePath = path + "/id.ubs";
        File file = new File(treeFilePath);

        if (!file.exists()) {
            String tempPath = FileUtils.getTempDirPath(AppContext
                    .getContext(), cacheName + userId);

            String tempTreeFilePath = tempPath + "/tree.ubs";
            String tempNodeFilePath = tempPath + "/node.ubs";
            String tempIdFilePath = tempPath + "/id.ubs";

            File tempFile = new File(tempIdFilePath);

            if (!tempFile.exists() || tempFile.length() <= 10) {
                // rebuild itself queues a further task through addAllAsync, which runs after this
                // one on the same thread.
                IndexExecutor.getInstance().post(() -> rebuildQuietly());
                return;
            }

            Dictionary dic = new Dictionary();
            boolean ok = dic.open(tempIdFilePath, tempTreeFilePath, tempNodeFilePath, flags);
            dic.close();

            if (ok) {
                // After the move, the current index is closed on this thread, and every ShareUser
                // row, not only those of the current organizations, is queued as a finished batch.
                FileUtils.moveDirectory(tempPath, path);

                if (index != null) {
                    index.close();
                    index = null;
                }

                DaoSession session = CoreManager.getInstance().getDaoSession();
                if (session != null) {
                    List<ShareUser> shareUsers = session.getShareUserDao().queryBuilder().build().list();
                    if (shareUsers != null && shareUsers.size() > 0) {
                        LogUtils.logVerbose("sync_contacts", "after move rebuid index");
                        addAllAsync(shareUsers, true, true);
                    }
                }
                return;
            }
        }

        // Main index files; rebuilt when they cannot be opened or a previous build did not finish
        Dictionary d = new Dictionary();
        boolean ok = d.open(idFilePath, treeFilePath, nodeFilePath, flags);
        // Defaults to true, so a device that never stored the flag counts as finished.
        boolean indexFlag = PreferenceHelper.getInstance().getBooleanWithDefault("shareindextFinishFlag", true);
        // Rebuilds when the files fail to open, or when the flag shows an unfinished build and
        // none is running in this process. For example, a process that ends mid-batch leaves the
        // flag false, and after a restart rebuilding is false, so this branch runs.
        if (!ok || (!indexFlag && !rebuilding)) {
            LogUtils.logWarning("sync_contacts", "sync_contacts initEntry index start");
            rebuilding = true;
            PreferenceHelper.getInstance().putBoolean2("shareindextFinishFlag", false);
            d.close();

            FileUtils.deleteFile(treeFilePath);
            FileUtils.deleteFile(nodeFilePath);
            FileUtils.deleteFile(idFilePath);
            d.open(idFilePath, treeFilePath, nodeFilePath, flags);

            DaoSession session = CoreManager.getInstance().getDaoSession();
            if (session != null) {
                List<ShareUser> shareUsers = session.getShareUserDao().queryBuilder().build().list();
                if (shareUsers != null) {
                    // d becomes the index only when initEntries completes on the executor thread;
                    // until then index is left as it was.
                    IndexExecutor.getInstance().post(() -> initEntries(shareUsers, d));
                }
            }
        } else if (indexFlag) {
            if (index != null) {
                index.close();
            }
            index = d;
        } else {
            d.close();
        }
    }

    private void rebuildQuietly() {
        try {
            rebuild();
        } catch (Exception e) {
            LogUtils.logException("sync_contacts", "rebuild exception", e);
        }
    }

    /**
     * Adds with addEntry and no lower-case option, unlike addAllAsync. It then flushes, adopts the
     * dictionary without closing the earlier index, and marks the build finished.
     */
    private void initEntries(List<ShareUser> users, Dictionary dic) {
        for (ShareUser user : users) {
            try {
                String userFiled = ShareOrgVersionCache.instance.joinUserFields(user);
                dic.addEntry(user.getId(), userFiled);
            } catch (Exception e) {
                LogUtils.logException("sync_contacts", "initEntry exception", e);
            }
        }
        dic.flush();
        index = dic;
        rebuilding = false;
        PreferenceHelper.getInstance().putBoolean2("shareindextFinishFlag", true);
        LogUtils.logWarning("sync_contacts", "sync_contacts initEntry index end");
    }

}
