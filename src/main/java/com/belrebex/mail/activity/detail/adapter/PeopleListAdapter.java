/*
 * Shows a list of PeopleListVo entries. An entry with a title is a section header; any other entry
 * is a person shown as a name line and an email line. Tapping the name reports onPeopleClick, and
 * tapping the address reports onEmailClick unless it equals myEmail, ignoring case. Rows are built
 * in code on every getView call, with no layout file and no reuse of convertView.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.mail.vo.PeopleListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收发件人列表：分组标题，以及每个人的名字（有同事时用同事的名字）和地址；搜索时只列出匹配的人
 */
public class PeopleListAdapter extends BaseAdapter {

    public interface PeopleListAdapterListener {
        void onPeopleClick(PeopleListVo people);

        void onEmailClick(PeopleListVo people);
    }

    private final Context context;
    private final String myEmail;
    private final PeopleListAdapterListener listener;
    /**
     * setData and the constructor keep the caller's list itself. Only setSearchResult makes a
     * copy.
     */
    private List<PeopleListVo> people;

    public PeopleListAdapter(Context context, String myEmail, PeopleListAdapterListener listener, List<PeopleListVo> people) {
        this.context = context;
        this.myEmail = myEmail;
        this.listener = listener;
        this.people = people;
    }

    public void setData(List<PeopleListVo> people) {
        this.people = people;
        notifyDataSetChanged();
    }

    /** 列出搜索结果；关键字为空时列出全部 */
    public void setSearchResult(List<PeopleListVo> results, String keyword) {
        // The keyword is not used. The shown list is exactly a copy of results.
        this.people = new ArrayList<>(results);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public PeopleListVo getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PeopleListVo vo = people.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12dp in pixels; at density 2.0 that is 24 px, with half of it above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        // The name and the address are each tapped: a finger's height, 48dp.
        int tapHeight = padding * 4;
        TextView name = new TextView(context);
        name.setMinHeight(tapHeight);
        name.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(name);
        // Header rows get no listeners and no email line.
        if (!TextUtils.isEmpty(vo.getTitle())) {
            name.setText(vo.getTitle());
            return row;
        }
        // A linked UserVo's name takes precedence over the entry's own name.
        name.setText(vo.getUserVo() != null ? vo.getUserVo().getName() : vo.getName());
        name.setOnClickListener(v -> listener.onPeopleClick(vo));
        TextView email = new TextView(context);
        email.setMinHeight(tapHeight);
        email.setGravity(Gravity.CENTER_VERTICAL);
        email.setText(vo.getEmail());
        // One's own address is not offered for writing to.
        if (!vo.getEmail().equalsIgnoreCase(myEmail)) {
            email.setOnClickListener(v -> listener.onEmailClick(vo));
        }
        row.addView(email);
        return row;
    }
}
