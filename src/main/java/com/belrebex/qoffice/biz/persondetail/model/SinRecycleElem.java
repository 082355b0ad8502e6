package com.belrebex.qoffice.biz.persondetail.model;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

/**
 * A row of the person detail: a key and value, of the user it belongs to.
 */
public class SinRecycleElem {

    public UserVo vo;
    private int datatype;
    private String key;
    private int type;
    private String value;

    public int getDatatype() {
        return datatype;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
