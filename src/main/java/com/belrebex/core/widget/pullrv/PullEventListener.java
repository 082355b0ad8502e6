/*
 * Callback contract whose single method reports that a pulled view was released.
 */
package com.belrebex.core.widget.pullrv;

/**
 * 下拉view事件回调
 */
public interface PullEventListener{
    void onPullRelease();
}
