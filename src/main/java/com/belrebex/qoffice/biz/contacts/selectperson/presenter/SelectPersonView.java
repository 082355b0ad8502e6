/*
 * Screen contract for the picker pages: showSelectItems receives one page's rows, which may be
 * null.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;

import java.util.List;

public interface SelectPersonView extends BaseView {
    void showSelectItems(List<SelectVO> selectVos);
}
