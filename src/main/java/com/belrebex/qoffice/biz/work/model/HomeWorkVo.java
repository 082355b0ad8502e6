/*
 * Mutable bean for the work screen's shortcuts, cards, new-app ids and three numeric fields, with
 * a getter and setter for each. The setters store the given lists themselves, not copies, so later
 * changes to a list show through the getters. Every list is null and every number 0 until set.
 */
package com.belrebex.qoffice.biz.work.model;

import java.util.List;

public class HomeWorkVo {

    private List<Shortcut> allShortcuts;
    private List<HomeCardVo> cards;
    private int showFlag;
    private List<String> tagNewAppIds;
    private int type;
    private long version;

    public List<Shortcut> getAllShortcuts() {
        return allShortcuts;
    }

    public void setAllShortcuts(List<Shortcut> allShortcuts) {
        this.allShortcuts = allShortcuts;
    }

    public List<HomeCardVo> getCards() {
        return cards;
    }

    public void setCards(List<HomeCardVo> cards) {
        this.cards = cards;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public List<String> getTagNewAppIds() {
        return tagNewAppIds;
    }

    public void setTagNewAppIds(List<String> tagNewAppIds) {
        this.tagNewAppIds = tagNewAppIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
