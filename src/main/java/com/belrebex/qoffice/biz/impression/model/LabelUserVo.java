/*
 * One user who gave a label: name, uid and the label time that UserLabelMapper copies in.
 */
package com.belrebex.qoffice.biz.impression.model;

public class LabelUserVo {

    public String name;
    public String uid;
    private long labelTime;

    public long getLabelTime() {
        return labelTime;
    }

    public void setLabelTime(long labelTime) {
        this.labelTime = labelTime;
    }

}
