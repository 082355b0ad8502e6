/*
 * Gathers server URLs, host names, the locale and region-derived codes as static fields that other
 * classes read directly. Fields are initialized once, in declaration order, when the class loads.
 * Several values are built from earlier ones, so that order matters. Because the strings are
 * public and non-final, reassigning a base field later does not update any value that was already
 * built from it.
 */
package com.belrebex.uban;

import com.belrebex.base.core.util.Region;

import java.util.Locale;

public class UrlConfig {
    public static String fileServerUrl = "https://fs.office-portal.example/";
    public static String messageIconUrl = "https://statics.office-portal.example/cdn/images/message-icon/";
    public static String cardServerUrl = "https://api.office-portal.example/cardserver/";
    public static String dataPageUrl = "https://admin.office-portal.example/htmls/data.html";
    public static String openAccountMsgUrl = "https://api.office-portal.example/sop/assets/pages/openaccount/his_msg.html";
    public static String resourcesPageUrl = "https://api.office-portal.example/sop/assets/pages/resources/index.html";
    public static String shareIndexUrl = "https://statics.office-portal.example/cdn/htmls/share/index.html";
    public static String travelUrl = "https://app.e.workspace-app.example/gateway/common/toRedirect?navibar=h5&url=https%3A%2F%2Fapp.e.workspace-app.example%2Fesc%2Fapp-entry-dist%2Findex.html%3Fnavibar%3Dh5%26a%3D1%23%2Ftravel-new";
    public static String configManageUrl = "https://api.office-portal.example/h5-agg/config-manage/1/index.html";
    public static String employeeDetailUrl = "https://api.office-portal.example/hr/1/personnel_app_index.html#/employee/detail/";
    public static String openPlatformUrl = "https://open.e.workspace-app.example/";
    public static String adminUrl = "https://admin.office-portal.example/";

    public static String adminHost = "admin.office-portal.example";
    public static String webHost = "web.office-portal.example";

    public static String shareHomeUrl = "https://office-portal.example/d";
    public static String shareUserUrl = shareHomeUrl + "?uid=";
    public static String shareGroupUrl = shareHomeUrl + "?groupId=";

    public static String domain = "office-portal.example";

    // The same endpoints under the names that the newer callers use.
    public static String FILE_SERVER_URL = fileServerUrl;
    /**
     * These aliases copy the value when the class loads, so assigning resourcesPageUrl later
     * leaves RESOURCES_PAGE_URL unchanged.
     */
    public static String RESOURCES_PAGE_URL = resourcesPageUrl;
    public static String SHARE_HOME_URL = shareHomeUrl;
    public static String USER_CODE_URL = shareUserUrl;
    public static String GROUP_CODE_URL = shareGroupUrl;

    // 个人中心: 账户、订单、学习
    public static String accountUrl = "https://" + webHost + "/mycenter/account.html";
    public static String orderUrl = "https://" + webHost + "/mycenter/order.html";
    public static String studyUrl = "https://" + webHost + "/mycenter/study.html";

    /**
     * Locale.CHINA is language zh with country CN.
     */
    public static final Locale chineseLocale = Locale.CHINA;

    // 区域代码
    public static final int regionCode = Region.HEBEI.getCode();
    /**
     * The initializer is a method call, not a compile-time constant, so these finals are read at
     * runtime rather than inlined into other classes, and all four hold the same value.
     */
    public static final int REGION_CODE = regionCode;
    // The requests' organization type and the org-name lookup's type are the region code too.
    public static final int ORG_TYPE = regionCode;
    public static final int ORG_INFO_TYPE = regionCode;

    // 预留字段
    public static String reserved1 = "";
    /**
     * Like the URLs above, these are non-final, so any class can overwrite them at runtime.
     */
    public static String reserved2 = "";
    public static String reserved3 = "";
    public static String reserved4 = "";
    public static String reserved5 = "";
    public static String reserved6 = "";
    public static String reserved7 = "";
    public static String reserved8 = "";
    public static String reserved9 = "";
    public static String reserved10 = "";
}
