/*
 * Presenter for the add-comment screen; all behaviour comes from CommentAttachmentPresenter.
 */
package com.belrebex.qoffice.biz.comment.activity;

import com.belrebex.qoffice.biz.comment.CommentAttachmentPresenter;

public class AddCommentPresenter extends CommentAttachmentPresenter<AddCommentView> {
}
