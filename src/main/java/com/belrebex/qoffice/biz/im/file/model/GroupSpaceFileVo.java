package com.belrebex.qoffice.biz.im.file.model;

import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;

/**
 * A file or folder of a chat group's space.
 */
public class GroupSpaceFileVo extends BaseFileInfo {
    public long    groupId;
    public String  groupToken;
    public boolean sendMsg;     // whether the upload was announced in the chat

    public long getGroupId() {
        return groupId;
    }
}
