/*
 * Holds a creator's mobile, a display number and an isCreate int, and it has getters only.
 */
package com.belrebex.qoffice.biz.umeet.model;

public class CallDiplayVO {

    private String creatorMobile;
    private String disNum;
    private int isCreate;

    public String getCreatorMobile() {
        return creatorMobile;
    }

    public String getDisNum() {
        return disNum;
    }

    public int getIsCreate() {
        return isCreate;
    }

}
