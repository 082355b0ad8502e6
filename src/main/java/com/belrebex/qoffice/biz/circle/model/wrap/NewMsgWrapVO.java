/*
 * Holds two protocol lists side by side, the new messages and the contents, as the constructor
 * receives them; nothing here matches a message to its content, and the getters hand back the same
 * list objects.
 */
package com.belrebex.qoffice.biz.circle.model.wrap;

import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.List;

/**
 * The user's new work circle messages, and the feeds they are about.
 */
public class NewMsgWrapVO {
    private List<WorkCircleNewMessage> newMsgs;
    private List<WorkCircleContent> contentInfos;

    public NewMsgWrapVO(List<WorkCircleNewMessage> newMsgs, List<WorkCircleContent> contentInfos) {
        this.newMsgs = newMsgs;
        this.contentInfos = contentInfos;
    }

    public List<WorkCircleNewMessage> getNewMsgs() {
        return newMsgs;
    }

    public List<WorkCircleContent> getContentInfos() {
        return contentInfos;
    }
}
