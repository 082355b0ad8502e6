package com.belrebex.qoffice.biz.contacts.model;

/**
 * A public service number of the contact search.
 */
public class ServiceVO {

    public long id;
    public String phone;
    public String service;
    public String subService;
    public int subServiceCount;
}
