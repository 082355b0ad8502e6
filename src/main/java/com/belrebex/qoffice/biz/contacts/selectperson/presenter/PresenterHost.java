package com.belrebex.qoffice.biz.contacts.selectperson.presenter;

import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;

import java.util.List;

/**
 * The screen that the picker's presenter answers: the results of a search for key, started from
 * onClickSelectVO; isSearch tells a new search from a refresh of the shown one.
 */
public interface PresenterHost {
    void onSearchResult(String key, SelectVO onClickSelectVO, List<SelectVO> searchResultList, boolean isSearch);
}
