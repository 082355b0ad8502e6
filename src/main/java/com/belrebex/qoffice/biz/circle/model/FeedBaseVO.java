package com.belrebex.qoffice.biz.circle.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the kinds of work circle feeds have in common: the text, the pictures and the department
 * it was posted in. feedType tells the kind: 1 SpeakFreeVO, 2 DiscussHobbyVO, 3 DiscussWorkVO,
 * 4 AskHelpVO.
 */
public class FeedBaseVO implements Serializable {
    private final int feedType;
    private String content;
    private String departmentName;
    private List<ImageVO> images;

    protected FeedBaseVO(int feedType) {
        this.feedType = feedType;
    }

    public int getFeedType() {
        return feedType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    public void setImages(List<ImageVO> images) {
        this.images = images;
    }
}
