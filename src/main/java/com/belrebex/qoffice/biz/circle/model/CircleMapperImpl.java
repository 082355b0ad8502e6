package com.belrebex.qoffice.biz.circle.model;

import com.belrebex.protocol.workcirclestruct.WQTypeInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The field copies that CircleMapper leaves abstract, loaded by name through
 * Mappers.getMapper. A feed's common fields come from the content under the feed's names: id is
 * the feed id, time its creation time, type its feed type, uid and name its author.
 */
public class CircleMapperImpl extends CircleMapper {

    @Override
    protected FeedVO _feedAe2Vo(WorkCircleContent source) {
        if (source == null) {
            return null;
        }
        FeedVO feedVO = new FeedVO();
        feedVO.setFeedId(source.getId());
        feedVO.setCreateTime(source.getTime());
        feedVO.setFeedType(source.getType());
        feedVO.setUserId(source.getUid());
        feedVO.setUserName(source.getName());
        feedVO.setTypeName(source.getTypeName());
        return feedVO;
    }

    @Override
    public List<HobbyTagVO> hobbyAce2Vo(List<WQTypeInfo> infos) {
        if (infos == null) {
            return null;
        }
        List<HobbyTagVO> list = new ArrayList<>(infos.size());
        for (WQTypeInfo info : infos) {
            list.add(hobbyAce2Vo(info));
        }
        return list;
    }

    @Override
    public HobbyTagVO hobbyAce2Vo(WQTypeInfo type) {
        if (type == null) {
            return null;
        }
        HobbyTagVO vo = new HobbyTagVO();
        vo.setIndex(type.getIndex());
        vo.setName(type.getName());
        return vo;
    }

    @Override
    public MessageVO msgAe2Vo(WorkCircleNewMessage newMessage) {
        if (newMessage == null) {
            return null;
        }
        MessageVO vo = new MessageVO();
        vo.setType(newMessage.getType());
        vo.setExistType(newMessage.getExistType());
        vo.setUid(newMessage.getUid());
        vo.setName(newMessage.getName());
        vo.setTime(newMessage.getTime());
        vo.setContentId(newMessage.getContentId());
        vo.setText(newMessage.getText());
        return vo;
    }
}
