/*
 * Holds one row of the STEPS table: date, which is the key, plus steps and goal, all primitive so
 * none can be null; StepsDao builds it with the three-argument constructor in column order and
 * attaches its session through __setDaoSession.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "STEPS".
 */
public class Steps {

    private long date;
    private int steps;
    private int goal;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Steps() {
    }

    public Steps(long date, int steps, int goal) {
        this.date = date;
        this.steps = steps;
        this.goal = goal;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

}
