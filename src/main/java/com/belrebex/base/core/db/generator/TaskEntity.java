package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "TASK_ENTITY".
 */
public class TaskEntity {

    private Long id;
    private String notifiers;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public TaskEntity() {
    }

    public TaskEntity(Long id, String notifiers) {
        this.id = id;
        this.notifiers = notifiers;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNotifiers() {
        return notifiers;
    }

    public void setNotifiers(String notifiers) {
        this.notifiers = notifiers;
    }

}
