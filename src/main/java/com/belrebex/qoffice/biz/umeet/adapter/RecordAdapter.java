/*
 * Adapts a list of phone call records to a RecyclerView. The list has one header row, then either
 * an empty placeholder or one row per record followed by a closing explanation row. The header
 * shows the remaining-time value and, when at least five members are supplied, five quick-contact
 * avatars; the setters for both refresh the whole list. Record rows read the shared records list,
 * shifted by one to skip the header, and store each record as a view tag so click handlers can
 * read it back. Clicks start calls or open detail and member screens, and a long press offers
 * deletion through the record repository.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderMemberHelper;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneSelectActivity;
import com.belrebex.qoffice.biz.umeet.RecordDetailActivity;
import com.belrebex.qoffice.biz.umeet.SinglePhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneRecordRepository;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.router.service.ContactService;
import com.belrebex.uban.UrlConfig;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type ids: getItemViewType picks one per position, and onCreateViewHolder
     * inflates the matching layout.
     */
    private static final int ITEM_HEADER = 1;
    private static final int ITEM_RECORD = 3;
    private static final int ITEM_EMPTY = 2;
    private static final int ITEM_EXPLAIN = 4;

    private Context context;
    private List<PhoneRecordVo> records;
    /**
     * -1 means there is no remaining time to show; any negative value hides the left-time layout
     * in the header.
     */
    private int leftTime = -1;
    private List<PhoneMemberVo> members;
    /**
     * The empty row reads this on bind. It defaults to hidden, using INVISIBLE so the row still
     * takes up space.
     */
    private boolean emptyVisible = false;

    public RecordAdapter(Context context, List<PhoneRecordVo> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * This does not notify the adapter, so the change appears only when the empty row is next
     * bound, for example after setLeftTime or setMembers.
     */
    public void setEmptyVisible(boolean visible) {
        this.emptyVisible = visible;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
        notifyDataSetChanged();
    }

    public void setMembers(List<PhoneMemberVo> members) {
        this.members = members;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecordViewHolder recordViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case ITEM_HEADER:
                View headerView = inflater.inflate(R.layout.head_frequence_phone, parent, false);
                return new HeaderViewHolder(headerView);
            case ITEM_EMPTY:
                View view = inflater.inflate(R.layout.empty_phone_record, parent, false);
                // When the RecyclerView already has a first child (the header), the empty row is
                // sized to the parent's width and to the parent's height minus that child's
                // height, so it fills the rest of the list. For example, a 1600 px parent with a
                // 400 px header gives a 1200 px empty row. With no child yet, the inflated layout
                // params are kept.
                if (parent != null && null != parent.getChildAt(0)) {
                    int height = parent.getMeasuredHeight() - parent.getChildAt(0).getMeasuredHeight();
                    int width = parent.getMeasuredWidth();
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
                    view.setLayoutParams(params);
                }
                return new EmptyViewHolder(view);
            case ITEM_RECORD:
                View item = inflater.inflate(R.layout.phone_record_item, parent, false);
                recordViewHolder = new RecordViewHolder(item);
                // Only the record case breaks to the shared return below; every other listed case
                // returns directly.
                break;


            case ITEM_EXPLAIN:
                View explainView = inflater.inflate(R.layout.item_phone_explain, parent, false);
                return new ExplainViewHolder(explainView);

        }
        return recordViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.refresh();
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.refresh();
        } else if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            // Position 0 is the header, so record i sits at adapter position i + 1.
            PhoneRecordVo recordVo = records.get(position - 1);
            recordViewHolder.bindRecord(recordVo);
        }
    }

    @Override
    public int getItemCount() {
        // With no records the list holds the header plus the empty row. Otherwise it holds the
        // header, each record and the explanation row, so 3 records give 5 items.
        if (CollectionUtils.isEmpty(records)) {
            return 2;
        }
        return records.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks matters: position 0 is the header even when there are no records.
        // With records, the last position (records.size() + 1) is the explanation row and every
        // position between is a record. With 3 records, positions 1 to 3 are records and 4 is the
        // explanation.
        if (position == 0) {
            return ITEM_HEADER;
        } else if (CollectionUtils.isEmpty(records)) {
            return ITEM_EMPTY;
        } else if (position == getItemCount() - 1) {
            return ITEM_EXPLAIN;
        }
        return ITEM_RECORD;
    }


    /**
     * The header row holder shows the remaining time and five frequent-contact slots, and each
     * slot carries its member as a tag.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.left_time_tv)
        TextView leftTimeTv;
        @BindView(R.id.left_time_layout)
        RelativeLayout leftTimeLayout;
        @BindView(R.id.avatar0_view)
        AvatarImageView avatar0View;
        @BindView(R.id.name0_tv)
        TextView name0Tv;
        @BindView(R.id.avatar0_layout)
        LinearLayout avatar0Layout;
        @BindView(R.id.avatar1_view)
        AvatarImageView avatar1View;
        @BindView(R.id.name1_tv)
        TextView name1Tv;
        @BindView(R.id.avatar1_layout)
        LinearLayout avatar1Layout;
        @BindView(R.id.avatar2_view)
        AvatarImageView avatar2View;
        @BindView(R.id.name2_tv)
        TextView name2Tv;
        @BindView(R.id.avatar2_layout)
        LinearLayout avatar2Layout;
        @BindView(R.id.avatar3_view)
        AvatarImageView avatar3View;
        @BindView(R.id.name3_tv)
        TextView name3Tv;
        @BindView(R.id.avatar3_layout)
        LinearLayout avatar3Layout;
        @BindView(R.id.avatar4_view)
        AvatarImageView avatar4View;
        @BindView(R.id.name4_tv)
        TextView name4Tv;
        @BindView(R.id.avatar4_layout)
        LinearLayout avatar4Layout;
        @BindView(R.id.frequence_contact_layout)
        LinearLayout contactLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // This must run before the listeners below, since it fills the fields they are set on.
            ButterKnife.bind(this, itemView);
            leftTimeLayout.setOnClickListener(this::onLeftTimeClicked);
            avatar0Layout.setOnClickListener(this);
            avatar1Layout.setOnClickListener(this);
            avatar2Layout.setOnClickListener(this);
            avatar3Layout.setOnClickListener(this);
            avatar4Layout.setOnClickListener(this);

        }


        /**
         * Opens the resources page for the current organization, launched from the context given
         * to the adapter.
         */
        private void onLeftTimeClicked(View v) {
            OrderMemberHelper.openActivity(context, UrlConfig.resourcesPageUrl, OrderMemberHelper.getCurrentOrgId2());
        }

        public void refresh() {
            if (leftTime < 0) {
                leftTimeLayout.setVisibility(View.GONE);
            } else {
                leftTimeLayout.setVisibility(View.VISIBLE);
                leftTimeTv.setText("" + leftTime);
            }

            // The contact row needs the first five members. It is hidden when the list is null,
            // empty or shorter than five, and any members past the fifth are ignored.
            if (CollectionUtils.isEmpty(members) || members.size() < 5) {
                contactLayout.setVisibility(View.GONE);
            } else {
                contactLayout.setVisibility(View.VISIBLE);
                // Each slot's member is stored as its layout tag, which onClick reads back.
                avatar0Layout.setTag(members.get(0));
                avatar0View.setUserAvatar(members.get(0).getDisplayName(), members.get(0).getUserId());

                name0Tv.setText(members.get(0).getDisplayName());
                avatar1Layout.setTag(members.get(1));
                avatar1View.setUserAvatar(members.get(1).getDisplayName(), members.get(1).getUserId());

                name1Tv.setText(members.get(1).getDisplayName());
                avatar2Layout.setTag(members.get(2));
                avatar2View.setUserAvatar(members.get(2).getDisplayName(), members.get(2).getUserId());
                name2Tv.setText(members.get(2).getDisplayName());
                avatar3Layout.setTag(members.get(3));
                avatar3View.setUserAvatar(members.get(3).getDisplayName(), members.get(3).getUserId());

                name3Tv.setText(members.get(3).getDisplayName());
                avatar4Layout.setTag(members.get(4));
                avatar4View.setUserAvatar(members.get(4).getDisplayName(), members.get(4).getUserId());
                name4Tv.setText(members.get(4).getDisplayName());
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the five avatar layouts register this listener, and a slot whose tag is still
            // null does nothing.
            if (id == R.id.avatar0_layout || id == R.id.avatar1_layout || id == R.id.avatar2_layout || id == R.id.avatar3_layout || id == R.id.avatar4_layout) {
                PhoneMemberVo memberVo = (PhoneMemberVo) v.getTag();
                if (null != memberVo) {
                    PhoneSelectActivity.startWithMember(context, memberVo);
                }
            }
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        public void refresh() {
            // INVISIBLE rather than GONE keeps the placeholder's space in the list.
            if (emptyVisible){
                itemView.setVisibility(View.VISIBLE);
            }else{
                itemView.setVisibility(View.INVISIBLE);
            }
        }
    }
    class RecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.in_or_out)
        FontIcon inOrOut;
        @BindView(R.id.phone_record_title)
        TextView title;
        @BindView(R.id.phone_record_desc)
        TextView desc;
        @BindView(R.id.phone_record_icon)
        FontIcon icon;
        @BindView(R.id.phone_record_time)
        TextView time;
        @BindView(R.id.line_view)
        View lineView;


        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The debounced listener suppresses rapid repeat taps, so a double tap acts only once.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    PhoneRecordVo phoneRecordVo = (PhoneRecordVo) v.getTag();
                    // A click does nothing unless the row was bound to a record that has at least
                    // one member.
                    if (phoneRecordVo != null && phoneRecordVo.getUmeetMembers() != null && phoneRecordVo.getUmeetMembers().size() > 0) {
                        if (phoneRecordVo.isSingleMeeting()) {
                            PhoneMemberVo memberVo;
                            // For one-to-one records the other party is found by skipping the
                            // signed-in user's phone. If member 0 has that phone, member 1 is
                            // used; otherwise member 0 is.
                            if (phoneRecordVo.getUmeetMembers().get(0).getPhone().equals(UserSession.getInstance().getPhone())) {
                                memberVo = phoneRecordVo.getUmeetMembers().get(1);
                            } else {
                                memberVo = phoneRecordVo.getUmeetMembers().get(0);
                            }
                            if (memberVo != null) {
                                SinglePhoneCallActivity.start(context,
                                        memberVo.getUserId(),
                                        memberVo.getName(),
                                        memberVo.getPhone());
                                Analytics.onEvent(AnalyticsEvents.PHONE_CALL_AGAIN);
                            }

                        } else if (phoneRecordVo.isGroupCall()) {
                            // Group calls start again with the record's full member list.
                            GroupPhoneCallActivity.startWithMembersNoSync(context, phoneRecordVo.getUmeetMembers());
                        } else if (phoneRecordVo.isNormalCall()) {
                            PhoneMemberVo memberVo;
                            if (phoneRecordVo.getUmeetMembers().get(0).getPhone().equals(UserSession.getInstance().getPhone())) {
                                memberVo = phoneRecordVo.getUmeetMembers().get(1);
                            } else {
                                memberVo = phoneRecordVo.getUmeetMembers().get(0);
                            }
                            if (memberVo != null) {
                                // Normal calls go through the contact service, which receives the
                                // context cast to Activity. The adapter must therefore be built
                                // with an Activity context for this branch.
                                ContactService service = Router.getService(ContactService.class, "");
                                service.doAPhoneCall((Activity) context, memberVo.getPhone(), memberVo.getName(), memberVo.getUserId());
                            }
                        }
                    }
                }
            });

            // showDeleteDialog always returns true, so the long press is consumed and no click
            // follows it.
            itemView.setOnLongClickListener(this::showDeleteDialog);

            icon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    PhoneRecordVo phoneRecordVo = (PhoneRecordVo) v.getTag();
                    // The icon carries the same record as its row, set in bindRecord, and opens
                    // that record's detail screen.
                    if (phoneRecordVo != null) {
                        RecordDetailActivity.open(context, phoneRecordVo);
                    }
                }
            });
        }

        private boolean showDeleteDialog(View view) {
            PhoneRecordVo record = (PhoneRecordVo) view.getTag();
            if (record != null) {
                final CommonDialog dialog = new CommonDialog(context,
                        () -> deleteRecord(record));
                View textView = View.inflate(context, R.layout.dialog_text_view, null);
                ((TextView) textView).setText(context.getResources().getString(R.string.delete_this_phone_record));
                dialog.setCustomView(textView);
                dialog.show();
            }
            return true;
        }

        private void deleteRecord(PhoneRecordVo record) {
            PhoneRecordRepository.getInstance().removeRecord(record);
        }


        /**
         * Tags both the row and the detail icon with the record so their click handlers can read
         * it. This must run on every bind, because holders are reused for other positions.
         */
        public void bindRecord(PhoneRecordVo item) {
            itemView.setTag(item);
            icon.setTag(item);

            // Type 2 rows show the inOrOut icon with the conference glyph and append the count to
            // the title when it exceeds 1. For example, a count of 3 gives the multi-call label
            // followed by (3). The description lists the members' names.
            if (item.type == 2) {
                inOrOut.setVisibility(View.VISIBLE);
                inOrOut.setText(R.string.icon_font_dianhuahuiyi);
                if (item.count > 1) {
                    title.setText(context.getString(R.string.multi_call) + "(" + item.count + ")");
                } else {
                    title.setText(context.getString(R.string.multi_call));

                }
                desc.setText(item.getMembersName());
            } else {
                // Other types show the inOrOut icon only when the signed-in user is the record's
                // creator, and hide it otherwise.
                if (UserSession.getInstance().getUserId().equals(item.createId)) {
                    inOrOut.setText(R.string.icon_font_bochudianhua);
                    inOrOut.setVisibility(View.VISIBLE);
                } else {
                    inOrOut.setVisibility(View.GONE);
                }
                PhoneMemberVo phoneMemberVo = item.getP2pMember();
                // The title is the member's display name, with the count appended as (n) when it
                // is above 1. The description is the call-type label, followed by the department
                // when one is set.
                if (phoneMemberVo != null) {
                    String name = "";
                    if (item.count > 1) {
                        name = phoneMemberVo.getDisplayName() + "(" + item.count + ")";
                    } else {
                        name = phoneMemberVo.getDisplayName();
                    }
                    title.setText(name);
                    if (TextUtils.isEmpty(item.department)) {
                        desc.setText(getCallTypeLabel(item));
                    } else {
                        desc.setText(getCallTypeLabel(item) + item.department);
                    }

                }
            }

            // The brand colour marks unread records, except normal calls, which always use the
            // main text colour.
            if (item.isUnread() && !item.isNormalCall()) {
                title.setTextColor(context.getResources().getColor(R.color.c_brand));
            } else {
                title.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
            }
            time.setText(TimeUtils.formatTime(item.time));
            // The divider is hidden only when this holder's adapter position is at or after the
            // adapter's last index.
            if (getAdapterPosition() >= getItemCount() - 1) {
                // 是否显示listview分割线
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Single-meeting records get their own label; every other record falls back to the plain
         * call label.
         */
        private String getCallTypeLabel(PhoneRecordVo phoneRecordVo) {
            if (phoneRecordVo.isSingleMeeting()) {
                return context.getString(R.string.phone_business_call_1);
            }
            return context.getString(R.string.phone_call_1);
        }
    }


    /**
     * This is the explanation row at the end of a non-empty list. Its content comes entirely from
     * the layout, so nothing is bound.
     */
    class ExplainViewHolder extends RecyclerView.ViewHolder {

        public ExplainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
