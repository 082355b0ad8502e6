package com.belrebex.qoffice.biz.impression.model;

public class LabelVo {

    public String name;

}
