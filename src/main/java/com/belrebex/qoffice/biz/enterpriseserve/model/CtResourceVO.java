/*
 * Plain serializable holder for four remaining-resource values, all kept as strings exactly as
 * set, with no parsing or validation. EnterpriseServePresenter.loadCtResource passes an instance
 * from the repository to its CtResourceCallback.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the stream id is computed from the class shape, and
 * adding or renaming fields changes it.
 */
public class CtResourceVO implements Serializable{

    /**
     * 剩余话费
     */
    private String remainMoney;

    /**
     * 剩余流量
     */
    private String remainFlow;

    /**
     * 剩余短信
     */
    private String remainSms;

    /**
     * 剩余电话
     */
    private String remainTel;


    public String getRemainTel() {
        return remainTel;
    }

    public void setRemainTel(String remainTel) {
        this.remainTel = remainTel;
    }

    public String getRemainFlow() {
        return remainFlow;
    }

    public void setRemainFlow(String remainFlow) {
        this.remainFlow = remainFlow;
    }

    public String getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }

    public String getRemainSms() {
        return remainSms;
    }

    public void setRemainSms(String remainSms) {
        this.remainSms = remainSms;
    }
}
