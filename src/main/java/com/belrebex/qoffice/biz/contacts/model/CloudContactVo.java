package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.base.core.db.generator.CloudContact;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A contact of the phone backed up to the cloud; its exposed fields are the record the cloud keeps.
 */
public class CloudContactVo implements Serializable {

    @Expose
    public String companyname;
    public long contactId;
    @Expose
    public ArrayList<String> emailsaddress;
    @Expose
    public String jobtitle;
    @Expose
    public String location;
    @Expose
    public ArrayList<String> phonesary;
    @Expose
    public String sortkey;
    @Expose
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

    /** The table's row of this contact; one fetched from the cloud gets a row of its index. */
    public CloudContact getDbEntity() {
        if (dbEntity == null) {
            dbEntity = new CloudContact(contactId);
        }
        return dbEntity;
    }
}
