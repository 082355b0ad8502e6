/*
 * Converts work-circle feeds and comments between three shapes: server protocol structures, the
 * FeedVO view model with its type-specific FeedBaseVO, and the greenDAO cache entities. MapStruct
 * generates the abstract methods behind INSTANCE. The hand-written methods do the rest:
 * convertFeedVoByType picks a concrete content class by feed type 1 to 4 and parses JSON text
 * fields into lists and objects. Cache rows hold the type-specific content as one JSON string, so
 * writing with transFromFeedVO or vo2Db and reading with transFromFeedEntity must agree on
 * feedType. transFromFeedEntity also reads cached comments through CircleFeedStore, so turning a
 * row into a view model touches the database.
 */
package com.belrebex.qoffice.biz.circle.model;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.db.entity.WorkCircleCommentEntity;
import com.belrebex.base.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.workcirclestruct.WQTypeInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;
import com.belrebex.protocol.workcirclestruct.WorkCircleThumbup;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public abstract class CircleMapper {
    /**
     * Obtained once from MapStruct's factory, which loads the generated subclass implementing the
     * abstract methods.
     */
    public static CircleMapper INSTANCE = Mappers.getMapper(CircleMapper.class);

    /**
     * Generated field-by-field copy; the type-specific content is left to convertFeedVoByType,
     * which feedAe2Vo applies right after.
     */
    protected abstract FeedVO _feedAe2Vo(WorkCircleContent source);

    /**
     * A null or empty input yields an empty mutable list rather than null.
     */
    public List<FeedVO> feedAe2Vo(List<WorkCircleContent> contents) {
        List<FeedVO> vos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(contents)) {
            for (WorkCircleContent content : contents) {
                vos.add(feedAe2Vo(content));
            }
        }
        return vos;
    }

    public FeedVO feedAe2Vo(WorkCircleContent content) {
        return convertFeedVoByType(_feedAe2Vo(content), content);
    }

    public abstract List<HobbyTagVO> hobbyAce2Vo(List<WQTypeInfo> infos);

    public abstract HobbyTagVO hobbyAce2Vo(WQTypeInfo type);

    public abstract MessageVO msgAe2Vo(WorkCircleNewMessage newMessage);

    /**
     * Fills source with the content class matching its feedType and returns the same object.
     * feedType must already be set on source, as the generated copy or transFromWorkCircleInfo
     * does first. Images come from the pics JSON for every type, and the other fields differ: type
     * 1 reads address as a Location and atUsers as remind users, 2 keeps subType and typeName as
     * the tag, 3 keeps title and atUsers as special users, and 4 keeps title. Any other type
     * leaves feedVO as it was.
     */
    public FeedVO convertFeedVoByType(FeedVO source, WorkCircleContent content) {
        switch (source.getFeedType()) {
            case 2: {
                DiscussHobbyVO vo = new DiscussHobbyVO();
                vo.setContent(content.getText());
                vo.setImages(AppUtils.fromJsonType(content.getPics(), new TypeToken<List<ImageVO>>() {
                }));
                vo.setDepartmentName(content.getDeptName());
                vo.setSubType(content.getSubType());
                vo.setTag(content.getTypeName());
                source.setFeedVO(vo);
            }
            break;
            case 3: {
                DiscussWorkVO vo = new DiscussWorkVO();
                vo.setContent(content.getText());
                vo.setImages(AppUtils.fromJsonType(content.getPics(), new TypeToken<List<ImageVO>>() {
                }));
                vo.setDepartmentName(content.getDeptName());
                vo.setTitle(content.getTitle());
                vo.setSpecialUsers(AppUtils.fromJsonType(content.getAtUsers(), new TypeToken<List<SimpleUser>>() {
                }));
                source.setFeedVO(vo);
            }
            break;
            case 1: {
                SpeakFreeVO vo = new SpeakFreeVO();
                vo.setContent(content.getText());
                vo.setImages(AppUtils.fromJsonType(content.getPics(), new TypeToken<List<ImageVO>>() {
                }));
                vo.setDepartmentName(content.getDeptName());
                vo.setLocation(AppUtils.fromJson2(content.getAddress(), Location.class));
                vo.setRemindUsers(AppUtils.fromJsonType(content.getAtUsers(), new TypeToken<List<SimpleUser>>() {
                }));
                source.setFeedVO(vo);
            }
            break;
            case 4: {
                AskHelpVO vo = new AskHelpVO();
                vo.setContent(content.getText());
                vo.setImages(AppUtils.fromJsonType(content.getPics(), new TypeToken<List<ImageVO>>() {
                }));
                vo.setDepartmentName(content.getDeptName());
                vo.setTitle(content.getTitle());
                source.setFeedVO(vo);
            }
            break;
        }

        return source;
    }

    /**
     * Builds the outgoing content for a type-1 post, filling the fields that case 1 of
     * convertFeedVoByType reads back and putting empty strings where type 1 has no type name or
     * title. Author id and name come from the signed-in account, with the phone standing as the
     * name.
     */
    public WorkCircleContent publishVo2Ace(SpeakFreeVO speakFreeVO) {
        WorkCircleContent content = new WorkCircleContent();
        content.setType(1);
        content.setSubType(0);
        content.setTypeName("");
        content.setUid(AccountManager.getInstance().getUserId());
        content.setName(AccountManager.getInstance().getPhone());
        content.setDeptName(speakFreeVO.getDepartmentName());
        content.setTitle("");
        content.setText(speakFreeVO.getContent());
        content.setAddress(AppUtils.toJson2(speakFreeVO.getLocation()));
        content.setAtUsers(AppUtils.toJson2(speakFreeVO.getRemindUsers()));
        content.setPics(AppUtils.toJson2(speakFreeVO.getImages()));
        return content;
    }

    /**
     * Makes a cache row for a feed the user has just created. Identity and time come from the
     * current account and server clock, and the whole content object becomes jsonData, which
     * transFromFeedEntity later parses by the same feedType. Like and comment counts and like
     * users are not set here.
     */
    public WorkCircleFeedEntity vo2Db(long feedId, FeedBaseVO vo) {
        WorkCircleFeedEntity entity = new WorkCircleFeedEntity();
        entity.setFeedId(feedId);
        entity.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        entity.setUserId(AccountManager.getInstance().getUserId());
        entity.setUserName(AccountManager.getInstance().getPhone());
        entity.setFeedType(vo.getFeedType());
        entity.setCreateTime(AccountManager.getInstance().getServerTime());
        entity.setJsonData(AppUtils.toJson2(vo));
        return entity;
    }

    /**
     * Rebuilds a view model from a cached row. jsonData is parsed into the class that feedType
     * selects, and types outside 1 to 4 leave feedVO null.
     */
    public FeedVO transFromFeedEntity(WorkCircleFeedEntity entity) {
        FeedVO vo = new FeedVO();
        vo.setFeedId(entity.getFeedId());
        vo.setFeedType(entity.getFeedType());
        vo.setUserId(entity.getUserId());
        vo.setUserName(entity.getUserName());
        vo.setCreateTime(entity.getCreateTime());
        vo.setLikeNum(entity.getLikeNum());
        vo.setCommentNum(entity.getCommentNum());
        vo.setTypeName(entity.getTypeName());
        switch (entity.getFeedType()) {
            case 1:
                vo.setFeedVO(JsonUtils.fromJson(entity.getJsonData(), SpeakFreeVO.class));
                break;
            case 2:
                vo.setFeedVO(JsonUtils.fromJson(entity.getJsonData(), DiscussHobbyVO.class));
                break;
            case 3:
                vo.setFeedVO(JsonUtils.fromJson(entity.getJsonData(), DiscussWorkVO.class));
                break;
            case 4:
                vo.setFeedVO(JsonUtils.fromJson(entity.getJsonData(), AskHelpVO.class));
                break;
        }

        // likeUsers takes whatever the JSON parse returns, replacing FeedVO's default empty list.
        List<SimpleUser> likeUsers = AppUtils.fromJsonType(entity.getLikeUsers(), new TypeToken<List<SimpleUser>>() {
        });
        vo.setLikeUsers(likeUsers);
        // Comments are not stored in the feed row, so this asks the store for up to 10 of the
        // feed's comments with ids above 0; it gets an empty list when there is no database
        // session.
        List<WorkCircleCommentEntity> entities = CoreManager.getInstance().getCircleFeedStore().queryComments(entity.getFeedId(), 0, 10);
        List<CommentVO> list = transFromCommentEntities(entities);
        vo.setCommentList(list);
        return vo;
    }

    /**
     * Inverse of transFromFeedEntity. The content is serialized as its runtime class, so feedType
     * must match that class for the row to read back. Comments are not copied; they belong in
     * their own rows.
     */
    public WorkCircleFeedEntity transFromFeedVO(FeedVO vo) {
        WorkCircleFeedEntity entity = new WorkCircleFeedEntity();
        entity.setUserId(vo.getUserId());
        entity.setUserName(vo.getUserName());
        entity.setFeedType(vo.getFeedType());
        entity.setOrgId(vo.getOrgId());
        entity.setFeedId(vo.getFeedId());
        entity.setLikeNum(vo.getLikeNum());
        entity.setCommentNum(vo.getCommentNum());
        entity.setCreateTime(vo.getCreateTime());
        entity.setLikeUsers(JsonUtils.toJson(vo.getLikeUsers()));
        entity.setJsonData(JsonUtils.toJson(vo.getFeedVO()));
        entity.setTypeName(vo.getTypeName());
        return entity;
    }

    /**
     * Copies each cached comment into a CommentVO, mapping createTime to time; null or empty input
     * gives an empty list.
     */
    public List<CommentVO> transFromCommentEntities(List<WorkCircleCommentEntity> from) {
        List<CommentVO> to = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(from)) {
            for (WorkCircleCommentEntity entity : from) {
                CommentVO vo = new CommentVO();
                vo.setUserId(entity.getUserId());
                vo.setUserName(entity.getUserName());
                vo.setCommentId(entity.getCommentId());
                vo.setContent(entity.getContent());
                vo.setFeedId(entity.getFeedId());
                vo.setRepliedId(entity.getRepliedId());
                vo.setRepliedName(entity.getRepliedName());
                vo.setTime(entity.getCreateTime());
                to.add(vo);
            }
        }
        return to;
    }

    /**
     * Reverse of transFromCommentEntities, with time going back into createTime.
     */
    public WorkCircleCommentEntity transFromCommentVO(CommentVO vo) {
        WorkCircleCommentEntity entity = new WorkCircleCommentEntity();
        entity.setCommentId(vo.getCommentId());
        entity.setContent(vo.getContent());
        entity.setUserId(vo.getUserId());
        entity.setUserName(vo.getUserName());
        entity.setCreateTime(vo.getTime());
        entity.setRepliedId(vo.getRepliedId());
        entity.setRepliedName(vo.getRepliedName());
        entity.setFeedId(vo.getFeedId());
        return entity;
    }

    // 服务端 mapper
    public List<FeedVO> transFromWorkCircleInfos(List<WorkCircleInfo> from) {
        List<FeedVO> to = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(from)) {
            for (WorkCircleInfo info : from) {
                to.add(transFromWorkCircleInfo(info));
            }
        }
        return to;
    }

    /**
     * Combines the counters and self-like flag from info with the identity fields of its content.
     * orgId is taken from the current account rather than from info. feedType is set before
     * convertFeedVoByType runs, since that switch reads it.
     */
    public FeedVO transFromWorkCircleInfo(WorkCircleInfo info) {
        FeedVO feedVO = new FeedVO();
        feedVO.setLikeNum(info.getThumbupNum());
        feedVO.setCommentNum(info.getCommentNum());
        feedVO.setSelfLike(info.getSelfThumbup());
        WorkCircleContent content = info.getContent();
        feedVO.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        feedVO.setFeedId(content.getId());
        feedVO.setCreateTime(content.getTime());
        feedVO.setFeedType(content.getType());
        feedVO.setUserId(content.getUid());
        feedVO.setUserName(content.getName());
        feedVO.setTypeName(content.getTypeName());
        feedVO.setRelation(info.getIsRelation());
        convertFeedVoByType(feedVO, content);

        // Like users and comments are only replaced when the server sent some; otherwise FeedVO's
        // empty default lists remain.
        List<WorkCircleThumbup> thumbups = info.getThumbups();
        if (CollectionUtils.isNotEmpty(thumbups)) {
            List<SimpleUser> likeUsers = new ArrayList<>();
            for (WorkCircleThumbup thumbup : thumbups) {
                likeUsers.add(new SimpleUser(thumbup.getUid(), thumbup.getName()));
            }
            feedVO.setLikeUsers(likeUsers);
        }
        ArrayList<WorkCircleComment> comments = info.getComments();
        if (CollectionUtils.isNotEmpty(comments)) {
            feedVO.setCommentList(transFromWorkCircleComments(feedVO.getFeedId(), comments));
        }
        return feedVO;
    }

    /**
     * comments must be non-null, and the one caller here checks that first. feedId comes from the
     * caller and is stamped on every comment. The comment's index, text, author, replied-to user
     * and time are passed to CommentVO in constructor order.
     */
    public List<CommentVO> transFromWorkCircleComments(long feedId, List<WorkCircleComment> comments) {
        List<CommentVO> cvos = new ArrayList<>();
        for (WorkCircleComment comment : comments) {
            cvos.add(new CommentVO(feedId,
                    comment.getIndex(),
                    comment.getText(),
                    comment.getUid(),
                    comment.getName(),
                    comment.getDestUid(),
                    comment.getDestName(),
                    comment.getTime()));
        }
        return cvos;
    }
}
