package com.belrebex.base.core.db;

import android.os.Handler;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.core.services.CoreManager;

/**
 * The stores that reach the database through this name get the same DaoSession and worker
 * thread as the rest of the app: both are held by CoreManager, which opens the logged-in user's
 * database through EncryptedDbOpener and DbUpgradeHelper.
 */
public class SessionCache {

    private static final SessionCache instance = new SessionCache();

    public static SessionCache getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return CoreManager.getInstance().getDaoSession();
    }

    public DaoSession getSession() {
        return getDaoSession();
    }

    public Handler getHandler() {
        return CoreManager.getInstance().getHandler();
    }
}
