/*
 * Holds one batch of loaded feeds with the end flag that came with it; the list stays null and the
 * flag false until their setters run.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.List;

public class LoadedFeeds {

    private boolean end;
    private List<FeedVO> feedVOS;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public List<FeedVO> getFeedVOS() {
        return feedVOS;
    }

    public void setFeedVOS(List<FeedVO> feedVOS) {
        this.feedVOS = feedVOS;
    }

}
