package com.belrebex.qoffice.biz.rolodex.model;

import java.io.Serializable;

/**
 * An entry of a business card: its kind (key, such as a phone, a mail or the company) and value.
 */
public class RolodexItemVo implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
