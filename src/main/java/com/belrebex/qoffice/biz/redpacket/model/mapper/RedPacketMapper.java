/*
 * Holds no state, so the one shared INSTANCE serves every caller. user2Vo is the building block:
 * subAce2Vo and the RedPacketDetail overload of ace2Vo run each nested user through it, and ace2Vo
 * maps each sub-packet through subAce2Vo. ace2Vo is overloaded on the argument type, giving a
 * RedPacketDetailVO for a RedPacketDetail and an AliInfoVO for a UserBindAccountResponse, so
 * passing a null literal needs a cast to choose between them.
 */
package com.belrebex.qoffice.biz.redpacket.model.mapper;

import com.belrebex.protocol.euic.UserBindAccountResponse;
import com.belrebex.protocol.redpacketstruct.RecvRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.RedPacketDetail;
import com.belrebex.protocol.redpacketstruct.RedPacketUserInfo;
import com.belrebex.protocol.redpacketstruct.SendRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.SubRedPacketDetail;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RecvRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedUserVO;
import com.belrebex.qoffice.biz.redpacket.model.SendRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the red-packet service's structs into the screens' value objects. A null struct maps to
 * null.
 */
public class RedPacketMapper {

    public static final RedPacketMapper INSTANCE = new RedPacketMapper();

    public RedUserVO user2Vo(RedPacketUserInfo user) {
        if (user == null) {
            return null;
        }
        RedUserVO vo = new RedUserVO();
        vo.setName(user.getName());
        vo.setUid(user.getUid());
        return vo;
    }

    public SubRedPacketDetailVO subAce2Vo(SubRedPacketDetail detail) {
        if (detail == null) {
            return null;
        }
        SubRedPacketDetailVO vo = new SubRedPacketDetailVO();
        vo.setMoney(detail.getMoney());
        // A detail without a user gives a sub-packet with a null user rather than failing.
        vo.setUser(user2Vo(detail.getUser()));
        vo.setOpenTime(detail.getOpenTime());
        vo.setIsBest(detail.getIsBest());
        vo.setIsAddAccount(detail.getIsAddAccount());
        return vo;
    }

    public RedPacketDetailVO ace2Vo(RedPacketDetail detail) {
        if (detail == null) {
            return null;
        }
        RedPacketDetailVO vo = new RedPacketDetailVO();
        vo.setType(detail.getType());
        vo.setTotalMoney(detail.getTotalMoney());
        vo.setOpenMoney(detail.getOpenMoney());
        vo.setTotalNum(detail.getTotalNum());
        vo.setOpenNum(detail.getOpenNum());
        vo.setContent(detail.getContent());
        vo.setFromUser(user2Vo(detail.getFromUser()));
        vo.setSendTime(detail.getSendTime());
        vo.setStatus(detail.getStatus());
        vo.setOrgId(detail.getOrgId());
        vo.setGroupId(detail.getGroupId());
        vo.setIsDup(detail.getIsDup());
        vo.setDupTime(detail.getDupTime());
        // When the struct has no sub-packet list the setter is never called, so the value object
        // keeps whatever list it started with.
        if (detail.getSubRedPackets() != null) {
            List<SubRedPacketDetailVO> subs = new ArrayList<>();
            // Order is kept, and a null entry stays a null entry since subAce2Vo maps null to
            // null; a detail with three sub-packets gives a list of three.
            for (SubRedPacketDetail sub : detail.getSubRedPackets()) {
                subs.add(subAce2Vo(sub));
            }
            vo.setSubRedPackets(subs);
        }
        return vo;
    }

    public AliInfoVO ace2Vo(UserBindAccountResponse response) {
        if (response == null) {
            return null;
        }
        AliInfoVO vo = new AliInfoVO();
        vo.setBuyerAccountId(response.getBuyerAccountId());
        vo.setNick(response.getNick());
        return vo;
    }
}
