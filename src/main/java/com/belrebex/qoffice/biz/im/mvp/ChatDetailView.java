package com.belrebex.qoffice.biz.im.mvp;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.BaseView;

/**
 * The chat screen as its presenter sees it.
 */
public interface ChatDetailView extends BaseView {

    BasePresenter2 getBaseInfo();
}
