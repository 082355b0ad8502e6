package com.belrebex.qoffice.biz.vote.view;

/**
 * Told the option that was picked in a ChooseType.
 */
public interface OnChooseTypeListener {

    void onChooseType(String chooseType);
}
