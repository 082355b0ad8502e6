/*
 * Reports the fixed type "more" and uses its title as the id, so rows with equal titles share one
 * id.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.model.selectable;

import com.belrebex.router.model.Selectable;

/**
 * The "more" row of a selection list.
 */
public class MoreSelectable implements Selectable {

    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public String getSelectType() {
        return "more";
    }

    @Override
    public String getSelectId() {
        return title;
    }
}
