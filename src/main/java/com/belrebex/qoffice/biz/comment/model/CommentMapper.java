/*
 * Converts comment data between the editor-side CommentObject, the task and meeting value objects,
 * and the protocol structs. Single attachments are mapped by MapStruct-generated code for the two
 * abstract methods. The list helpers loop over those methods. The comment converters build their
 * results by hand. Each comment converter stamps the logged-in account as the sender, using the
 * user id as uid and the phone as name, and uses the current wall-clock milliseconds as the time.
 */
package com.belrebex.qoffice.biz.comment.model;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.protocol.commentstruct.AttachmentInfo;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.protocol.commentstruct.CommentToUser;
import com.belrebex.protocol.commentstruct.CommentUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class CommentMapper {
     /**
      * Mappers.getMapper loads the generated subclass that implements the abstract methods.
      * convertToCommon reaches the list helper through this static field, not through the
      * receiving instance.
      */
     public static CommentMapper INSTANCE = Mappers.getMapper(CommentMapper.class);

     public abstract AttachmentVO aceToVo(AttachmentInfo attachmentAce);

     public abstract AttachmentInfo voToAce(AttachmentVO attachmentVo);

     /**
      * Returns a new list every time. A null or empty input gives an empty list, never null. The
      * result keeps the input order.
      */
     public ArrayList<AttachmentInfo> vosToAces(List<AttachmentVO> vos) {
          ArrayList<AttachmentInfo> aces = new ArrayList<>();
          if (!CollectionUtils.isEmpty(vos)) {
               for (AttachmentVO vo : vos) {
                    AttachmentInfo ace = voToAce(vo);
                    // Runs after the generated mapping, so whatever that mapping put in smallUrl
                    // is replaced by the attachment's local path.
                    ace.setSmallUrl(vo.getLocalPath());
                    aces.add(ace);
               }
          }
          return aces;
     }

     /**
      * Mirror of vosToAces without the smallUrl override. A null or empty input yields an empty
      * list.
      */
     public ArrayList<AttachmentVO> acesToVos(List<AttachmentInfo> aces) {
          ArrayList<AttachmentVO> vos = new ArrayList<>();
          if (!CollectionUtils.isEmpty(aces)) {
               for (AttachmentInfo ace : aces) {
                    vos.add(aceToVo(ace));
               }
          }
          return vos;
     }


     /**
      * Sender and time come from the current account and the clock, not from the comment. The
      * attachment list is passed to the setter as the same object that getFiles returned.
      */
     public CommentVO convertToTaskComment(CommentObject comment, TaskUserVO toUser, long taskId) {
          CommentVO commentVo = new CommentVO();
          commentVo.setContent(comment.getContent());

          TaskUserVO vo = new TaskUserVO();
          vo.setUid(AccountManager.getInstance().getUserId());
          vo.setName(AccountManager.getInstance().getPhone());
          commentVo.setFromUser(vo);

          commentVo.setCreateTime(System.currentTimeMillis());
          commentVo.setFiles(comment.getFiles());
          commentVo.setToUser(toUser);
          commentVo.setTaskId(taskId);
          return commentVo;
     }

     /**
      * Same steps as convertToTaskComment, but no recipient or task id is set.
      */
     public CommentVO convertToMeetComment(CommentObject comment) {
          CommentVO commentVo = new CommentVO();
          commentVo.setContent(comment.getContent());

          TaskUserVO vo = new TaskUserVO();
          vo.setUid(AccountManager.getInstance().getUserId());
          vo.setName(AccountManager.getInstance().getPhone());
          commentVo.setFromUser(vo);

          commentVo.setCreateTime(System.currentTimeMillis());
          commentVo.setFiles(comment.getFiles());
          return commentVo;
     }

     /**
      * Attachments go through vosToAces, so a null file list becomes an empty list. The recipient
      * is built from the name and uid arguments exactly as given, null included.
      */
     public CommentInfo convertToCommon(CommentObject comment,String name,String uid) {
          CommentInfo commentInfo = new CommentInfo();
          commentInfo.setContent(comment.getContent());

          CommentUser user = new CommentUser();
          user.setUid(AccountManager.getInstance().getUserId());
          user.setName(AccountManager.getInstance().getPhone());
          commentInfo.setFromUser(user);

          commentInfo.setCommentTime(System.currentTimeMillis());
          commentInfo.setFiles(INSTANCE.vosToAces(comment.getFiles()));

          CommentToUser toUser = new CommentToUser();
          toUser.setName(name);
          toUser.setUid(uid);
          commentInfo.setToUser(toUser);
          return commentInfo;
     }

}
