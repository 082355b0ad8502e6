package com.belrebex.qoffice.biz.contacts.selectperson.fragment;

import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectCallbackVo;

/**
 * Where the picker's fragments and rows send their select, open and search requests.
 */
public interface SelectCallback {
    void onSelectCallback(SelectCallbackVo callbackVo);
}
