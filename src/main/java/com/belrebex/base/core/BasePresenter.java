package com.belrebex.base.core;

/**
 * The presenter base that most screens extend; see BasePresenter2.
 */
public class BasePresenter<V> extends BasePresenter2<V> {
}
