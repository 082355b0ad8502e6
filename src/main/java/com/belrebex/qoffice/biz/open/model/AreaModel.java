/*
 * A region read from JSON: its name and code, and its districts, which nest the same type to any
 * depth.
 */
package com.belrebex.qoffice.biz.open.model;

import java.util.List;

public class AreaModel {

    private String code;
    private List<AreaModel> districts;
    private String name;

    public String getCode() {
        return code;
    }

    public List<AreaModel> getDistricts() {
        return districts;
    }

    public String getName() {
        return name;
    }

}
