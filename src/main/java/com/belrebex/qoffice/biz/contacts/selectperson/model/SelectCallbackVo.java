package com.belrebex.qoffice.biz.contacts.selectperson.model;

import java.util.List;

/**
 * What a selection page asks of the selection screen. actionCode: 1 select one entry, 2 a list,
 * 3 and 4 unselect them (the screen tells the presenter of selections only), 5 open a child page,
 * 6 search again.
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

    /** Unselect one entry, shown on the page of parentVO. */
    public static SelectCallbackVo unselectRequest(SelectVO selectVO, SelectFragmentVO parentVO) {
        SelectCallbackVo vo = selectRequest(selectVO, parentVO);
        vo.actionCode = 3;
        return vo;
    }

    /** Select (or unselect) every entry of the list at once. */
    public static SelectCallbackVo listRequest(List<SelectVO> selectVOList, boolean select) {
        SelectCallbackVo vo = new SelectCallbackVo(select ? 2 : 4);
        vo.selectVOList = selectVOList;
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
