/*
 * Bundles what one pull to refresh brings back: the feeds and a NewMessageVO with the new message
 * count and its last sender; each stays null until set.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.List;

public class PullRefreshVo {

    private List<FeedVO> feedVOS;
    private NewMessageVO newMessageVO;

    public List<FeedVO> getFeedVOS() {
        return feedVOS;
    }

    public void setFeedVOS(List<FeedVO> feedVOS) {
        this.feedVOS = feedVOS;
    }

    public NewMessageVO getNewMessageVO() {
        return newMessageVO;
    }

    public void setNewMessageVO(NewMessageVO newMessageVO) {
        this.newMessageVO = newMessageVO;
    }

}
