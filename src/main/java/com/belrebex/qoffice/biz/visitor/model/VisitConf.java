package com.belrebex.qoffice.biz.visitor.model;

/**
 * The user's visitor settings: whether they receive visitors at the front desk.
 */
public class VisitConf {

    private boolean isReceptionist;

    public VisitConf(boolean isReceptionist) {
        this.isReceptionist = isReceptionist;
    }

    public boolean getIsReceptionist() {
        return isReceptionist;
    }
}
