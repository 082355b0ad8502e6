/*
 * Shows call records in a RecyclerView list where each row carries a mark showing whether that
 * record is in a caller-owned selection set. onCreateViewHolder inflates a row, and the holder
 * installs the shared click listener on it. onBindViewHolder hands the record at that position to
 * bindRecord, which stores it as the row's tag and fills the mark, title, description and time.
 * The adapter only reads the selection set, so whatever changes the set must call a notify method
 * for the marks to redraw.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.List;
import java.util.Set;

public class DeleteRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PhoneRecordVo> records;
    /**
     * Shared with the caller; a record's membership, tested with the set's own contains, decides
     * which mark its row shows.
     */
    private Set<PhoneRecordVo> selectedRecords;
    /**
     * Set on every row view, so one listener serves all rows.
     */
    private View.OnClickListener itemClickListener;


    /**
     * Keeps references only; list and set are read at bind time, so later changes appear after a
     * notify.
     */
    public DeleteRecordAdapter(Context context, List<PhoneRecordVo> records, Set<PhoneRecordVo> selectedRecords,
                               View.OnClickListener itemClickListener) {
        this.context = context;
        this.records = records;
        this.selectedRecords = selectedRecords;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.phone_record_item, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates RecordViewHolder, so with this single view type the
        // check always passes.
        if (holder instanceof DeleteRecordAdapter.RecordViewHolder) {
            PhoneRecordVo recordVo = records.get(position);
            ((RecordViewHolder) holder).bindRecord(recordVo);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero when CollectionUtils deems the list empty, otherwise the list size.
        return CollectionUtils.isEmpty(records) ? 0 : records.size();
    }

    /**
     * Inner (non-static) so it can read the adapter's context, selection set and listener.
     */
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

        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(itemClickListener);
        }

        public void bindRecord(PhoneRecordVo record) {
            // The tag is what lets the shared listener tell which record a tapped row holds.
            itemView.setTag(record);
            inOrOut.setVisibility(View.VISIBLE);

            // Both branches set text and color because holders are recycled; a row once marked
            // must be reset when reused for an unselected record.
            if (selectedRecords.contains(record)) {
                inOrOut.setText(R.string.icon_font_duigou11);
                inOrOut.setTextColor(context.getResources().getColor(R.color.c_brand));
            } else {
                inOrOut.setText(R.string.icon_font_masheng90);
                inOrOut.setTextColor(context.getResources().getColor(R.color.c_gray3));
            }

            // Type 2 records show as multi-party calls: above a count of one the title gets a
            // suffix, so count 3 gives the multi_call string followed by "(3)", and the
            // description lists member names.
            if(record.type == 2) {
                if(record.count > 1){
                    title.setText(context.getString(R.string.multi_call) +
                            "("+record.count+")");
                }else{
                    title.setText(context.getString(R.string.multi_call));
                }
                desc.setText(record.getMembersName());
            }else{
                PhoneMemberVo member = record.getP2pMember();
                // Without a one-to-one member both fields are blanked, so a recycled row keeps no
                // stale text.
                if (member != null) {
                    String displayName;
                    if(record.count > 1){
                        displayName = member.getDisplayName() + "("+record.count+")";
                    }else{
                        displayName = member.getDisplayName();
                    }
                    title.setText(displayName);
                    // The description is the call-type label, with the department appended
                    // directly after it when present.
                    if (TextUtils.isEmpty(record.department)) {
                        desc.setText(getCallTypeText(record));
                    } else {
                        desc.setText(getCallTypeText(record) + record.department);
                    }
                } else {
                    title.setText("");
                    desc.setText("");
                }
            }

            // Brand color marks records that are unread and not normal calls; every other record
            // gets the main text color.
            if (record.isUnread() && !record.isNormalCall()) {
                title.setTextColor(context.getResources().getColor(R.color.c_brand));
            } else {
                title.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
            }

            time.setText(TimeUtils.formatTime(record.time));
            // The trailing icon is hidden in every row of this list.
            icon.setVisibility(View.GONE);
        }

        /**
         * Picks the business-call label for single meetings, otherwise the plain phone-call label.
         */
        private String getCallTypeText(PhoneRecordVo record) {
            return record.isSingleMeeting() ? context.getString(R.string.phone_business_call_1) : context.getString(R.string.phone_call_1);
        }
    }

}
