/*
 * Feeds a RecyclerView with one header row for the activity, then one row per entry of the comment
 * list, where each entry is either a comment or a load-more footer. Row 0 is always the header,
 * and row n shows comments.get(n - 1), so every lookup from a row position subtracts one. The
 * presenter fills the data through setActivity and setComments, and the adapter calls back into it
 * to reload comments or delete one. The header holder is created once and cached so that its map
 * view can be reached and reused across rebinds.
 */
package com.belrebex.qoffice.biz.activity.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.activitysrv.ActivityAttachment;
import com.belrebex.protocol.activitysrv.ActivityComment;
import com.belrebex.qoffice.biz.activity.model.ActivityCommentListVo;
import com.belrebex.qoffice.biz.activity.model.ActivityMapper;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.activity.presenter.ActivityDetailPresenter;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ActivityDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Passed only to the header holder when it is created, so the map view can restore its state.
     */
    private Bundle savedState;
    /**
     * Sent back to the presenter both when reloading comments and when deleting one.
     */
    private long activityId;
    /**
     * Set on the first header inflation and never reset to null in this class, so getMapView and
     * scheduleMapRefresh depend only on whether row 0 has been created yet.
     */
    private ActivityDetailViewHolder headerHolder;
    private ActivityVO activityVo;
    private List<ActivityCommentListVo> comments;
    private ActivityDetailPresenter presenter;
    private CommonDialog deleteDialog;

    public ActivityDetailAdapter(Activity activity, Bundle savedState, long activityId,
                                 ActivityDetailPresenter presenter) {
        this.activity = activity;
        this.savedState = savedState;
        this.activityId = activityId;

        this.presenter = presenter;
    }

    /**
     * Returns null until onCreateViewHolder has built the header, so callers must handle the map
     * not existing yet.
     */
    public MapView getMapView() {
        if (headerHolder != null) {
            return headerHolder.mapView;
        }
        return null;
    }

    /**
     * Does nothing before the header exists. Otherwise it hands the refresh to MainThread.post
     * with a delay argument of 300L.
     */
    public void scheduleMapRefresh() {
        if (headerHolder == null) {
            return;
        }
        MainThread.post(() -> refreshMap(), 300L);
    }

    /**
     * Despite the name, this only calls startQrCodeBlink on the cached header holder.
     */
    private void refreshMap() {
        headerHolder.startQrCodeBlink();
    }

    /**
     * Only row 0 is rebound here. Comment rows keep the delete-icon state they computed from the
     * previous activityVo until they are bound again.
     */
    public void setActivity(ActivityVO vo) {
        activityVo = vo;
        notifyItemChanged(0);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so removeComment later mutates
     * that same list.
     */
    public void setComments(List<ActivityCommentListVo> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * position is an index into comments, not a row index. For example, removing index 3 removes
     * row 4, which is why notifyItemRemoved gets position + 1.
     */
    public void removeComment(int position) {
        if (position < 0 || position >= comments.size()) {
            return;
        }
        comments.remove(position);

        // only the load-more footer is left, so fetch comments again
        if (comments.size() == 1 && comments.get(0).getType() == 2) {
            presenter.loadComments(activityId, -1L, false);
        }

        // Row 0 is rebound because it is the header and may show data that depends on the comment
        // list.
        notifyItemChanged(0);
        notifyItemRemoved(position + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case 0:
                // The header holder is handed back again while its view is not attached to a
                // parent, so its map view and saved state are not rebuilt needlessly.
                if (headerHolder != null && headerHolder.itemView.getParent() == null) {
                    return headerHolder;
                }
                View view = inflater.inflate(R.layout.header_activity_detail, parent, false);
                headerHolder = new ActivityDetailViewHolder(activity, savedState, presenter, view);
                return headerHolder;
            case 1:
                return new CommentViewHolder(inflater.inflate(R.layout.item_comment_detail, parent, false));
            case 2:
            default:
                return new LoadMoreViewHolder(
                        inflater.inflate(R.layout.item_meet_attachment_foot, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through without any binding. Comment holders with a null comment are
        // left showing whatever they were last bound to.
        if (holder instanceof ActivityDetailViewHolder) {
            ActivityDetailViewHolder holder1 = (ActivityDetailViewHolder) holder;
            holder1.bind(activityVo);
        } else {
            // Row positions are one ahead of list indexes because of the header.
            ActivityCommentListVo commentListVo = comments.get(position - 1);
            if (holder instanceof CommentViewHolder) {
                ActivityComment comment = commentListVo.getComment();
                if (comment != null) {
                    CommentViewHolder commentHolder = (CommentViewHolder) holder;
                    commentHolder.bindComment(comment);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // Each list entry decides its own row type, so a footer is simply an entry with type 2
        // placed in the list.
        ActivityCommentListVo commentListVo = comments.get(position - 1);
        return commentListVo.getType();
    }

    @Override
    public int getItemCount() {
        // The header row always counts. For example, five comment entries give 6 rows, and an
        // empty or null list gives 1.
        int count = 1;
        if (!CollectionUtils.isEmpty((Collection) comments)) {
            count += comments.size();
        }
        return count;
    }


    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.base.R.id.progressBar)
        ProgressBar mProgressBar;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class CommentViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_sender_avatar)
        AvatarImageView mIvSenderAvatar;
        @BindView(R.id.tv_sender_name)
        TextView mTvSenderName;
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

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The comment is read from getAdapterPosition() when the icon is clicked, not when the
            // row is bound, so the row deletes whatever entry it holds now. For example, a row at
            // position 4 reads comments.get(3).
            mFiDelete.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View v) {
                    Analytics.onEvent(AnalyticsEvents.deleteActivityComment);
                    ActivityComment comment = comments.get(getAdapterPosition() - 1).getComment();
                    if (comment != null) {
                        // The dialog is kept in an adapter field, so a newer dialog replaces the
                        // reference to the previous one.
                        deleteDialog = new CommonDialog(v.getContext(), () -> deleteComment(comment));
                        deleteDialog.setTitle(v.getResources().getString(R.string.delete_meet_remind_title));
                        deleteDialog.show();
                    }
                }

                private void deleteComment(ActivityComment comment) {
                    // The list index is computed again from getAdapterPosition() when the dialog
                    // is confirmed, so it reflects any row moves that happened while the dialog
                    // was open.
                    presenter.registerActivity(activityId, comment.getCommentId(), getAdapterPosition() - 1);
                }
            });
        }

        /**
         * Every view in the row is set on every bind, because holders are recycled and would
         * otherwise show values from an earlier comment.
         */
        public void bindComment(ActivityComment comment) {
            mFiComment.setVisibility(View.GONE);
            mIvSenderAvatar.setUserAvatar(comment.getName(), comment.getUid());
            // The current user's own comments show the shared "me" string instead of the sender's
            // name.
            if (AccountManager.getInstance().getUserId().equals(comment.getUid())) {
                mTvSenderName.setText(com.belrebex.didi.R.string.me);
            } else {
                mTvSenderName.setText(comment.getName());
            }

            if (!TextUtils.isEmpty(comment.getContent())) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(comment.getContent());

                // The emoji pass runs after setText so that it works on the text just set.
                EmojiManager.getInstance().addEmoji(activity, mTvContent);
            } else {
                mTvContent.setVisibility(View.GONE);
            }

            bindAttachments(comment.getAttachments());
            mTvSendTime.setText(TimeUtils.formatTime(comment.getCommentTime()));

            // The delete icon shows only while the activity is not invalid and either the activity
            // belongs to the current user or the comment was written by them. For example, someone
            // else's comment on someone else's activity hides it, and so does the user's own
            // comment on an invalid activity.
            if ((!activityVo.belongMe() && !comment.getUid().equals(AccountManager.getInstance().getUserId()))
                    || activityVo.isInvalid()) {
                mFiDelete.setVisibility(View.GONE);
            } else {
                mFiDelete.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Both containers are hidden when there are no attachments or the mapping yields none.
         * Otherwise each show method hides its own container when its half of the split is empty.
         */
        private void bindAttachments(List<ActivityAttachment> attachments) {
            if (!CollectionUtils.isEmpty((Collection) attachments)) {
                List<AttachmentVO> attachmentVos = ActivityMapper.INSTANCE.attachmentAceToVo(attachments);
                if (!CollectionUtils.isEmpty((Collection) attachmentVos)) {
                    List<AttachmentVO> images = new ArrayList<>();
                    List<AttachmentVO> files = new ArrayList<>();
                    for (AttachmentVO attachmentVO : attachmentVos) {
                        // Only source 1 entries that MeetRemindUtils accepts go to the picture
                        // grid. Every other attachment is listed as a file row.
                        if (attachmentVO.getSource() == 1
                                && MeetRemindUtils.isMeetRemindFile(attachmentVO)) {
                            images.add(attachmentVO);
                        } else {
                            files.add(attachmentVO);
                        }
                    }

                    showFileAttachments(files);
                    showPicAttachments(images);

                    return;
                }
            }


            mFlPicList.setVisibility(View.GONE);
            mLlFileContainer.setVisibility(View.GONE);
        }

        private void showFileAttachments(final List<AttachmentVO> files) {
            if (CollectionUtils.isEmpty((Collection) files)) {
                mLlFileContainer.setVisibility(View.GONE);
                return;
            }
            mLlFileContainer.setVisibility(View.VISIBLE);
            // Clearing first stops a recycled row from keeping the file views of the comment it
            // showed before.
            mLlFileContainer.removeAllViews();
            for (int i = 0; i < files.size(); i++) {
                AttachmentVO attachment = files.get(i);
                View view = createFileView(attachment, i, files.size());
                mLlFileContainer.addView(view);
            }
        }

        /**
         * index and length decide whether the divider is drawn. For 3 files, index 2 satisfies 2
         * >= 2, so only the last row hides its bottom line.
         */
        private View createFileView(final AttachmentVO attachment, int index, int length) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_meet_content_file_attachment,
                    mLlFileContainer, false);
            FileIcon iconIv = (FileIcon) view.findViewById(R.id.icon_iv);
            TextView titleTv = (TextView) view.findViewById(com.belrebex.didi.R.id.title_tv);
            TextView sizeTv = (TextView) view.findViewById(R.id.size_tv);
            View bottomView = view.findViewById(com.belrebex.didi.R.id.bottom_line);

            // The file icon is chosen from the attachment name passed to FileIconUtils, with an
            // empty string as the third argument.
            FileIconUtils.setFileIcon(iconIv, attachment.getName(), "");
            titleTv.setText(attachment.getName());
            sizeTv.setText(FileSizeUtils.formatFileSize(attachment.getFileSize()));
            if (index >= length - 1) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    AppHelper.openAttachment(activity, attachment);
                }
            });

            return view;
        }


        private void showPicAttachments(final List<AttachmentVO> images) {
            if (CollectionUtils.isEmpty((Collection) images)) {
                mFlPicList.setVisibility(View.GONE);
                return;
            }

            mFlPicList.setVisibility(View.VISIBLE);
            // Clearing first stops a recycled row from keeping the thumbnails of the comment it
            // showed before.
            mFlPicList.removeAllViews();
            for (int i = 0; i < images.size(); i++) {
                final AttachmentVO picInfo = images.get(i);

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView)
                        LayoutInflater.from(activity).inflate(R.layout.item_pic_attach, mFlPicList, false);
                loadThumbnail(picInfo.getOriginalUrl(), simpleDraweeView);
                // The loop counter is copied into a final local so the click lambda can capture
                // it. Each thumbnail then opens the viewer at its own position within the full
                // image list.
                final int index = i;
                simpleDraweeView.setOnClickListener(view -> openImageViewer(images, index, view));
                mFlPicList.addView(simpleDraweeView);
            }
        }

        private void openImageViewer(List images, int index, View simpleDraweeView) {
            // The whole image list is passed together with the tapped index, so the viewer can
            // page through all of the comment's pictures.
            ShowImageActivity.startWithAttachments(activity, (ArrayList) images, index, 1);
        }

        protected void loadThumbnail(String url, SimpleDraweeView simpleDraweeView) {
            // The same pixel value fills both %s slots of the query appended to the URL. For
            // example, if dipToPx returns 120, the URL ends in "?imageView2/1/w/120/h/120".
            int size = AppUtils.dipToPx(activity, 60f);
            Uri uri = Uri.parse(url + String.format("?imageView2/1/w/%s/h/%s", size, size));
            // The placeholder drawable is shown in the view until Fresco delivers the image.
            simpleDraweeView.getHierarchy().setPlaceholderImage(R.drawable.chat_picture_holder);

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        }
    }
}
