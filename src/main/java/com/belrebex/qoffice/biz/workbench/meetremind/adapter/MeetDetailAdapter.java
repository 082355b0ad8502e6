/*
 * Feeds a RecyclerView whose row 0 is the meeting and whose rows 1 to n are comment entries, so an
 * adapter position p maps to comment index p - 1 throughout. Two view types exist: type 0 is a
 * single padded TextView, and type 1 wraps that text in a vertical layout with a sign count row
 * and a QR code row. Which type row 0 gets depends on the meeting set through setMeetInvite.
 * onBindViewHolder tells the two types apart by whether the holder's signNumTv is null.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetSignQrCodeActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetSignStatusActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MeetInviteDetailPresenter2;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting detail's list: the meeting itself first (its subject, times, room or address, and
 * whether it was cancelled; for its host, while sign-in is open, that it is, the code of 口令签到,
 * who signed, which opens the sign status, and for 二维码签到 a row opening its QR code), then its
 * comments, each with its writer and time, and the load-more row while more remain.
 */
public class MeetDetailAdapter extends RecyclerView.Adapter<MeetDetailAdapter.ItemHolder> {

    /**
     * The adapter's own copy of the entries; the constructor and setComments copy into it, so
     * later changes to a caller's list are not seen until setComments is called again.
     */
    private final List<MeetCommentListVo> comments = new ArrayList<>();
    private final MeetInviteDetailPresenter2 presenter;
    private final Context context;
    private final long meetingId;
    /**
     * Null until setMeetInvite is called; row 0 then binds an empty text and keeps view type 0.
     */
    private MeetInviteVo meetInvite;

    public MeetDetailAdapter(List<MeetCommentListVo> comments, MeetInviteDetailPresenter2 presenter, Context context, long meetingId) {
        this.comments.addAll(comments);
        this.presenter = presenter;
        this.context = context;
        this.meetingId = meetingId;
    }

    public void setMeetInvite(MeetInviteVo meetInvite) {
        this.meetInvite = meetInvite;
        // Row 0 is rebound and its view type is asked for again, so the sign rows can appear or go
        // with the new meeting.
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
        // Position 0 is the meeting and cannot be removed; with 3 comments, position 2 removes
        // index 1 and position 4 is ignored.
        if (position > 0 && position <= comments.size()) {
            comments.remove(position - 1);
            notifyItemRemoved(position);
        }
    }

    public void onSignOpened() {
        notifyItemChanged(0);
    }

    /** The screen went to the background: nothing of the list keeps playing. */
    public void onPause() {
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // The extra item is the meeting row, which is counted even while no meeting is set.
        return comments.size() + 1;
    }

    /** Only the host sees the sign-in while it is open, as an activity's owner does. */
    private boolean showSign() {
        // A null meeting gives false, so a type 1 holder is only bound while a meeting is set and
        // its fields can be read without null checks.
        return meetInvite != null && meetInvite.belongMe() && !meetInvite.isCancel() && meetInvite.getSignModel() == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Comment rows always get type 0, whatever the meeting is.
        return position == 0 && showSign() ? 1 : 0;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = row();
        if (viewType == 0) {
            return new ItemHolder(view, view);
        }
        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.VERTICAL);
        head.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder's textView is the first child of head, so the meeting text is set the same
        // way for both types.
        ItemHolder holder = new ItemHolder(head, view);
        head.addView(view);
        head.addView(holder.signNumTv = row());
        holder.signNumTv.setOnClickListener(v -> MeetSignStatusActivity.startByMeetInvite(context, meetInvite));
        head.addView(holder.qrCodeTv = row());
        holder.qrCodeTv.setText(com.belrebex.hbcy.R.string.meet_qr_code_title);
        holder.qrCodeTv.setOnClickListener(v -> MeetSignQrCodeActivity.startForMeetInvite(context, meetInvite));
        return holder;
    }

    private TextView row() {
        TextView view = new TextView(context);
        // 12dp converted to pixels; at a density of 2.0 this is 24px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (position == 0) {
            // The whole concatenation is the else branch of the conditional, so a null meeting
            // gives "" and not a partial string.
            String content = meetInvite == null ? "" : meetInvite.getContent() + "\n"
                    + DateUtils.formatDateTime(meetInvite.getBeginTime()) + " - " + DateUtils.formatDateTime(meetInvite.getEndTime())
                    + (TextUtils.isEmpty(meetInvite.getRoomName()) ? "" : "\n" + meetInvite.getRoomName())
                    + (meetInvite.isCancel() ? "\n" + context.getString(com.belrebex.hbcy.R.string.meet_canceled) : "");
            // A type 0 holder has no sign rows; this is the case whenever showSign was false when
            // the holder was created.
            if (holder.signNumTv == null) {
                holder.textView.setText(content);
                return;
            }
            // Sign type 1 adds the sign code to the text, while sign type 2 shows the QR row below
            // instead.
            holder.textView.setText(content + "\n" + context.getString(com.belrebex.hbcy.R.string.meet_sign_be_opened)
                    + (meetInvite.getSignType() == 1 ? "\n" + context.getString(com.belrebex.hbcy.R.string.meet_sign_code, meetInvite.getSignCode()) : ""));
            holder.signNumTv.setText(context.getString(com.belrebex.hbcy.R.string.meet_sign_count_detail, meetInvite.getSigns()));
            holder.qrCodeTv.setVisibility(meetInvite.getSignType() == 2 ? View.VISIBLE : View.GONE);
        } else if (comments.get(position - 1).getComment() == null) {
            // An entry without a comment stands for the load-more row.
            holder.textView.setText(com.belrebex.hbcy.R.string.load_more);
        } else {
            MeetingComment comment = comments.get(position - 1).getComment();
            holder.textView.setText(comment.getContent() + "\n" + comment.getCreator().getName() + "  " + DateUtils.formatDateTime(comment.getCreateTime()));
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        /** The host's sign-in rows, in the meeting's row while its sign-in is open. */
        TextView signNumTv;
        TextView qrCodeTv;

        /**
         * row becomes itemView; for type 0 it is the same view as the text.
         */
        ItemHolder(View row, TextView view) {
            super(row);
            textView = view;
        }
    }
}
