package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.router.model.IBranchVo;

import java.util.List;

/**
 * The strip of departments picked so far, one name each; the screen removes one on a tap.
 */
public class SelectedBranchAdapter extends RecyclerView.Adapter<SelectedBranchAdapter.BranchHolder> {

    private final Context context;
    private final List<IBranchVo> branches;

    public SelectedBranchAdapter(Context context, List<IBranchVo> branches) {
        this.context = context;
        this.branches = branches;
    }

    @Override
    public BranchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View chip = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // Each name takes its own width, so the picked departments show side by side.
        chip.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new BranchHolder(chip);
    }

    @Override
    public void onBindViewHolder(BranchHolder holder, int position) {
        holder.name.setText(branches.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }

    static class BranchHolder extends RecyclerView.ViewHolder {
        final TextView name;

        BranchHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
