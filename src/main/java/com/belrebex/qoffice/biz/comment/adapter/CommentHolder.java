/*
 * Displays one comment row: bind fills the sender avatar and name, an optional reply target, the
 * time and the text, then rebuilds the attachment area from scratch. Attachments split into file
 * rows, which open through AppHelper, and picture thumbnails, which open an image viewer at the
 * tapped picture. Own comments get a delete icon and others a reply icon; both report to the
 * CommentListener given at construction. Because holders are recycled, bind sets each optional
 * view's visibility and clears the containers on every call.
 */
package com.belrebex.qoffice.biz.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.commentstruct.AttachmentInfo;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.protocol.commentstruct.CommentToUser;
import com.belrebex.protocol.commentstruct.CommentUser;
import com.belrebex.qoffice.biz.comment.CommentListener;
import com.belrebex.qoffice.biz.comment.model.CommentMapper;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.iv_sender_avatar)
  AvatarImageView mIvSenderAvatar;
  @BindView(R.id.tv_sender_name)
  TextView mTvSenderName;
  @BindView(R.id.tv_replay)
  TextView mTvReplay;
  @BindView(R.id.tv_to_user_name)
  TextView mTvToUserName;
  @BindView(R.id.tv_send_time)
  TextView mTvSendTime;
  @BindView(R.id.fi_comment)
  FontIcon mFiComment;
  @BindView(R.id.fi_delete)
  FontIcon mFiDelete;
  @BindView(com.belrebex.didi.R.id.tv_content)
  TextView mTvContent;
  @BindView(R.id.ll_file_container)
  LinearLayout mLlFileContainer;
  @BindView(R.id.fl_pic_list)
  FlowLayout mFlPicList;

  private Context context;
  private CommentListener listener;

  public CommentHolder(View itemView, Context context, CommentListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.context = context;
    this.listener = listener;
  }


  /**
   * Listeners are set anew on each call and capture this call's comment and user, so a recycled
   * holder does not act on an earlier comment.
   */
  public void bind(CommentInfo comment) {

    final CommentUser user = comment.getFromUser();


    mIvSenderAvatar.setUserAvatar(user.getName(), user.getUid());
    mIvSenderAvatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        PersonDetailActivity.startByUid(context, user.getName(), user.getUid());
      }
    });

    String fromName;
    // The signed-in account's id is compared with the sender's uid. A match shows the fixed own
    // label with the delete icon; otherwise the sender's name shows with the reply icon.
    if (AccountManager.getInstance().getUserId().equals(user.getUid())) {
      fromName = "我";
      mFiComment.setVisibility(View.GONE);
      mFiDelete.setVisibility(View.VISIBLE);
    } else {
      fromName = user.getName();
      mFiComment.setVisibility(View.VISIBLE);
      mFiDelete.setVisibility(View.GONE);
    }

    mTvSenderName.setText(fromName);
    CommentToUser toUser = comment.getToUser();
    // The reply marker and target name appear only when a target with a non-empty name exists.
    if (toUser != null && !TextUtils.isEmpty(toUser.getName())) {
      mTvReplay.setVisibility(View.VISIBLE);
      mTvToUserName.setVisibility(View.VISIBLE);
      mTvToUserName.setText(toUser.getName());
    } else {
      mTvReplay.setVisibility(View.GONE);
      mTvToUserName.setVisibility(View.GONE);
    }

    mTvSendTime.setText(TimeUtils.formatTime(comment.getCommentTime()));
    // getAdapterPosition is read at click time, so the listener gets the row's current position
    // even if rows moved after bind.
    mFiDelete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        listener.onCommentChanged(comment, getAdapterPosition());
      }
    });
    // Reply passes the sender's name and uid, not the comment.
    mFiComment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (listener != null) {
          listener.onUrlChanged(user.getName(), user.getUid());
        }
      }
    });
    // TextUtils.isEmpty also treats null as empty, so missing text hides the view.
    if (TextUtils.isEmpty(comment.getContent())) {
      mTvContent.setVisibility(View.GONE);
    } else {
      mTvContent.setVisibility(View.VISIBLE);
      mTvContent.setText(comment.getContent());
    }

    // Without clearing, views from the previous comment bound to this holder would stay and new
    // ones would be appended after them.
    mLlFileContainer.removeAllViews();
    mFlPicList.removeAllViews();
    List<AttachmentInfo> attachs = comment.getFiles();
    List<AttachmentInfo> fileList;
    List<AttachmentInfo> picList;
    // With a null or empty attachment list both containers stay empty.
    if (!CollectionUtils.isEmpty(attachs)) {
      fileList = new ArrayList<>();
      picList = new ArrayList<>();
      for (AttachmentInfo attach : attachs) {
        // source 2 is listed as a file, everything else is shown as a picture
        if (attach.getSource() == 2) {
          fileList.add(attach);
        } else {
          picList.add(attach);
        }
      }
      // Counts added rows so the last one hides its divider; with 3 files only the third row's
      // divider is gone.
      int i = 0;
      for (AttachmentInfo attachment : fileList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_file, mLlFileContainer,
            false);
        FileIcon fiTypeImg = (FileIcon) view.findViewById(R.id.iv_file_type);
        TextView tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
        TextView tvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
        FileIconUtils.setIcon(fiTypeImg, attachment.getName(), "");
        tvFileName.setText(attachment.getName());
        tvFileSize.setText(FileUtils.formatFileSize(attachment.size()));

        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            AppHelper.openAttachmentInfo(context, attachment);
          }
        });
        mLlFileContainer.addView(view);
        i++;
        if (i == fileList.size()) {
          View divider = view.findViewById(com.belrebex.base.R.id.view_divider);
          divider.setVisibility(View.GONE);
        }
      }

      int j = 0;
      for (AttachmentInfo attachment : picList) {
        // Inflated with the flow layout as parent but not attached, so the layout params suit it,
        // then added explicitly.
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(
            R.layout.item_attachment_view, mFlPicList, false);
        // A failure while setting the URI is swallowed, so the thumbnail is still added and the
        // remaining pictures still load.
        try {
          imageView.setImageURI(AppHelper.appendFileTypeZero(attachment.getOriginalUrl()));
        } catch (Exception e) {

        }
        mFlPicList.addView(imageView);
        // index is the position within picList, not within all attachments: tapping the second
        // picture of a comment with one file and two pictures opens the viewer at 1.
        final int index = j;
        imageView.setOnClickListener((v) -> openImage(picList, index, v));

        j++;
      }

    }

  }

  /**
   * Converts the whole picture list through CommentMapper so the viewer can page through every
   * picture of the comment, starting at index.
   */
  private void openImage(List list, int index, View view) {
    //点击查看附件
    ShowImageActivity.startWithAttachments(context, CommentMapper.INSTANCE.acesToVos(list), index, 1);
  }
}
