/*
 * Shows the tracked members as a scrolling list under a count header, reading every row straight
 * from TrailMembersActivity's static list. onCreate wires the back control and builds the list
 * once. The adapter inflates one row per member. Its ViewHolder fills in the avatar, name,
 * department and elapsed tracking time, then attaches two click targets: the avatar opens that
 * person's detail screen and the whole row opens the record detail for their trail. The count and
 * the rows reflect the shared list at the time each is computed.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.workingTrack.ContrailLocation;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;

/**
 * Lists the members held in TrailMembersActivity.trailMembers. It keeps no copy, so the count and
 * every row read that shared static list directly. While the list is null the screen shows no
 * members; TrailMembersActivity.goOnlineList only launches it when the list is set.
 */
public class TrailMemberListActivity extends AppBaseActivity {

    @BindView(R.id.tv_online_count)
    TextView mTvOnlineCount;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * The Intent carries no extras; the data arrives only through
     * TrailMembersActivity.trailMembers, which must be set before launching.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, TrailMemberListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        setupList();
    }

    private void setupList() {
        // A null list counts as zero, so the header reads 0 instead of throwing.
        int onlineCount = TrailMembersActivity.trailMembers == null ? 0 : TrailMembersActivity.trailMembers.size();
        mTvOnlineCount.setText(getString(R.string.trail_online_count, onlineCount));

        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this activity as its context for inflating rows and for starting the
        // detail screens from row clicks.
        OnlineMembersAdapter adapter = new OnlineMembersAdapter(this);

        mRvList.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trail_member_list;
    }

    class OnlineMembersAdapter extends RecyclerView.Adapter<OnlineMembersAdapter.ViewHolder> {

        private Context context;

        public OnlineMembersAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the list itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_member, parent, false));
        }

        @Override
        public void onBindViewHolder(OnlineMembersAdapter.ViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(OnlineMembersAdapter.ViewHolder holder, int position) {
            // getItemCount already reports 0 for a null list, so this guard only matters if the
            // list is cleared after the count was taken; the row then keeps whatever it showed
            // before.
            if (TrailMembersActivity.trailMembers == null) {
                return;
            }
            // position indexes the shared list directly, so rows appear in the order the remote
            // service returned them.
            holder.bind(TrailMembersActivity.trailMembers.get(position));
        }

        @Override
        public int getItemCount() {
            // Uses the same null rule as setupList, so the header count and the number of rows
            // agree for the same list.
            return TrailMembersActivity.trailMembers == null ? 0 : TrailMembersActivity.trailMembers.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.aiv_header)
            AvatarImageView mAivHeader;
            @BindView(com.belrebex.base.R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.tv_dept)
            TextView mTvDept;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(com.belrebex.base.R.id.rl_root)
            View mRlRoot;

            public ViewHolder(View itemView) {
                super(itemView);
                // This fills the five @BindView fields through the companion binding class; it
                // must run before bind() touches any of them.
                ButterKnife.bind(this, itemView);
            }

            /**
             * Holders are recycled, so both click listeners are replaced on every bind; each tap
             * then acts on the member currently shown, not on an earlier one.
             */
            public void bind(ContrailLocation contrailLocation) {
                mAivHeader.setUserAvatar(contrailLocation.getUserName(), contrailLocation.getUid());
                mTvName.setText(contrailLocation.getUserName());
                mTvDept.setText(contrailLocation.getDeptName());

                // The time since the member's start time is formatted by TrailLocationUtil and
                // inserted into the trail_start_time string.
                mTvTime.setText(getString(R.string.trail_start_time,
                        TrailLocationUtil.formatElapsedSince(contrailLocation.getStartTime())));

                // The avatar click is a plain lambda, while the row click below is debounced.
                mAivHeader.setOnClickListener(v -> onHeaderClick(contrailLocation, v));

                // DebouncingOnClickListener drops a second tap that arrives before the first is
                // handled, so one tap opens one record screen.
                mRlRoot.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        RecordDetailActivity.startWithName(context, contrailLocation.getContrailId(),
                                contrailLocation.getUserName());
                    }
                });
            }

            private void onHeaderClick(ContrailLocation contrailLocation, View v) {
                PersonDetailActivity.startByUid(context, contrailLocation.getUserName(), contrailLocation.getUid());
            }
        }
    }

}
