/*
 * Fills a list with a call history in which date header rows and call rows share one row layout.
 * getView checks each record's type and shows either the date tag or the detail block, hiding the
 * other. A call is outgoing when its creator id matches the signed-in user's id; otherwise it is
 * inbound or missed. Duration text comes from formatDuration, and header dates become relative
 * labels through formatDateLabel.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.UserSession;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.umeet.bean.DateHeaderItem;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CallHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Untyped list holding PhoneRecordVo and DateHeaderItem entries in display order; getCount
     * treats null as empty.
     */
    private List records;
    private LayoutInflater inflater;

    public CallHistoryAdapter(Context context, List records) {
        this.records = records;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (records == null)
            return 0;
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_umeet_detail_history, null);
            holder = new HistoryHolder();
            holder.dateTag = (TextView) convertView.findViewById(R.id.date_tag);
            holder.dateTime = (TextView) convertView.findViewById(R.id.date_time);
            holder.callState = (TextView) convertView.findViewById(R.id.call_state);
            holder.callTime = (TextView) convertView.findViewById(R.id.call_time);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.detail_linear);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }
        Object o = records.get(position);
        if (o instanceof PhoneRecordVo) {
            PhoneRecordVo e = (PhoneRecordVo) o;
            holder.dateTag.setVisibility(View.GONE);
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.dateTime.setText(DateUtils.formatDateTime(e.time));
            // The current user created the record, so it is an outgoing call; an empty creator id
            // always falls to the incoming branch.
            if (!TextUtils.isEmpty(e.createId) && e.createId.equals(UserSession.getInstance().getUserId())) {
                holder.callState.setText(context.getResources().getString(R.string.outgoing_call));
                // Only calls that are not normal calls show a duration; passing true makes a zero
                // duration read as not sent.
                if (!e.isNormalCall()) {
                    holder.callTime.setText(formatDuration(e.duration, true));
                } else {
                    holder.callTime.setText("");
                }
            } else {
                // An incoming call counts as answered if it lasted any time or is a normal call; a
                // zero-length call that is not normal is shown as missed in the brand color.
                if (e.duration > 0 || e.isNormalCall()) {
                    holder.callState.setTextColor(context.getResources().getColor(R.color.s_text_sub_main_color));
                    holder.callState.setText(context.getResources().getString(R.string.inbound_call));
                } else {
                    holder.callState.setText(context.getResources().getString(R.string.missed_call));
                    holder.callState.setTextColor(context.getResources().getColor(R.color.c_brand));
                }

                // Passing false makes a zero duration read as not received rather than not sent.
                if (!e.isNormalCall()) {
                    holder.callTime.setText(formatDuration(e.duration, false));
                } else {
                    holder.callTime.setText("");
                }
            }
        } else if (o instanceof DateHeaderItem) {
            DateHeaderItem item = (DateHeaderItem) o;
            holder.detailLayout.setVisibility(View.GONE);
            holder.dateTag.setVisibility(View.VISIBLE);
            holder.dateTag.setText(formatDateLabel(item.date));
        }
        return convertView;
    }

    /**
     * Compares the date with midnight today, built from DateUtils' year, month and day parts, with
     * the month made zero-based for Calendar. Any time after midnight is today, up to one day
     * before is yesterday, up to two days before is the day before yesterday, and anything older
     * gets a full date. Example: 20:00 yesterday is 4 hours before midnight, so yesterday; 10:00
     * two days ago is 38 hours before, so the day before yesterday.
     */
    private String formatDateLabel(Date newDate) {
        long daySubToday;
        Calendar calendar = Calendar.getInstance();
        String[] todayDatas = DateUtils.getTodayParts();
        calendar.set(Integer.parseInt(todayDatas[0]), Integer.parseInt(todayDatas[1])-1, Integer.parseInt(todayDatas[2]), 0, 0, 0);
        daySubToday = calendar.getTimeInMillis() - newDate.getTime();

        if (daySubToday < 0)
            return context.getString(R.string.today);
        else if (daySubToday > 0 && Math.abs(daySubToday) < 24 * 60 * 60 * 1000)
            return context.getString(R.string.yestoday);
        else if (daySubToday > 0 && Math.abs(daySubToday) < 2 * 24 * 60 * 60 * 1000)
            return context.getString(R.string.the_day_before_yesterday);
        return DateUtils.formatDate(newDate.getTime());
    }

    class HistoryHolder {
        TextView dateTag;
        TextView dateTime;
        TextView callState;
        TextView callTime;
        RelativeLayout detailLayout;
    }

    /**
     * 格式化通话时间
     *
     * @param isOutGoing true 主叫,false 被叫
     */
    private String formatDuration(int duration, boolean isOutGoing) {
        StringBuffer buffer = new StringBuffer();
        if (duration == 0) {
            if (isOutGoing) {
                return context.getString(R.string.un_send);
            } else {
                return context.getString(R.string.un_receiver);
            }
        }
        // Splits the seconds into hours, minutes and seconds and writes only the non-zero parts.
        // For example, 3725 gives 1 hour 2 minutes 5 seconds, and 3600 gives 1 hour alone. A
        // negative duration leaves every part non-positive, so the text stays empty and the fail
        // string is returned.
        int h = duration / 3600;
        int m = (duration % 3600) / 60;
        int s = (duration % 60);
        buffer.append(h > 0 ? h + context.getString(R.string.hours) : "");
        buffer.append(m > 0 ? m + context.getString(R.string.minute) : "");
        buffer.append(s > 0 ? s + context.getString(R.string.second_for_umeet) : "");
        if (TextUtils.isEmpty(buffer.toString()))
            return context.getString(R.string.fail);
        return buffer.toString();
    }
}
