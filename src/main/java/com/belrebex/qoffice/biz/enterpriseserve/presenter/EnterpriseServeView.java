/*
 * Screen contract driven by the presenter: showCards gets the loaded cards with the isShow flag as
 * isRe, and hideLoading follows card-load errors.
 */
package com.belrebex.qoffice.biz.enterpriseserve.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

import java.util.List;

public interface EnterpriseServeView extends BaseView {

	void showCards(List<MyCardVO> vos, boolean isRe);

	void hideLoading();

}
