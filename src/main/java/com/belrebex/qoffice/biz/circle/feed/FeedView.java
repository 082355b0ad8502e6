/*
 * Callbacks the feed presenter drives: refresh and page results, redrawing one row by position,
 * removing unavailable feeds, loading and refresh indicators, and the no-permission state.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;

public interface FeedView extends BaseView {

    void showRefresh(PullRefreshVo pullRefreshVo);

    void showFeeds(LoadedFeeds feedList);

    void notifyItemChanged2(int position);

    void appendFeeds(LoadedFeeds list);

    void stopRefresh();

    void onFeedUnavailable(int position, long feedId);

    void showLoading();

    void showNoPermission();
}
