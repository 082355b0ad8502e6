package com.belrebex.qoffice.biz.im.model;

/**
 * One line of a money system notice: a label and its value.
 */
public class DataVo {
    public String key;
    public String value;
}
