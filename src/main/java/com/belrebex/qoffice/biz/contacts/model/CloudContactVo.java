package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.base.core.db.generator.CloudContact;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A contact of the phone backed up to the cloud.
 */
public class CloudContactVo implements Serializable {

    public String companyname;
    public long contactId;
    public ArrayList<String> emailsaddress;
    public String jobtitle;
    public String location;
    public ArrayList<String> phonesary;
    public String sortkey;
    public String username;
    private CloudContact dbEntity;

    public CloudContactVo() {
    }

    /**
     * A contact read back from the cloud contact table, which keeps only its id.
     */
    public CloudContactVo(CloudContact dbEntity) {
        this.dbEntity = dbEntity;
        this.contactId = dbEntity.getId() == null ? 0 : dbEntity.getId();
    }

    public CloudContact getDbEntity() {
        return dbEntity;
    }
}
