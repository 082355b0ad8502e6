/*
 * Holds the state of one comment input: a text limit, placeholder text, a list of function codes,
 * the typed content, the attached files and a send flag. The two shorter constructors chain into
 * the full one and fill in defaults. CommentMapper reads the content and files when it turns the
 * input into a comment.
 */
package com.belrebex.qoffice.biz.comment.model;

import com.belrebex.qoffice.biz.comment.TeamRemindHelper;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentObject implements Serializable {
     /**
      * 文本限制
      */
     private int textLimited;
     /**
      * 输入框提示
      */
     private String placeholder;
     /**
      * 显示功能
      */
     private ArrayList<Integer> functions;
     /**
      * 输入的内容
      */
     private String content;
     /**
      * 添加的附件
      */
     private ArrayList<AttachmentVO> files;
     /**
      * 是否发送评论
      */

     private boolean isSendComment;

     /**
      * Delegates with a fixed default placeholder string.
      */
     public CommentObject() {
          this("发表评论");
     }

     public CommentObject(String placeholder) {
          // Defaults: a limit of 1000, function codes from TeamRemindHelper.getRemindTypes(3),
          // empty content and a fresh empty file list, so two instances never share a files list.
          this(1000, placeholder, TeamRemindHelper.getRemindTypes(3), "", new ArrayList<>());
     }

     /**
      * Stores each argument as given, with no null checks or copying.
      */
     public CommentObject(int textLimited, String placeholder, ArrayList<Integer> functions, String content, ArrayList<AttachmentVO> files) {
          this.textLimited = textLimited;
          this.placeholder = placeholder;
          this.functions = functions;
          this.content = content;
          this.files = files;
     }

     public int getTextLimited() {
          return textLimited;
     }

     public void setTextLimited(int textLimited) {
          this.textLimited = textLimited;
     }

     public String getPlaceholder() {
          return placeholder;
     }

     public void setPlaceholder(String placeholder) {
          this.placeholder = placeholder;
     }

     public ArrayList<Integer> getFunctions() {
          return functions;
     }

     public void setFunctions(ArrayList<Integer> functions) {
          this.functions = functions;
     }

     public String getContent() {
          return content;
     }

     public void setContent(String content) {
          this.content = content;
     }

     public ArrayList<AttachmentVO> getFiles() {
          return files;
     }

     public void setFiles(ArrayList<AttachmentVO> files) {
          this.files = files;
     }

     /**
      * False unless setSendComment has been called, since no constructor sets it.
      */
     public boolean isSendComment() {
          return isSendComment;
     }

     public void setSendComment(boolean sendComment) {
          isSendComment = sendComment;
     }
}
