/*
 * Holds an id, a name and an isDelete flag as public fields, with no behaviour.
 */
package com.belrebex.qoffice.biz.im.model;

public class SmileManagerVo {

    public long id;
    public boolean isDelete;
    public String name;

}
