/*
 * Presenter with Object view type that adds nothing to BasePresenter.
 */
package com.belrebex.qoffice.biz.autograph.presenter;

import com.belrebex.base.core.BasePresenter;

public class AutographTask extends BasePresenter<Object> {
}
