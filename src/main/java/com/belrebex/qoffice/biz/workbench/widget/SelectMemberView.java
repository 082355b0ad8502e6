/*
 * A row view that shows a title, an optional subtitle and icon, up to three avatars of a selected
 * member list plus an overflow label, and launches a member-selection screen when tapped. The
 * constructor inflates view_select_member into itself, binds the annotated fields through
 * ButterKnife, then reads four styled attributes and applies them. A selection arrives through
 * setSelectMember or setMemberAbles; both replace selectedMembers and redraw the avatars, and
 * getSelectMember hands that same list back. setMembersClickAction installs a tap handler that
 * reads selectedMembers at click time and opens one of two activities, passing count.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.MemberAble;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberView extends LinearLayout {
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.belrebex.didi.R.id.member1_avatar_view)
    AvatarImageView member1AvatarView;
    @BindView(com.belrebex.didi.R.id.member2_avatar_view)
    AvatarImageView member2AvatarView;
    @BindView(com.belrebex.didi.R.id.member3_avatar_view)
    AvatarImageView member3AvatarView;
    @BindView(R.id.members_count_tv)
    TextView membersCountTv;
    @BindView(R.id.add_member_fi)
    FontIcon addMemberFi;
    @BindView(R.id.members_layout)
    LinearLayout membersLayout;
    @BindView(com.belrebex.base.R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(com.belrebex.base.R.id.fi_icon)
    FontIcon mFontIcon;

    /**
     * Can be a caller's own list, since setSelectMember stores the reference it receives, and can
     * become null through setSelectMember(null).
     */
    private List<UserVo> selectedMembers = new ArrayList<>();
    /**
     * Passed unchanged to both selection activities by the click handler; setCount is the only
     * thing that changes it.
     */
    private int count = 500;

    private String title;
    private String subTitle;
    private int titleSize;
    private String iconText;

    private Context context;

    public SelectMemberView(Context context) {
        this(context, null);
    }

    public SelectMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. The view returned by inflate is this view, so binding
     * it fills this instance's fields, and that binding has to happen before applyAttributes
     * touches them.
     */
    public SelectMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_select_member, this);
        ButterKnife.bind(view);

        // The attributes are read by position in the SelectMemberView styleable: 2 is the title, 1
        // the subtitle, 3 the title size with -1 meaning "not set", and 0 the icon text.
        // Reordering that styleable would swap these values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.belrebex.uban.R.styleable.SelectMemberView);
        title = typedArray.getString(2);
        subTitle = typedArray.getString(1);
        titleSize = typedArray.getDimensionPixelSize(3, -1);
        iconText = typedArray.getString(0);
        typedArray.recycle();
        applyAttributes();
    }

    /**
     * The list is kept by reference, so later edits by the caller show up in getSelectMember.
     * Because getSelectMember casts to ArrayList, a non-empty list passed here needs to be an
     * ArrayList.
     */
    public void setSelectMember(List<UserVo> userVoList) {
        selectedMembers = userVoList;
        refreshMemberAvatars();
    }

    /**
     * Each member becomes a new UserVo with its name and its uid parsed by Long.valueOf, so a uid
     * that is not a decimal number throws NumberFormatException. A null or empty input leaves an
     * empty list and hides every avatar.
     */
    public <T extends MemberAble> void setMemberAbles(List<T> members) {
        selectedMembers = new ArrayList<>();
        if (!CollectionUtils.isEmpty(members)) {
            for (T t : members) {
                UserVo userVo = new UserVo();
                userVo.uid = Long.valueOf(t.getUid());
                userVo.name = t.getName();
                selectedMembers.add(userVo);
            }
        }
        refreshMemberAvatars();
    }

    /**
     * A null listener hides the add icon but keeps its space; a non-null one never shows the icon
     * again, so after a null call the icon stays hidden.
     */
    public void setMyOnClickListener(View.OnClickListener onClickListener) {
        membersLayout.setOnClickListener(onClickListener);
        if (onClickListener == null) {
            addMemberFi.setVisibility(INVISIBLE);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * An empty or null selection is replaced by a fresh list that is also stored, so callers
     * always get a non-null list that is the same object the view holds.
     */
    public ArrayList<UserVo> getSelectMember() {
        if (CollectionUtils.isEmpty(selectedMembers)) {
            selectedMembers = new ArrayList<>();
        }

        return (ArrayList<UserVo>) selectedMembers;
    }

    public boolean hasSelectedMembers() {
        return selectedMembers != null && selectedMembers.size() > 0;
    }

    /**
     * A title size of -1 keeps the layout's own size. Otherwise the pixel value from
     * getDimensionPixelSize is applied as raw pixels, so it is not scaled a second time. An empty
     * or missing icon text removes the icon with GONE.
     */
    private void applyAttributes() {
        tvTitle.setText(title);
        if (titleSize != -1) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        setSubTitle(subTitle);
        if (TextUtils.isEmpty(iconText)) {
            mFontIcon.setVisibility(GONE);
        } else {
            mFontIcon.setVisibility(VISIBLE);
            mFontIcon.setText(iconText);
        }
    }

    /**
     * A null or empty subtitle collapses the subtitle view with GONE instead of leaving an empty
     * line.
     */
    public void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            mTvSubTitle.setVisibility(VISIBLE);
            mTvSubTitle.setText(subTitle);
        } else {
            mTvSubTitle.setVisibility(GONE);
        }
    }

    /**
     * Replaces any listener set by setMyOnClickListener, and the debouncing listener drops rapid
     * repeat taps. type is both forwarded to SelectPersonActivity and checked against 1004 for the
     * analytics event, while selectType goes only to SelectReceiverActivity.
     */
    public void setMembersClickAction(Activity activity, int type, int selectType) {
        membersLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (1004 == type) {
                    Analytics.onEvent(AnalyticsEvents.selectMemberClick);
                }
                // Edit the existing selection if there is one, otherwise start a new selection.
                if (selectedMembers != null && selectedMembers.size() > 0) {
                    // A copy of the selection is sent, so the launched screen does not share the
                    // stored list.
                    SelectReceiverActivity.startForResult(activity, 1, count,
                            0, 433, new ArrayList<UserVo>(selectedMembers), selectType);
                } else {
                    SelectPersonActivity.startForResult(activity, 1, count, 0, 433, type);
                }
            }
        });
    }

    /**
     * Shows the caller's text in place of the avatars by hiding all three. The next
     * refreshMemberAvatars hides this text again and restores the avatars.
     */
    public void setCountTv(String countTv) {
        membersCountTv.setVisibility(VISIBLE);
        membersCountTv.setText(countTv);
        member1AvatarView.setVisibility(GONE);
        member2AvatarView.setVisibility(GONE);
        member3AvatarView.setVisibility(GONE);
    }

    /**
     * Everything is hidden first, then sizes 1 to 3 show that many avatars. Larger sizes show the
     * first three plus task_member_more formatted with the total, e.g. 5 members show three
     * avatars and the label built from 5. A null list leaves everything hidden.
     */
    private void refreshMemberAvatars() {
        membersCountTv.setVisibility(GONE);
        member1AvatarView.setVisibility(GONE);
        member2AvatarView.setVisibility(GONE);
        member3AvatarView.setVisibility(GONE);
        if (!CollectionUtils.isEmpty(selectedMembers)) {
            switch (selectedMembers.size()) {
                case 1:
                    member1AvatarView.setUserAvatar(selectedMembers.get(0).name, String.valueOf(selectedMembers.get(0).uid));
                    member1AvatarView.setVisibility(VISIBLE);
                    break;
                case 2:
                    member1AvatarView.setUserAvatar(selectedMembers.get(0).name, String.valueOf(selectedMembers.get(0).uid));
                    member2AvatarView.setUserAvatar(selectedMembers.get(1).name, String.valueOf(selectedMembers.get(1).uid));
                    member1AvatarView.setVisibility(VISIBLE);
                    member2AvatarView.setVisibility(VISIBLE);
                    break;
                case 3:
                    member1AvatarView.setUserAvatar(selectedMembers.get(0).name, String.valueOf(selectedMembers.get(0).uid));
                    member2AvatarView.setUserAvatar(selectedMembers.get(1).name, String.valueOf(selectedMembers.get(1).uid));
                    member3AvatarView.setUserAvatar(selectedMembers.get(2).name, String.valueOf(selectedMembers.get(2).uid));
                    member1AvatarView.setVisibility(VISIBLE);
                    member2AvatarView.setVisibility(VISIBLE);
                    member3AvatarView.setVisibility(VISIBLE);
                    break;
                default:
                    member1AvatarView.setUserAvatar(selectedMembers.get(0).name, String.valueOf(selectedMembers.get(0).uid));
                    member2AvatarView.setUserAvatar(selectedMembers.get(1).name, String.valueOf(selectedMembers.get(1).uid));
                    member3AvatarView.setUserAvatar(selectedMembers.get(2).name, String.valueOf(selectedMembers.get(2).uid));
                    membersCountTv.setText(String.format(context.getString(R.string.task_member_more), selectedMembers.size()));
                    member1AvatarView.setVisibility(VISIBLE);
                    member2AvatarView.setVisibility(VISIBLE);
                    member3AvatarView.setVisibility(VISIBLE);
                    membersCountTv.setVisibility(VISIBLE);
                    break;
            }
        }
    }
}
