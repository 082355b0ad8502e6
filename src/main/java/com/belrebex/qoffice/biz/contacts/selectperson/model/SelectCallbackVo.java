package com.belrebex.qoffice.biz.contacts.selectperson.model;

import java.util.List;

/**
 * What a selection page asks of the selection screen. actionCode: 1 select one entry, 2 a list,
 * (3 and 4 the same without telling the presenter), 5 open a child page, 6 search again.
 */
public class SelectCallbackVo {
    private int actionCode;
    private SelectVO selectVO;
    private List<SelectVO> selectVOList;
    private SelectFragmentVO selectFragmentVO;

    private SelectCallbackVo(int actionCode) {
        this.actionCode = actionCode;
    }

    /** Open the page of fragmentVO. */
    public static SelectCallbackVo nextRequest(SelectFragmentVO fragmentVO) {
        SelectCallbackVo vo = new SelectCallbackVo(5);
        vo.selectFragmentVO = fragmentVO;
        return vo;
    }

    /** Select (or unselect) one entry, shown on the page of parentVO. */
    public static SelectCallbackVo selectRequest(SelectVO selectVO, SelectFragmentVO parentVO) {
        SelectCallbackVo vo = new SelectCallbackVo(1);
        vo.selectVO = selectVO;
        vo.selectFragmentVO = parentVO;
        return vo;
    }

    public int getActionCode() {
        return actionCode;
    }

    public SelectVO getSelectVO() {
        return selectVO;
    }

    public List<SelectVO> getSelectVOList() {
        return selectVOList;
    }

    public SelectFragmentVO getSelectFragmentVO() {
        return selectFragmentVO;
    }
}
