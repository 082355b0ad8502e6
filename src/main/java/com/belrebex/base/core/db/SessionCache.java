package com.belrebex.base.core.db;

import android.os.Handler;
import android.os.HandlerThread;

import com.belrebex.base.core.db.generator.DaoMaster;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.core.error.EncryptedDbOpener;

/**
 * Holds the app's one DaoSession and the thread that database work is posted to. The database is
 * opened on first use through EncryptedDbOpener, which moves an older plain database into the
 * encrypted file and runs DbUpgradeHelper on it.
 */
public class SessionCache {

    public static final String DB_NAME = "qoffice.db";

    private static volatile SessionCache instance;

    private DaoSession daoSession;
    private Handler handler;

    public static SessionCache getInstance() {
        if (instance == null) {
            synchronized (SessionCache.class) {
                if (instance == null) {
                    instance = new SessionCache();
                }
            }
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(EncryptedDbOpener.openEncryptedDb(DB_NAME, DB_NAME)).newSession();
        }
        return daoSession;
    }

    public DaoSession getSession() {
        return getDaoSession();
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("db");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
