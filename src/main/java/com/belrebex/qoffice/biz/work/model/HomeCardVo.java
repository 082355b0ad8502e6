/*
 * Serializable model of one card on the work home page, holding its name, type code, shortcut and
 * data lists, and scope and owner fields set through a wide constructor or setters. Identity rests
 * on cardId alone: equals and hashCode ignore every other field, so list lookups and hash sets
 * treat two cards with the same id as one. clone returns a copy whose shortcut list holds cloned
 * Shortcut elements, while the other references stay shared.
 */
package com.belrebex.qoffice.biz.work.model;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.HashHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 工作首页卡片实体类
 */
public class HomeCardVo implements Serializable, Cloneable {
    /**
     * Card type codes; the values are not contiguous (there are gaps such as 10–20 and 28–30), so
     * a new code has to be checked against every constant here, including the later ones.
     */
    public static final int TYPE_ENTERPRISE_CUSTOM = 0;//简单的
    public static final int TYPE_COMMON_TOOLS = 1;
    public static final int TYPE_SCENE_TWO = 2;//竖向大卡片
    public static final int TYPE_SCENE_THREE = 3;//竖向小卡片
    public static final int TYPE_SCENE_FOUR = 4;//4统计卡片
    public static final int TYPE_SCENE_FIVE = 5;//竖向大卡片
    public static final int TYPE_SCENE_SIX = 6;//wap
    public static final int TYPE_EDU_CARD = 7;//教育卡片

    public static final int TYPE_BANNER = 8;//运营位
    public static final int TYPE_APPROVE = 9;//审批
    public static final int TYPE_NORMAL_TOOLS = 26; //常用组件

    public static final int TYPE_GRID_APP = 21;//宫格应用卡片

    public static final int TYPE_INDUSTRY_APP = 23; //行业应用预测卡片

    public static final int TYPE_INDUSTRY_TEMPLATE = 24; //行业应用模板卡片
    //行业应用配置卡片
    public static final int TYPE_SCENE_SETTING = 25;
    //组合卡片
    public static final int TYPE_SCENE_GROUP = 27;

    public static final int TYPE_GRID_APP_BANNER = 31;//特殊的横幅类型应用

    private String name;
    /**
     * The constructor and setter store the caller's list as is, without copying it.
     */
    private ArrayList<Shortcut> shortCuts;
    private ArrayList<WorkData> datas;
    private long cardId;
    private String icon;
    private int type;
    private String inToUrl;
    /**
     * These defaults (0 and empty strings) are what the no-argument constructor leaves in place.
     */
    private int scope = 0; //0：全国 1：教育 2：地区
    private long deptId = 0;
    private String uid = "";
    private int roleId = 0;
    private String vRoles = "";
    private int isShow;//是否展示
    private boolean isExpand = true;  // 是否要展示自定义组名 false 不展示 true展示
    private boolean needReqServer = false;  //是否需要异步请求数据
    private int xsTag;      //XS返回的内部处理标签，当该卡片里的组件有功能变化，该tag就会变化

    public HomeCardVo() {
    }

    /**
     * Sets every field except isExpand and xsTag, which keep true and 0.
     */
    public HomeCardVo(String name, ArrayList<Shortcut> shortCuts, ArrayList<WorkData> datas, long cardId, String icon, int type, String inToUrl, int scope, long deptId, String uid, int roleId, String vRoles, int isShow, boolean needReqServer) {
        this.name = name;
        this.shortCuts = shortCuts;
        this.datas = datas;
        this.cardId = cardId;
        this.icon = icon;
        this.type = type;
        this.inToUrl = inToUrl;
        this.scope = scope;
        this.deptId = deptId;
        this.uid = uid;
        this.roleId = roleId;
        this.vRoles = vRoles;
        this.isShow = isShow;
        this.needReqServer = needReqServer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Shortcut> getShortCuts() {
        return shortCuts;
    }

    public void setShortCuts(ArrayList<Shortcut> shortCuts) {
        this.shortCuts = shortCuts;
    }

    public ArrayList<WorkData> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<WorkData> datas) {
        this.datas = datas;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInToUrl() {
        return inToUrl;
    }

    public void setInToUrl(String inToUrl) {
        this.inToUrl = inToUrl;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getvRoles() {
        return vRoles;
    }

    public void setvRoles(String vRoles) {
        this.vRoles = vRoles;
    }

    public boolean isNeedReqServer() {
        return needReqServer;
    }

    public void setNeedReqServer(boolean needReqServer) {
        this.needReqServer = needReqServer;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public boolean getIsExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public int getXsTag() {
        return xsTag;
    }

    public void setXsTag(int xsTag) {
        this.xsTag = xsTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeCardVo homeCardVo = (HomeCardVo) o;

        // Compares only cardId; e.g. two cards with id 7 but different names are equal.
        return cardId == homeCardVo.cardId;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals uses, so equal cards always get equal hashes.
        return HashHelper.hash(cardId);
    }

    @Override
    public HomeCardVo clone() {
        HomeCardVo o = null;
        try {
            // super.clone copies fields by reference, so datas still points at the original's
            // list; only shortCuts is rebuilt below.
            o = (HomeCardVo) super.clone();
            // A null or empty shortCuts is not rebuilt, so the copy shares that same list object
            // with the original.
            if (CollectionUtils.isNotEmpty(this.shortCuts)) {
                o.shortCuts = new ArrayList<>();
                for (Shortcut shortcut : this.shortCuts) {
                    o.shortCuts.add(shortcut.clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            // Should not happen, because the class implements Cloneable; if it did, o stays null
            // and null is returned.
            e.printStackTrace();
        }
        return o;
    }
}
