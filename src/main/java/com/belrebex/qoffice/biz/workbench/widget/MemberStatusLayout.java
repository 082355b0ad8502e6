/*
 * A vertical custom view that inflates a fixed layout holding a title, a count and five member
 * slots, each an avatar plus a name, and fills those slots from a member list. Every constructor
 * calls initViews, which inflates the layout and caches the child views; the public setters then
 * write only into those cached views. setMembers hides the whole view for an empty list. Otherwise
 * it writes the list size into the count, blanks all five slots, then reveals and fills one slot
 * per member in list order, up to five. setTitleMembersAndCount calls setMembers first, so its
 * explicit count replaces the list size.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.router.AccountUtils;
import com.belrebex.router.model.MemberAble;

import java.util.List;

public class MemberStatusLayout extends LinearLayout {
    private LinearLayout titleLayout;
    private TextView titleTv;
    private TextView numTv;
    private LinearLayout showMemberLayout;
    /**
     * Slots come in triples of layout, avatar and name, and slot n always shows list element n-1,
     * so the fields and the switch in setMembers must stay in step.
     */
    private LinearLayout member1Layout;
    private AvatarImageView member1AvatarView;
    private TextView member1NameTv;
    private LinearLayout member2Layout;
    private AvatarImageView member2AvatarView;
    private TextView member2NameTv;
    private LinearLayout member3Layout;
    private AvatarImageView member3AvatarView;
    private TextView member3NameTv;
    private LinearLayout member4Layout;
    private AvatarImageView member4AvatarView;
    private TextView member4NameTv;
    private LinearLayout member5Layout;
    private AvatarImageView member5AvatarView;
    private TextView member5NameTv;

    public MemberStatusLayout(Context context) {
        super(context);
        // Each constructor must end with initViews, because every setter dereferences the cached
        // child fields and would throw if they were still null.
        initViews();
    }

    public MemberStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MemberStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * inflate with this as the root attaches the layout's children directly to this view, which is
     * why the findViewById lookups that follow can find them.
     */
    private void initViews() {
        inflate(getContext(), R.layout.item_member_status, this);
        setOrientation(LinearLayout.VERTICAL);
        titleLayout = (LinearLayout) findViewById(R.id.status_type_title_layout);
        titleTv = (TextView) findViewById(R.id.status_type_title_tv);
        numTv = (TextView) findViewById(R.id.status_type_num_tv);
        showMemberLayout = (LinearLayout) findViewById(R.id.show_member_layout);
        member1Layout = (LinearLayout) findViewById(R.id.member1_layout);
        member1AvatarView = (AvatarImageView) findViewById(R.id.member1_avatar_view);
        member1NameTv = (TextView) findViewById(R.id.member1_name_tv);
        member2Layout = (LinearLayout) findViewById(R.id.member2_layout);
        member2AvatarView = (AvatarImageView) findViewById(R.id.member2_avatar_view);
        member2NameTv = (TextView) findViewById(R.id.member2_name_tv);
        member3Layout = (LinearLayout) findViewById(R.id.member3_layout);
        member3AvatarView = (AvatarImageView) findViewById(R.id.member3_avatar_view);
        member3NameTv = (TextView) findViewById(R.id.member3_name_tv);
        member4Layout = (LinearLayout) findViewById(R.id.member4_layout);
        member4AvatarView = (AvatarImageView) findViewById(R.id.member4_avatar_view);
        member4NameTv = (TextView) findViewById(R.id.member4_name_tv);
        member5Layout = (LinearLayout) findViewById(R.id.member5_layout);
        member5AvatarView = (AvatarImageView) findViewById(R.id.member5_avatar_view);
        member5NameTv = (TextView) findViewById(R.id.member5_name_tv);
    }

    // The current user is shown as "me" instead of by name.
    private String getMemberDisplayName(MemberAble memeber) {
        // A member counts as the current user only when its uid equals AccountUtils.getMyUid(); a
        // member with a null uid falls through to its plain name.
        if (AccountUtils.getMyUid().equals(memeber.getUid())) {
            return getContext().getString(R.string.me);
        } else {
            return memeber.getName();
        }
    }

    /**
     * For a null or empty list the whole view, title included, becomes GONE. For a non-empty list
     * the count shows the full size, so a list of 7 displays "7" even though only five members are
     * drawn.
     */
    public void setMembers(List<MemberAble> members) {
        if (CollectionUtils.isEmpty(members)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            numTv.setText(String.valueOf(members.size()));
            // Resetting every slot first keeps a shorter list from leaving stale members behind,
            // e.g. 5 members followed by 2 would otherwise keep slots 3 to 5 showing. INVISIBLE,
            // unlike GONE, keeps each slot's space, so filled slots stay where they are.
            member1Layout.setVisibility(INVISIBLE);
            member2Layout.setVisibility(INVISIBLE);
            member3Layout.setVisibility(INVISIBLE);
            member4Layout.setVisibility(INVISIBLE);
            member5Layout.setVisibility(INVISIBLE);
            // At most five members are shown.
            switch (members.size()) {
                case 1:
                    member1Layout.setVisibility(VISIBLE);
                    member1AvatarView.setUserAvatar(members.get(0).getName(), members.get(0).getUid());
                    member1NameTv.setText(getMemberDisplayName(members.get(0)));
                    break;
                case 2:
                    member1Layout.setVisibility(VISIBLE);
                    member1AvatarView.setUserAvatar(members.get(0).getName(), members.get(0).getUid());
                    member1NameTv.setText(getMemberDisplayName(members.get(0)));

                    member2Layout.setVisibility(VISIBLE);
                    member2AvatarView.setUserAvatar(members.get(1).getName(), members.get(1).getUid());
                    member2NameTv.setText(getMemberDisplayName(members.get(1)));
                    break;
                case 3:
                    member1Layout.setVisibility(VISIBLE);
                    member1AvatarView.setUserAvatar(members.get(0).getName(), members.get(0).getUid());
                    member1NameTv.setText(getMemberDisplayName(members.get(0)));

                    member2Layout.setVisibility(VISIBLE);
                    member2AvatarView.setUserAvatar(members.get(1).getName(), members.get(1).getUid());
                    member2NameTv.setText(getMemberDisplayName(members.get(1)));

                    member3Layout.setVisibility(VISIBLE);
                    member3AvatarView.setUserAvatar(members.get(2).getName(), members.get(2).getUid());
                    member3NameTv.setText(getMemberDisplayName(members.get(2)));
                    break;
                case 4:
                    member1Layout.setVisibility(VISIBLE);
                    member1AvatarView.setUserAvatar(members.get(0).getName(), members.get(0).getUid());
                    member1NameTv.setText(getMemberDisplayName(members.get(0)));

                    member2Layout.setVisibility(VISIBLE);
                    member2AvatarView.setUserAvatar(members.get(1).getName(), members.get(1).getUid());
                    member2NameTv.setText(getMemberDisplayName(members.get(1)));

                    member3Layout.setVisibility(VISIBLE);
                    member3AvatarView.setUserAvatar(members.get(2).getName(), members.get(2).getUid());
                    member3NameTv.setText(getMemberDisplayName(members.get(2)));

                    member4Layout.setVisibility(VISIBLE);
                    member4AvatarView.setUserAvatar(members.get(3).getName(), members.get(3).getUid());
                    member4NameTv.setText(getMemberDisplayName(members.get(3)));
                    break;
                // Reached for five or more members, because empty lists returned earlier; only
                // indices 0 to 4 are read and any further members appear only in the count.
                default:
                    member1Layout.setVisibility(VISIBLE);
                    member1AvatarView.setUserAvatar(members.get(0).getName(), members.get(0).getUid());
                    member1NameTv.setText(getMemberDisplayName(members.get(0)));

                    member2Layout.setVisibility(VISIBLE);
                    member2AvatarView.setUserAvatar(members.get(1).getName(), members.get(1).getUid());
                    member2NameTv.setText(getMemberDisplayName(members.get(1)));

                    member3Layout.setVisibility(VISIBLE);
                    member3AvatarView.setUserAvatar(members.get(2).getName(), members.get(2).getUid());
                    member3NameTv.setText(getMemberDisplayName(members.get(2)));

                    member4Layout.setVisibility(VISIBLE);
                    member4AvatarView.setUserAvatar(members.get(3).getName(), members.get(3).getUid());
                    member4NameTv.setText(getMemberDisplayName(members.get(3)));

                    member5Layout.setVisibility(VISIBLE);
                    member5AvatarView.setUserAvatar(members.get(4).getName(), members.get(4).getUid());
                    member5NameTv.setText(getMemberDisplayName(members.get(4)));
                    break;
            }
        }
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitleAndMembers(String title, List<MemberAble> members) {
        setTitle(title);
        setMembers(members);
    }

    /**
     * The count is written after setMembers, so it overrides the list size, e.g. five members with
     * count 12 display "12". It is written even when an empty list has made the view GONE.
     */
    public void setTitleMembersAndCount(String title, List<MemberAble> members, int count) {
        setTitle(title);
        setMembers(members);
        numTv.setText(String.valueOf(count));
    }
}
