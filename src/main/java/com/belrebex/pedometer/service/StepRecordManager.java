/*
 * Lazily created singleton that saves and loads one Steps row per date through the DaoSession from
 * SessionCache, using the date as the key. When no DaoSession is available, saving does nothing
 * and loading returns null.
 */
package com.belrebex.pedometer.service;

import com.belrebex.base.core.db.SessionCache;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.Steps;

public class StepRecordManager {

    private static volatile StepRecordManager instance;

    /**
     * Double-checked locking. The volatile field makes the instance published by one thread
     * visible to the others, and the second null check inside the lock stops two threads from both
     * creating one.
     */
    public static StepRecordManager getInstance() {
        if (instance == null) {
            synchronized (StepRecordManager.class) {
                if (instance == null) {
                    instance = new StepRecordManager();
                }
            }
        }
        return instance;
    }

    public void saveSteps(long date, int steps, int goal) {
        DaoSession daoSession = SessionCache.getInstance().getDaoSession();
        if (daoSession != null) {
            Steps entity = new Steps();
            entity.setDate(date);
            entity.setSteps(steps);
            entity.setGoal(goal);
             // insertOrReplace overwrites any row with the same date, so saving twice for one day
             // keeps only the latest steps and goal.
             daoSession.getStepsDao().insertOrReplace(entity);
        }
    }

    public Steps loadSteps(long date) {
        DaoSession daoSession = SessionCache.getInstance().getDaoSession();
        if (daoSession != null) {
            // The method returns null both when there is no session and when no row exists for
            // this date.
            Steps steps = daoSession.getStepsDao().load(date);
            if (steps != null)
                return steps;
        }
        return null;
    }

}
