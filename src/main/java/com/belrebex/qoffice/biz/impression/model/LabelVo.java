package com.belrebex.qoffice.biz.impression.model;

public class LabelVo {

    public String name;

    /** The id of this person's label, which names it to getLabelUsers. */
    public long id;

}
