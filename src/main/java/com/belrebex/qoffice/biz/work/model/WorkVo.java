/*
 * Holds one snapshot of the work area: a type, version, admins, cards, data entries, admin type,
 * every shortcut, and the app ids tagged as new. WorkMapper.voToAce(WorkVo) turns its admins,
 * cards, datas and version into a Work. getDataCards pulls the data cards out of the card list.
 */
package com.belrebex.qoffice.biz.work.model;

import com.belrebex.component.helpers.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台vo
 */
public class WorkVo {

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_SERVER = 2;

    //走本地缓存的逻辑
    public static final int TYPE_CACHED = 3;

    public static final int TYPE_ORG_EMPTY = 4;

    private int type;
    private long version;
    private List<WorkAdminVo> admins;
    /**
     * May be null; getDataCards handles both a null and an empty list.
     */
    private List<WorkCardVo> cards;
    private List<WorkData> datas;

    //管理员信息
    private int adminType;

    //所有快捷方式
    private List<Shortcut> allShortcuts;

    private List<String> tagNewAppIds;

    public List<WorkCardVo> getCards() {
        return cards;
    }

    public void setCards(List<WorkCardVo> cards) {
        this.cards = cards;
    }

    public List<WorkData> getDatas() {
        return datas;
    }

    public void setDatas(List<WorkData> datas) {
        this.datas = datas;
    }

    public List<WorkAdminVo> getAdmins() {
        return admins;
    }

    public void setAdmins(List<WorkAdminVo> admins) {
        this.admins = admins;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public List<Shortcut> getAllShortcuts() {
        return allShortcuts;
    }

    public void setAllShortcuts(List<Shortcut> allShortcuts) {
        this.allShortcuts = allShortcuts;
    }

    public List<String> getTagNewAppIds() {
        return tagNewAppIds;
    }

    public void setTagNewAppIds(List<String> tagNewAppIds) {
        this.tagNewAppIds = tagNewAppIds;
    }

    /**
     * Returns a new list on each call and never null. It keeps, in order, only TYPE_DATA cards
     * whose datacard is non-null. For example, cards [app, data(A), data(null)] give [A]. Group
     * cards are left out even though their datacard is an empty DataCardVo.
     */
    public List<DataCardVo> getDataCards() {

        List<DataCardVo> dataCardVos = new ArrayList<>();
        if (CollectionUtils.isEmpty(cards)) {
            return dataCardVos;
        }

        for (WorkCardVo workCardVo : cards) {

            if (workCardVo.getCardType() == WorkCardVo.TYPE_DATA
                    && workCardVo.getDatacard() != null) {
                dataCardVos.add(workCardVo.getDatacard());
            }
        }
        return dataCardVos;
    }


}
