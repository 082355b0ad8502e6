package com.belrebex.qoffice.biz.contacts.selectperson.model.selectable;

import com.belrebex.router.model.Selectable;

/**
 * A row of a selection list that only shows a text (a section title, "select all").
 */
public class StringSelectable implements Selectable {
    private String title;

    public StringSelectable(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getSelectType() {
        return "string";
    }

    @Override
    public String getSelectId() {
        return title;
    }
}
