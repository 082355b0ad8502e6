package com.belrebex.base.core;

/**
 * A screen that a presenter drives; see BaseView.
 */
public interface MvpView extends BaseView {
}
