/*
 * Renders a list of members as rows with a name and a check icon, and toggles a member in or out
 * of a shared selection list when its row is tapped. The selection list is held by reference, so
 * the caller's list is changed in place, and setSelected replaces it as a whole. After each toggle
 * the adapter tells its SelectionListener and redraws every row. getSelected sorts the list in
 * place before returning it.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MemberSelectAdapter extends BaseListAdapter<MemberVo> {

    private Context context;
    /**
     * Membership is tested with contains and remove, so it relies on MemberVo equality; the list
     * may be null until the first tap.
     */
    private ArrayList<MemberVo> selected;
    private SelectionListener listener;

    interface SelectionListener{
        void onSelectionChanged();
    }

    public MemberSelectAdapter(Context context, SelectionListener listener, List<MemberVo> objects, ArrayList<MemberVo> selected) {
        super(context, objects);
        this.context = context;
        this.selected = selected;
        this.listener = listener;
    }

    public void setSelected(ArrayList<MemberVo> list){
        selected = list;
        notifyDataSetChanged();
    }

    /**
     * Sorting uses MemberVo's natural ordering; a null or empty list is returned as it is, so
     * callers must handle null.
     */
    public ArrayList<MemberVo> getSelected(){
        if(!CollectionUtils.isEmpty(selected)) {
            Collections.sort(selected);
        }
        return selected;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MemberVo member = items.get(position);
        View view = convertView;
        // Rows are recycled, so every visibility below is set in both branches; otherwise a reused
        // row would keep the state of the member it showed before.
        if (view == null) {
            view = View.inflate(context, R.layout.common_select_item, null);
        }

        View line = ViewHolderUtils.get(view, com.belrebex.didi.R.id.line);
        FontIcon selectIv = (FontIcon) ViewHolderUtils.get(view, R.id.select_iv);
        TextView nameTv = (TextView) ViewHolderUtils.get(view, com.belrebex.didi.R.id.name);

        // The divider is hidden only above the first row.
        if(position == 0){
            line.setVisibility(View.GONE);
        }
        else{
            line.setVisibility(View.VISIBLE);
        }

        if(!CollectionUtils.isEmpty(selected) && selected.contains(member)){
            selectIv.setVisibility(View.VISIBLE);
        }
        else{
            selectIv.setVisibility(View.GONE);
        }

        nameTv.setText(TeamScheduleUtils.displayName(member));

        // The listener is set again on each bind so that it captures the member this recycled row
        // now shows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // A null selection is replaced by a new list. The caller can read it back
                // through getSelected().
                if(selected == null){
                    selected = new ArrayList<>();
                }
                if(selected.contains(member)) {
                    selected.remove(member);
                }
                else{
                    selected.add(member);
                }
                if(listener != null){
                    listener.onSelectionChanged();
                }

                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
