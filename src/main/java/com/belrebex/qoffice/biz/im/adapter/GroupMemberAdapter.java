/*
 * Binds group members into list rows for several screens. Each row shows an avatar, a name, an
 * optional subtitle, an optional letter section header and a checkbox. viewMode decides which
 * extra rules apply: greying out the current user, disabling members who cannot be picked, role
 * badges, an activation button or keyword highlighting. Callers configure the adapter through its
 * setters, passing maps keyed by member uid for selected, excluded and subtitle data. They also
 * pass click listeners, which get the row's member through the view tag. showRoleBadge is static
 * and needs only a group, a member and an image view.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.component.AppContext;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.widget.letter.GroupMemberLetterIndexer;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;
import java.util.Map;

public class GroupMemberAdapter extends BaseListAdapter<GroupMemberVo> {

    private View.OnClickListener statusClickListener;
    private View.OnClickListener contentClickListener;
    private View.OnLongClickListener contentLongClickListener;
    /**
     * Both maps are keyed by member uid; selectedMembers drives the checkbox state, and
     * excludedMembers disables rows in view mode 12.
     */
    private Map<String, GroupMemberVo> selectedMembers;
    private Map<String, GroupMemberVo> excludedMembers;
    private Map<String, String> subTitles;
    private GroupMemberLetterIndexer alphaIndexer;
    /**
     * A value of 1 hides the checkbox; any other value shows it, checked when the member's uid is
     * in selectedMembers.
     */
    private int selectMode;
    /**
     * Chooses the extra row rules in getView: 2 and 3 grey out the current user, 5 disables
     * members who cannot be picked, 7 highlights the keyword, 9 and 10 show role badges, and 12
     * disables excluded members.
     */
    private int viewMode;
    /**
     * Read only in view mode 5, to ask whether a member already manages this organization.
     */
    private long orgId;
    private String highlightKeyword;
    private GroupVo group;

    public GroupMemberAdapter(Context c, List<GroupMemberVo> data, GroupMemberLetterIndexer alphaIndexer, int selectMode, int viewMode) {
        super(c, data);
        this.alphaIndexer = alphaIndexer;
        this.selectMode = selectMode;
        this.viewMode = viewMode;
    }

    public void setStatusClickListener(View.OnClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }

    public void setContentClickListener(View.OnClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setContentLongClickListener(View.OnLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }


    public void setExcludedMembers(Map<String, GroupMemberVo> excludedMembers) {
        this.excludedMembers = excludedMembers;
    }

    public void setSubTitles(Map<String, String> subTitles) {
        this.subTitles = subTitles;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setHighlightKeyword(String keyword) {
        this.highlightKeyword = keyword;
    }

    public void setSelectedMembers(Map<String, GroupMemberVo> selectedMembers) {
        this.selectedMembers = selectedMembers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.phone_list_item, null);
        }
        GroupMemberVo m = list.get(position);
        TextView tvTitle = (TextView) ViewHolderUtils.get(view,
                R.id.tv_title);
        TextView tvSubTitle = (TextView) ViewHolderUtils.get(view,
                R.id.tv_sub_title);
        final AvatarImageView imgAvatar = (AvatarImageView) ViewHolderUtils.get(view, R.id.img_avatar);

        CheckBox ckb = (CheckBox) ViewHolderUtils.get(view, R.id.check_box);
        final View sectionLayout = ViewHolderUtils.get(view, R.id.section_layout);
        TextView section = (TextView) ViewHolderUtils.get(view, R.id.contacts_list_item_section_tv);
        // A non-negative section index from the indexer shows the header with that section's
        // letter; -1, which is also used when no indexer is set, hides it.
        int section_index = -1;
        if (alphaIndexer != null) {
            section_index = alphaIndexer.getAlphaSession(position);
        }
        if (section_index >= 0) {
            sectionLayout.setVisibility(View.VISIBLE);
            section.setText(alphaIndexer.getSessionAlpha(section_index));
        } else {
            sectionLayout.setVisibility(View.GONE);
        }
        View contentLayout = ViewHolderUtils.get(view, R.id.content_layout);
        // The member is stored as the view tag so the click and long-click listeners can tell
        // which row was touched.
        if (contentClickListener != null) {
            contentLayout.setTag(m);
            contentLayout.setOnClickListener(contentClickListener);
        }
        if (contentLongClickListener != null) {
            contentLayout.setTag(m);
            contentLayout.setOnLongClickListener(contentLongClickListener);
        }
        // The subtitle is looked up by uid. It is hidden when the map is missing or holds no
        // non-empty text for this member.
        if (subTitles != null) {
            String subTitle = subTitles.get(m.uid);
            if (!TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(subTitle);
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        imgAvatar.setUserAvatar(m.name, m.uid);
        if (viewMode == 2 || viewMode == 3) {
            // the current user cannot be picked
            if (m.uid.equals(AccountManager.getInstance().getUserId())) {
                tvTitle.setTextColor(context.getResources().getColor(R.color.c_gray4));
                imgAvatar.setAlpha(0.7f);
                ckb.setEnabled(false);
            } else {
                tvTitle.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
                imgAvatar.setAlpha(1f);
                ckb.setEnabled(true);
            }
        }
        // The checks run in this order, so a member who is both inactive and has no phone is shown
        // as not logged in. Only members who pass all three checks are shown normally.
        if (viewMode == 5) {
            if (!m.isActive) {
                // Appending an empty string passes a non-null text even when the name is null.
                AppHelper.showDisabledItem(m.name + "", context.getString(R.string.not_logined), tvTitle, imgAvatar, ckb);
            } else if (AccountManager.getInstance().isOrgManager(orgId, m.uid)) {
                AppHelper.showDisabledItem(m.name + "", AppContext.getContext().getString(R.string.has_managed), tvTitle, imgAvatar, ckb);
            } else if (TextUtils.isEmpty(m.phone)) {
                AppHelper.showDisabledItem(m.name + "", AppContext.getContext().getString(R.string.no_phone), tvTitle, imgAvatar, ckb);
            } else {
                tvTitle.setText(m.name);
                tvTitle.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
                imgAvatar.setAlpha(1f);
            }
        } else {
            tvTitle.setText(m.name);
        }

        // Once selectedMembers is set in this mode, excludedMembers must be set too, because it is
        // read here without a null check.
        if (viewMode == 12 && selectedMembers != null) {
            if (excludedMembers.containsKey(m.uid)) {
                AppHelper.showDisabledItem(m.name, "", tvTitle, imgAvatar, ckb);
            } else {
                tvTitle.setText(m.name);
                tvTitle.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
                imgAvatar.setAlpha(1f);
            }
        }

        if (viewMode == 9) {
            ImageView badge = (ImageView) ViewHolderUtils.get(view, R.id.img_badge);
            showRoleBadge(group, m, badge);
            View line = ViewHolderUtils.get(view, R.id.line);
            line.setVisibility(View.VISIBLE);
        }

        // Inactive members get a visible status button tagged with the member, and
        // statusClickListener receives that tag on a tap; for active members the button is hidden.
        if (viewMode == 10) {
            ImageView badge = (ImageView) ViewHolderUtils.get(view, R.id.img_badge);
            showRoleBadge(group, m, badge);
            View line = ViewHolderUtils.get(view, R.id.line);
            line.setVisibility(View.VISIBLE);
            TextView status = (TextView) ViewHolderUtils.get(view, R.id.status);
            if (!m.isActive) {
                status.setVisibility(View.VISIBLE);
                status.setText(context.getString(R.string.active_hint_btn));
                status.setTextColor(context.getResources().getColor(R.color.c_brand));
                status.setBackgroundResource(R.drawable.guide_btn_bg_left2);
                status.setTag(m);
                if (statusClickListener != null) {
                    status.setOnClickListener(statusClickListener);
                }
            } else {
                status.setVisibility(View.GONE);
                status.setText("");
            }
        }

        if (viewMode == 7) {
            // Replaces the plain title set above with the result of AppHelper.setHighlightText,
            // which also receives highlightKeyword.
            AppHelper.setHighlightText(tvTitle, m.name, highlightKeyword);
            View line = ViewHolderUtils.get(view, R.id.line);
            line.setVisibility(View.VISIBLE);
        }

        if (selectMode == 1) {
            ckb.setVisibility(View.GONE);
        } else {
            ckb.setVisibility(View.VISIBLE);

            if (selectedMembers != null && selectedMembers.containsKey(m.uid)) {
                ckb.setChecked(true);
            } else {
                ckb.setChecked(false);
            }
        }
        return view;
    }

    /**
     * Does nothing when group is null. Otherwise it hides the badge first, so a recycled row shows
     * no badge unless one of the rules below applies.
     */
    public static void showRoleBadge(GroupVo group, GroupMemberVo m, ImageView badge) {
        if (group == null) {
            return;
        }

        badge.setVisibility(View.GONE);

        if (group.isDepartmentGroup()) {
            // Department groups take the badge from the member's admin role: 0 or 5 shows the
            // enterprise-admin tag, 3 shows the department-admin tag, and -1 or any other value
            // shows none.
            int role = AccountManager.getInstance().getAdminRoleType(group.orgId, group.departmentId, m.uid);
            if (role == -1) {
                // no badge
            } else if (role == 0 || role == 5) {
                badge.setVisibility(View.VISIBLE);
                badge.setImageResource(R.drawable.tag_enterprise_admin);
            } else if (role == 3) {
                badge.setVisibility(View.VISIBLE);
                badge.setImageResource(R.drawable.tag_dep_admin);
            }
        } else if (!group.isSecurit() && !TextUtils.isEmpty(group.createId) && group.createId.equals(m.uid)) {
            badge.setVisibility(View.VISIBLE);
            badge.setImageResource(R.drawable.tag_qz);
        }
    }
}
