/*
 * Shows a list of meeting members through a MeetStatusAdapter, with a StandardEmptyView laid over
 * it when there are none. Members and the organizer uid are kept in fields, so setters called
 * before the view exists take effect when onCreateView builds the adapter. Calls made after that
 * go straight to the adapter.
 */
package com.belrebex.base.qoffice.biz.orderroom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrebex.base.R;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.qoffice.biz.orderroom.adapter.MeetStatusAdapter;
import com.belrebex.router.model.MemberAble;

import java.util.List;

/**
 * One page of a meeting's members, such as those who signed or those who have not; an empty page
 * says that nobody is there.
 */
public class MeetSignStatusFragment extends BaseFragment {

    private MeetStatusAdapter adapter;
    private StandardEmptyView emptyView;
    private List<MemberAble> members;
    private String organizerUid;

    public static MeetSignStatusFragment newInstance() {
        return new MeetSignStatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null members field is fine here; the adapter swaps it for an empty list.
        adapter = new MeetStatusAdapter(getContext(), members);
        adapter.setOrganizerUid(organizerUid);
        list.setAdapter(adapter);
        emptyView = new StandardEmptyView(getContext());
        emptyView.setTitle(R.string.meet_member_empty);
        root.addView(list);
        // Added last so it draws on top of the list inside the FrameLayout.
        root.addView(emptyView);
        showEmpty();
        return root;
    }

    /**
     * The members to show; the page shows them once its view is made, or at once when it is.
     */
    public void setMembers(List<MemberAble> members) {
        this.members = members;
        // adapter is null until onCreateView runs, and emptyView is created alongside it, so this
        // check also guards showEmpty.
        if (adapter != null) {
            adapter.setMembers(members);
            showEmpty();
        }
    }

    public void setOrganizerUid(String organizerUid) {
        this.organizerUid = organizerUid;
        if (adapter != null) {
            adapter.setOrganizerUid(organizerUid);
        }
    }

    public void setCreatorUid(String creatorUid) {
        // The creator is marked the same way as the organizer.
        setOrganizerUid(creatorUid);
    }

    private void showEmpty() {
        // Judges by this fragment's own field, so a null or empty list shows the empty view.
        emptyView.setVisibility(members == null || members.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
