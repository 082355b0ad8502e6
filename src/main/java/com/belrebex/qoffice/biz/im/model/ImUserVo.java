/*
 * Holds a chat user's numeric id and name, which can only be read through getters.
 */
package com.belrebex.qoffice.biz.im.model;

public class ImUserVo {

    private long userId;
    private String userName;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

}
