package com.belrebex.base.core;

/**
 * What every screen that a presenter drives can show.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showError(String msg);
}
