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

    public List<HomeCardVo> getCards() {
        return cards;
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
