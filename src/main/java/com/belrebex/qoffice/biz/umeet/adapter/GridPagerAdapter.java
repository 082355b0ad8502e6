/*
 * Lays out meeting members in a ViewPager of three-column grid pages with nine cells each; the
 * first cell of the first page is an invite button, so n members fill n+1 cells across
 * ceil((n+1)/9) pages. One GridView per page is built up front and kept in pageViews;
 * notifyDataSetChanged grows or trims that list to the new page count and refreshes every page's
 * MemberGridAdapter. updateStatus merges status updates into the shared members list, records who
 * changed in pendingMembers, moves leavers to the end, redraws, and posts join or leave texts to
 * the activity's handler.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.businesscall.R;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.core.widget.progress.RingProgressView;
import com.belrebex.protocol.phonemeeting.UserMeetingStatus;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;
import java.util.List;

public class GridPagerAdapter extends PagerAdapter {

    private Context context;
    private GroupPhoneCallActivity.CallHandler handler;
    /**
     * Owned by the caller and changed here (states and order); all page math is derived from its
     * current size.
     */
    private final List<PhoneMemberVo> members;
    /**
     * Members whose state changed in the latest updateStatus; cells use it to choose animations,
     * and it stays until the next update clears it.
     */
    private List<PhoneMemberVo> pendingMembers = new ArrayList<>();
    /**
     * One GridView per page, at the index of its page; instantiateItem and destroyItem attach and
     * detach these same objects.
     */
    private List<GridView> pageViews = new ArrayList<>();
    /**
     * True means cells show only avatar and name; the setter does not redraw, so a notify call
     * must follow it.
     */
    private boolean hideStatus = true;
    /**
     * Member count at the last refresh, which notifyDataSetChanged uses to work out how many pages
     * exist now.
     */
    private int memberCount;
    private OnItemClickListener itemClickListener;

    public GridPagerAdapter(Context context, GroupPhoneCallActivity.CallHandler _handler,
                            List<PhoneMemberVo> members) {
        this.context = context;
        this.handler = _handler;
        this.members = members;
        this.hideStatus = true;

        memberCount = this.members.size();

        // getCount fixes the page count, so 12 members give 13 cells and two grids here.
        for (int i = 0; i < this.getCount(); i++) {
            pageViews.add(createPage(i));
        }
    }


    private GridView createPage(int i) {

        GridView v = new GridView(context);
        // Each page has its own grid adapter tied to the page index, which it uses to size itself
        // and pick members.
        BaseAdapter adapter = new MemberGridAdapter(i);

        v.setAdapter(adapter);
        v.setGravity(Gravity.CENTER);
        v.setClickable(true);
        v.setFocusable(true);
        v.setNumColumns(3);
        v.setVerticalSpacing(AppUtils.dipToPx(context, 25));
        // A transparent selector removes the default highlight on touched cells.
        v.setSelector(new ColorDrawable(0));

        return v;
    }

    @Override
    public void notifyDataSetChanged() {

        // Example: growing from 8 to 9 members moves from ceil(9/9)=1 to ceil(10/9)=2 pages, so
        // one grid is appended.
        int oldPageCount = (int) Math.ceil((memberCount + 1) / 9.0);
        int newPageCount = (int) Math.ceil((members.size() + 1) / 9.0);

        if (oldPageCount != newPageCount) {
            if (oldPageCount > newPageCount) {
                // Trims from the end, so the remaining pages keep their grids and indices.
                for (int i = oldPageCount - 1; i >= newPageCount; i--) {
                    pageViews.remove(i);
                }
            } else {
                for (int i = oldPageCount; i < newPageCount; i++) {
                    pageViews.add(createPage(i));
                }
            }
            // The pager is told only when the page count changes; getItemPosition returning
            // POSITION_NONE then makes it rebuild its pages.
            super.notifyDataSetChanged();
        }

        // Updated only after the comparison above, or the next call would take the old page count
        // from the new size.
        memberCount = members.size();

        // Refreshes every page, since a change in size or order can shift members across pages.
        for (GridView v : pageViews) {
            MemberGridAdapter adapter = (MemberGridAdapter) v.getAdapter();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 隐藏成员状态
     */
    public void setHideStatus(boolean hideStatus) {
        this.hideStatus = hideStatus;
    }

    public void updateStatus(List<UserMeetingStatus> list) {
        updateStatus(list, false);
    }

    public void updateStatus(List<UserMeetingStatus> list, boolean isConnected) {

        // Cleared first so the set holds only changes from this batch.
        pendingMembers.clear();

        for (UserMeetingStatus status : list) {

            // Matches by phone, and the break leaves any later member with the same phone
            // untouched.
            for (PhoneMemberVo member : members) {
                if (member.getPhone().equals(status.getMobile())) {
                    // States 0 and 1 count as equal here: 1 to 0 is not a change, while 1 to 2 or
                    // 2 to 3 is.
                    if (status.getConnectStatus() != member.getState() && !(member.getState() <= 1 && status.getConnectStatus() <= 1)) {
                        pendingMembers.add(member);
                    }
                    // State, muted flag and role are written whether or not the member became
                    // pending.
                    member.setState(status.getConnectStatus());

                    member.setisForbidden(status.getIsForbidden());
                    member.setRole(status.getRole());

                    break;
                }
            }
        }

        // With isConnected the batch still updates members, but nothing is reordered, animated or
        // announced.
        if (isConnected) {
            pendingMembers.clear();
        }

        //放到最后面，有动画
        for (PhoneMemberVo member : pendingMembers) {
            // Only pending members now in state 0 or 1 move to the end, in pending order; joiners
            // keep their place.
            if (member.getState() == 1 || member.getState() == 0) {
                members.remove(member);
                //放到最后面
                members.add(member);
            }
        }

        // The redraw follows the reorder so cells show the new order and pending set.
        notifyDataSetChanged();

        //通知加入或离开会议
        notifyStateMessages();

    }

    /**
     * Posts one text per pending member, a second apart by index in the pending list, so three
     * pending members go out at 0, 1000 and 2000 ms; a member in any other state sends nothing but
     * still uses its slot.
     */
    private void notifyStateMessages() {
        for (int i = 0; i < pendingMembers.size(); i++) {
            PhoneMemberVo member = pendingMembers.get(i);

            StringBuilder message = new StringBuilder();

            // States 0 and 1 give the exit text, 2 the join text, and anything else leaves the
            // builder empty.
            switch (member.getState()) {
                case 0:
                case 1:
                    message.append("" + member.getDisplayName() + context.getString(R.string.call_action_exit_metting));
                    break;
                case 2:
                    message.append("" + member.getDisplayName() + context.getString(R.string.call_action_join_in_metting));
                    break;
                default:
                    break;
            }

            if (!message.toString().isEmpty()) {
                // Uses what 0 with the text as obj on the activity's CallHandler.
                Message msg = handler.obtainMessage(0, message.toString());
                handler.sendMessageDelayed(msg, i * 1000);
            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // Always at least one page, so the invite button shows even with no members.
        int viewSize = 1;
        if (!members.isEmpty()) {

            viewSize = (int) Math.ceil((members.size() + 1) / 9.0);
        }
        return viewSize;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the grid itself as the page key, matching the identity test in isViewFromObject.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position picks the stored grid; the object argument is not used.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and re-instantiate pages whenever it is notified.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnItemClickListener {
        /**
         * Receives the cell view plus page and cell index; page 0, index 0 is the invite button.
         */
        void onItemClick(View v, int pageIndex, int index);
    }

    /**
     * Serves the cells of one page; position is the page index, not a cell index.
     */
    class MemberGridAdapter extends BaseAdapter {

        private int position;

        public MemberGridAdapter(int position) {
            this.position = position;
        }

        @Override
        public int getCount() {
            int size;
            // Only the last page may be partial, with (n+1) mod 9 cells and 0 meaning full: 10
            // members give 11 cells and a last page of 2, while 17 members give 18 cells and a
            // last page of 9.
            if (position == GridPagerAdapter.this.getCount() - 1) {
                size = (members.size() + 1) % 9;
                if (size == 0) {
                    size = 9;
                }
            } else {
                size = 9;
            }
            return size;
        }

        @Override
        public Object getItem(int index) {
            // Maps page and cell index to a member through PhoneMeetingUtils.
            return PhoneMeetingUtils.getMemberByPosition(
                    members, position, index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(final int groupIndex, View view, ViewGroup viewGroup) {

            // Cell views are recycled, so each branch below sets the visibility and text it relies
            // on.
            if (view == null) {
                view = View.inflate(context, R.layout.item_groupcalling, null);
            }

            final RingProgressView progressView = ViewHolderUtils.findView(
                    view, R.id.ringProgressView);
            final AvatarImageView avatarImageView = ViewHolderUtils.findView(
                    view, R.id.member_avatar_view);
            avatarImageView.setRadius(0);
            final TextView tvState = ViewHolderUtils.findView(view,
                    R.id.phone_state_tv);
            final ImageView ivRole = ViewHolderUtils.findView(view,
                    R.id.member_role_iv);
            TextView tvName = ViewHolderUtils.findView(view, R.id.member_name_tv);
            final View convertView = view;

            // Set again on each bind so a click reports the current page and cell index; the
            // debouncing listener drops rapid repeat taps.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(convertView, position, groupIndex);
                    }
                }
            });

            //第一页第一个  添加按钮  不显示状态
            if (this.position == 0 && groupIndex == 0) {
                // The invite cell still goes through the click listener set above, reported as
                // page 0, index 0.
                avatarImageView.setImageResource(R.drawable.group_call_add_btn_bg);
                tvState.setVisibility(View.GONE);
                ivRole.setVisibility(View.GONE);
                tvName.setTextColor(context.getResources().getColor(R.color.c_white));

                // The number shown is 19 minus the member count, so 15 members show 4.
                tvName.setText(String.format(context.getString(R.string.invite_member_num), 
                                           (19 - members.size())));

                int leftCount = 19 - members.size();
                // At zero or below, the cell is drawn dimmed with a disabled image.
                if (leftCount <= 0) {
                    tvName.setTextColor(context.getResources().getColor(R.color.c_gray5));
                    avatarImageView.setImageResource(R.drawable.add_disable_bg);
                }

                return view;
            }

            // Every cell after the invite button holds a member, cast from what getItem returns.
            PhoneMemberVo member = (PhoneMemberVo) getItem(groupIndex);
            // Members with fromType 2 get their avatar from a business-card image; all others by
            // user id.
            if(member.getFromType() == 2) {
                avatarImageView.setAvatarByUidAndUrl(member.getDisplayName(), member.getBussinessCardIV());
            }else {
                avatarImageView.setUserAvatar(member.getDisplayName(),
                        member.getUserId());
            }

            tvName.setText(member.getDisplayName());

            //隐藏状态
            if (hideStatus) {
                // With status hidden, the cell ends here, showing only avatar and name.
                tvState.setVisibility(View.GONE);
                ivRole.setVisibility(View.GONE);
                return view;
            }

            // Reset because state 2 dims the ring to 0.8 and the view may be reused.
            progressView.setAlpha(1f);

            //状态不变的情况下，进行状态显示工作
            if (!pendingMembers.contains(member)) {
                // Members without a change stop any animation left on a recycled view before being
                // drawn statically.
                progressView.clearAnimation();
                tvState.clearAnimation();

                switch (member.getState()) {
                    //未通知    加入
                    case 2:
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setAlpha(0.8f);
                        tvState.setVisibility(View.GONE);
                        tvName.setTextColor(context.getResources().getColor(R.color.c_gray3));
                        break;
                    //已离开
                    case 0:
                    case 1:
                        progressView.setVisibility(View.GONE);
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(R.string.call_over);
                        tvName.setTextColor(context.getResources().getColor(R.color.c_gray5));
                        break;
                    //呼叫中
                    case 3:
                        progressView.setVisibility(View.GONE);
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(R.string.ringing);
                        tvName.setTextColor(context.getResources().getColor(R.color.c_gray5));
                        break;
                    default:
                        break;
                }
            } else {
                //状态改变的情况下，动画效果
                switch (member.getState()) {
                    case 2:
                        // Only a join animates; leave and ringing are drawn as in the static case.
                        PhoneMeetingUtils.animateProgressFadeOut(progressView, tvState);
                        tvName.setTextColor(context.getResources().getColor(R.color.c_gray3));
                        break;
                    case 0:
                    case 1:
                        progressView.setVisibility(View.GONE);
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(R.string.call_over);
                        tvName.setTextColor(context.getResources().getColor(R.color.c_gray5));
                        break;
                    case 3:
                        progressView.setVisibility(View.GONE);
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(R.string.ringing);
                        tvName.setTextColor(context.getResources().getColor(R.color.c_gray5));
                        break;
                    default:
                        break;
                }
            }


            // Role 2 takes precedence over the muted flag, and neither icon shows unless the
            // member is in state 2.
            if (member.getRole() == 2 && member.getState() == 2) {
                //主持人
                ivRole.setImageResource(R.drawable.dfth_thmb_zcr);
                ivRole.setVisibility(View.VISIBLE);
            } else if (member.isForbidden() && member.getState() == 2) {
                //已禁言
                ivRole.setImageResource(R.drawable.dfth_thmb_yjy);
                ivRole.setVisibility(View.VISIBLE);
            } else {
                ivRole.setVisibility(View.GONE);
            }
            return view;
        }
    }

}
