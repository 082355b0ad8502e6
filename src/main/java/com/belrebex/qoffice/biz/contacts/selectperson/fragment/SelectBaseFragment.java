/*
 * Holds the fragment descriptor, selection rules and callback that each select-person page works
 * from; init sets them, and the newInstance factories call it right after construction. The
 * helpers read the fragment type with null guards, so a fragment without a descriptor reports type
 * 0, an empty title and no waiting search.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.fragment;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectCallbackVo;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;

/**
 * 选人基类Fragment
 */
abstract public class SelectBaseFragment<P extends BasePresenter2> extends BaseFragment<P> {

    protected SelectCallback callback;
    protected SelectFragmentVO fragmentVo;
    protected SelectRuleVO ruleVo;

    public void init(SelectFragmentVO fragmentVo, SelectRuleVO ruleVo, SelectCallback callback) {
        this.fragmentVo = fragmentVo;
        this.ruleVo = ruleVo;
        this.callback = callback;
    }

    /**
     * Results are dropped when no callback was supplied to init.
     */
    public void onSelectCallback(SelectCallbackVo callbackVo) {
        if (callback != null) {
            callback.onSelectCallback(callbackVo);
        }
    }

    public int getFragmentType() {
        return fragmentVo != null ? fragmentVo.getFragmentType() : 0;
    }

    public boolean isSearchMode() {
        // Type 12 is the one value treated as search mode, and isWaitSearch is false in that mode
        // whatever the descriptor says.
        return getFragmentType() == 12;
    }

    public boolean isSpecialType() {
        return getFragmentType() == 1 || getFragmentType() == 9;
    }

    public String getTitle() {
        return fragmentVo != null ? fragmentVo.getTitle() : "";
    }

    public boolean isWaitSearch() {
        return !isSearchMode() && fragmentVo != null && fragmentVo.getWaitSearch();
    }

    public void setWaitSearch(boolean waitSearch) {
        // Without a descriptor the call does nothing.
        if (fragmentVo != null) {
            fragmentVo.setWaitSearch(waitSearch);
        }
    }

    /**
     * Each page redraws its list here; SelectMainFragment forwards the call to its child pages.
     */
    abstract public void refresh();

    public void onDataChanged() {
        // override is optional
    }

    public SelectFragmentVO getFragmentVo() {
        return fragmentVo;
    }
}
