package com.belrebex.qoffice.biz.im.model;

import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.router.model.Selectable;

import java.util.List;

/**
 * A chat group: its id (cid), kind (type 2 an organization or department group, 4 and 5 other
 * organization groups), owner, members and settings.
 */
public class GroupVo implements Selectable {

    public boolean backMask;
    public boolean canSendBida;
    public boolean canUseAt;
    public String chatBackgroud;
    public long cid;
    public String createId;
    public long departmentId;
    /** 全员禁言: only the creator writes in the group. */
    public boolean gag;
    public String groupToken;
    public boolean isNotification;
    public boolean isSecurit;
    public boolean joinAuth;
    public boolean joinOnlyAdmin;
    public int memberCount;
    public List<String> memberNames;
    public List<GroupUser> members;
    public String name;
    public String notice;
    public long orgId;
    public int type;

    /** A group of an organization (type 2) that stands for one of its departments. */
    public boolean isDepartmentGroup() {
        return type == 2 && departmentId > 0;
    }

    /** An organization's own internal group (type 5). */
    public boolean isNative() {
        return type == 5;
    }

    public boolean isSecurit() {
        return isSecurit;
    }

    @Override
    public String getSelectType() {
        return "group";
    }

    @Override
    public String getSelectId() {
        return String.valueOf(cid);
    }

    /** Sets the settings named by the mask's bits (GroupInfo's) to those of settings. */
    public void setSetting(int settings, int mask) {
        if ((mask & GroupInfo.BACK_MASK) != 0) backMask = (settings & GroupInfo.BACK_MASK) != 0;
        if ((mask & GroupInfo.JOIN_ONLY_ADMIN) != 0) joinOnlyAdmin = (settings & GroupInfo.JOIN_ONLY_ADMIN) != 0;
        if ((mask & GroupInfo.JOIN_AUTH) != 0) joinAuth = (settings & GroupInfo.JOIN_AUTH) != 0;
        if ((mask & GroupInfo.CAN_SEND_BIDA) != 0) canSendBida = (settings & GroupInfo.CAN_SEND_BIDA) != 0;
        if ((mask & GroupInfo.CAN_USE_AT) != 0) canUseAt = (settings & GroupInfo.CAN_USE_AT) != 0;
        if ((mask & GroupInfo.GAG) != 0) gag = (settings & GroupInfo.GAG) != 0;
    }

    /** The group as the server lists it: its id, name, members, creator, notice, kind and token. */
    public void setFromNet(GroupInfo info) {
        this.cid = info.getGroupId();
        this.name = info.getGroupName();
        this.members = info.getAvatarUser();
        this.memberCount = members != null ? members.size() : 0;
        this.createId = info.getCreateId();
        this.notice = info.getNotice();
        this.type = info.getType();
        this.orgId = info.getOrgId();
        this.departmentId = info.getDepartmentId();
        this.groupToken = info.getGroupToken();
        // As for the chat, group types 1 and 3 are secret groups.
        this.isSecurit = type == 1 || type == 3;
        setSetting(info.getSettings(), GroupInfo.BACK_MASK | GroupInfo.JOIN_ONLY_ADMIN | GroupInfo.JOIN_AUTH
                | GroupInfo.CAN_SEND_BIDA | GroupInfo.CAN_USE_AT | GroupInfo.GAG);
    }

    /** Whether the group's 全员禁言 keeps the user from writing: it is on and he is not the creator. */
    public boolean gags(String uid) {
        return gag && !uid.equals(createId);
    }
}
