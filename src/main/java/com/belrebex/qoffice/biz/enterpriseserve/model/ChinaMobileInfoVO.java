package com.belrebex.qoffice.biz.enterpriseserve.model;

import java.util.List;

public class ChinaMobileInfoVO {

    private List<AppInfoVo> appInfo;

    public void setAppInfo(List<AppInfoVo> appInfo) {
        this.appInfo = appInfo;
    }

}
