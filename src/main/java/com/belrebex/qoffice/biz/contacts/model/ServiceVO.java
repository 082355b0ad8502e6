/*
 * Holds one public service entry; setFromNet copies its id, phone, service and sub-service from
 * the network struct and leaves subServiceCount as it was.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.protocol.publicservice.AllServiceStruct;

/**
 * A public service number of the contact search.
 */
public class ServiceVO {

    public long id;
    public String phone;
    public String service;
    public String subService;
    public int subServiceCount;

    public void setFromNet(AllServiceStruct s) {
        id = s.getId();
        phone = s.getPhone();
        service = s.getService();
        subService = s.getSubService();
    }
}
