package com.belrebex.qoffice.biz.contacts.selectperson.model.selectable;


public class MoreSelectable {

    private String title;

    public String getTitle() {
        return title;
    }

}
