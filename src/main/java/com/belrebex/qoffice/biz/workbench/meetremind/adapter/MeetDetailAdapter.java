package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MeetInviteDetailPresenter2;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting detail's list: the meeting itself first (its subject, times, room or address, and
 * whether it was cancelled), then its comments, each with its writer and time, and the load-more
 * row while more remain.
 */
public class MeetDetailAdapter extends RecyclerView.Adapter<MeetDetailAdapter.ItemHolder> {

    private final List<MeetCommentListVo> comments = new ArrayList<>();
    private final MeetInviteDetailPresenter2 presenter;
    private final Context context;
    private final long meetingId;
    private MeetInviteVo meetInvite;
    private boolean signOpened;

    public MeetDetailAdapter(List<MeetCommentListVo> comments, MeetInviteDetailPresenter2 presenter, Context context, long meetingId) {
        this.comments.addAll(comments);
        this.presenter = presenter;
        this.context = context;
        this.meetingId = meetingId;
    }

    public void setMeetInvite(MeetInviteVo meetInvite) {
        this.meetInvite = meetInvite;
        notifyItemChanged(0);
    }

    public void setComments(List<MeetCommentListVo> list) {
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Removes the comment shown at this position of the list. */
    public void removeComment(int position) {
        if (position > 0 && position <= comments.size()) {
            comments.remove(position - 1);
            notifyItemRemoved(position);
        }
    }

    public void onSignOpened() {
        signOpened = true;
        notifyItemChanged(0);
    }

    /** The screen went to the background: nothing of the list keeps playing. */
    public void onPause() {
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        return comments.size() + 1;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (position == 0) {
            String content = meetInvite == null ? "" : meetInvite.getContent() + "\n"
                    + DateUtils.formatDateTime(meetInvite.getBeginTime()) + " - " + DateUtils.formatDateTime(meetInvite.getEndTime())
                    + (TextUtils.isEmpty(meetInvite.getRoomName()) ? "" : "\n" + meetInvite.getRoomName())
                    + (meetInvite.isCancel() ? "\n" + context.getString(com.belrebex.hbcy.R.string.meet_canceled) : "");
            holder.textView.setText(signOpened ? content + "\n" + context.getString(com.belrebex.hbcy.R.string.meet_sign_be_opened) : content);
        } else if (comments.get(position - 1).getComment() == null) {
            holder.textView.setText(com.belrebex.hbcy.R.string.load_more);
        } else {
            MeetingComment comment = comments.get(position - 1).getComment();
            holder.textView.setText(comment.getContent() + "\n" + comment.getCreator().getName() + "  " + DateUtils.formatDateTime(comment.getCreateTime()));
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ItemHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
