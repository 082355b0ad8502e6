/*
 * Public fields, no accessors: three app lists and one url.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model;

import java.util.List;

public class EntServerInfoVO {

    public List<AppInfoVo> ctServerInfo;
    public List<AppInfoVo> hotServerInfo;
    public List<AppInfoVo> notOpenhotServerInfo;
    public String url;

}
