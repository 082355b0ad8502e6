/*
 * The payload of a money system notice. It has getters and no setters, so its values come only
 * from the JSON that MoneySystemMessageVo.handleExtra parses.
 */
package com.belrebex.qoffice.biz.im.model;

import java.util.List;

/**
 * The payload of a money system notice.
 */
public class MoneySystemVo {

    private String title;
    private String desc;
    private String money;
    private String action;
    private List<DataVo> data;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getMoney() {
        return money;
    }

    public String getAction() {
        return action;
    }

    public List<DataVo> getData() {
        return data;
    }
}
