/*
 * Holds one row of the PUBLIC_SERVICE table: a nullable id key and three nullable strings, filled
 * by PublicServiceDao through the full constructor or the setters and read back through the
 * getters.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "PUBLIC_SERVICE".
 */
public class PublicService {

    /**
     * Null until saved or loaded; the DAO sets it to the row id after an insert.
     */
    private Long id;
    private String service;
    private String subService;
    private String phone;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public PublicService() {
    }

    /**
     * Argument order matches the column order PublicServiceDao.readEntity reads in.
     */
    public PublicService(Long id, String service, String subService, String phone) {
        this.id = id;
        this.service = service;
        this.subService = subService;
        this.phone = phone;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set from PublicServiceDao.attachEntity; the field is transient, so it is not serialized.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSubService() {
        return subService;
    }

    public void setSubService(String subService) {
        this.subService = subService;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
