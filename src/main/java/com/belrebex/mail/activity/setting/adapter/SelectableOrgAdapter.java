/*
 * Multi-choice list of organizations. Tapping a row toggles that organization in a map keyed by
 * its id, and the check marks are redrawn from that map. getSelectedOrgs returns the map field
 * itself.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.belrebex.router.model.IOrganizationVo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织多选列表，点一项选中或取消
 */
public class SelectableOrgAdapter extends ArrayAdapter<IOrganizationVo> {

    /**
     * LinkedHashMap keeps organizations in the order they were picked. Keying by id means two
     * items with the same id count as one selection.
     */
    private final Map<Long, IOrganizationVo> selectedOrgs = new LinkedHashMap<>();

    public SelectableOrgAdapter(Context context, List<IOrganizationVo> orgs) {
        super(context, android.R.layout.simple_list_item_multiple_choice, orgs);
    }

    public Map<Long, IOrganizationVo> getSelectedOrgs() {
        return selectedOrgs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IOrganizationVo org = getItem(position);
        final CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        view.setText(org.getName());
        // The check is read from the map on every bind, so recycled rows show the right state.
        view.setChecked(selectedOrgs.containsKey(org.getId()));
        view.setOnClickListener(v -> {
            // remove returns null only if the id was absent, so one tap either deselects or adds.
            // Tapping org 7 twice adds it and then removes it.
            if (selectedOrgs.remove(org.getId()) == null) {
                selectedOrgs.put(org.getId(), org);
            }
            notifyDataSetChanged();
        });
        return view;
    }
}
