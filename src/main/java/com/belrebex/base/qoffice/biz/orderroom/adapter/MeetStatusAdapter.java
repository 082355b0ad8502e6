/*
 * Binds a list of MemberAble entries to plain TextView rows built in code, one name per row, and
 * adds the organizer label to the row whose uid matches organizerUid. Both setters replace state
 * and call notifyDataSetChanged, so every visible row is rebound.
 */
package com.belrebex.base.qoffice.biz.orderroom.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.router.model.MemberAble;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a meeting or a reminder, one name a row; the organizer's row says so.
 */
public class MeetStatusAdapter extends RecyclerView.Adapter<MeetStatusAdapter.MemberHolder> {

    static class MemberHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        MemberHolder(TextView view) {
            super(view);
            nameView = view;
        }
    }

    private final Context context;
    private List<MemberAble> members;
    private String organizerUid;

    public MeetStatusAdapter(Context context, List<MemberAble> members) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.members = members != null ? members : new ArrayList<>();
    }

    public void setMembers(List<MemberAble> members) {
        this.members = members != null ? members : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOrganizerUid(String organizerUid) {
        this.organizerUid = organizerUid;
        notifyDataSetChanged();
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 16 dp in pixels: at density 2 this is 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(ContextCompat.getColor(context, R.color.c_dark));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        // position comes from the range getItemCount reports, so it stays within members.
        MemberAble member = members.get(position);
        String name = member.getName();
        // No mark when organizerUid is null or empty; otherwise, for the member whose uid equals
        // it, the string resource formats the name into the organizer text.
        if (!TextUtils.isEmpty(organizerUid) && organizerUid.equals(member.getUid())) {
            name = context.getString(R.string.meet_member_organizer, name);
        }
        holder.nameView.setText(name);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
