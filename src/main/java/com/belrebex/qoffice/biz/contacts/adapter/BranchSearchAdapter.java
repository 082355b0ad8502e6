/*
 * Turns a list of found departments into checked rows for a ListView. Both lists are held by
 * reference, so the owner changes them and then calls notifyDataSetChanged. setKeyword only stores
 * the keyword, which appears as rows are next rebound. Whether a row is checked depends on
 * AppHelper.containsBranch finding its department in the selected list.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.belrebex.core.error.AppHelper;
import com.belrebex.router.model.IBranchVo;

import java.util.List;

/**
 * Departments found by the picker's search, the keyword highlighted; a department already picked
 * is checked (a check mark in single-select mode 1, a check box otherwise).
 */
public class BranchSearchAdapter extends BaseAdapter {

    private final Context context;
    private final List<IBranchVo> found;
    private final List<IBranchVo> selected;
    private String keyword;
    private final int mode;

    public BranchSearchAdapter(Context context, List<IBranchVo> found, List<IBranchVo> selected, String keyword, int mode) {
        this.context = context;
        this.found = found;
        this.selected = selected;
        this.keyword = keyword;
        this.mode = mode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return found.size();
    }

    @Override
    public IBranchVo getItem(int position) {
        return found.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Because mode is final, every row of one adapter uses
        // the same layout.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(mode == 1 ? android.R.layout.simple_list_item_checked : android.R.layout.simple_list_item_multiple_choice, parent, false));
        IBranchVo branch = getItem(position);
        AppHelper.setBrandHighlight(view, branch.getName(), keyword);
        // A null selected list leaves every row unchecked.
        view.setChecked(selected != null && AppHelper.containsBranch(selected, branch));
        return view;
    }
}
