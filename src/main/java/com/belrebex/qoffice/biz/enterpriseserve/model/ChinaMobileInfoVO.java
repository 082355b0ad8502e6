/*
 * Holds a list of apps plus bill and flow strings; this class has only setters, so it offers no
 * way to read them back.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model;

import java.util.List;

public class ChinaMobileInfoVO {

    private List<AppInfoVo> appInfo;
    private String bill;
    private String flow;

    public void setAppInfo(List<AppInfoVo> appInfo) {
        this.appInfo = appInfo;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

}
