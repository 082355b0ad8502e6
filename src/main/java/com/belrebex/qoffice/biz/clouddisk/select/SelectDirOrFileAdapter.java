/*
 * Shows cloud-disk entries in a RecyclerView and reports a tap on an enabled row to an
 * ItemSelectListener. onCreateViewHolder inflates disk_index_item and binds its views through
 * ViewHolder. onBindViewHolder fills in name, time, size and icon, then decides per row whether it
 * is clickable from selectable, mode and the item's isDir or isSafe. setSelectable rebinds every
 * row, while setHideIcon only affects rows bound after it.
 */
package com.belrebex.qoffice.biz.clouddisk.select;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;

import java.util.ArrayList;
import java.util.List;

public class SelectDirOrFileAdapter extends RecyclerView.Adapter<SelectDirOrFileAdapter.ViewHolder> {

    private Context context;
    private List<? extends BaseFileInfo> items;
    /**
     * Mode 2 means every item is a DiskFileInfoVo: bindItem casts to read isSafe, so another item
     * type would throw ClassCastException.
     */
    private int mode;
    private boolean selectable;// 是否只能选择文件夹
    /**
     * Only read when mode is 2. Changing it does not notify, so visible rows keep their old state
     * until rebound.
     */
    private boolean hideIcon;
    private ItemSelectListener listener;

    public SelectDirOrFileAdapter(Context context, ItemSelectListener listener, int mode, List<? extends BaseFileInfo> list) {
        items = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        // The caller's list is kept by reference, so later edits to it appear once the adapter is
        // notified.
        this.items = list;
        this.mode = mode;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setHideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.disk_index_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        BaseFileInfo file = items.get(position);

        holder.titleTv.setText(file.name);

        // Rows are recycled, so each visibility is set on every bind rather than left over from a
        // previous item.
        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.bottomTv1.setText(DateUtils.formatTime(file.time));

        if (file.isDir) {
            holder.bottomTv2.setVisibility(View.GONE);
        } else {
            holder.bottomTv2.setVisibility(View.VISIBLE);
            holder.bottomTv2.setText(FileSizeUtils.formatFileSize(file.fileSize));
        }

        FileIconUtils.setFileIcon(holder.icon, file.name, file.isDir, AppHelper.appendAuthParams(file.thumbUrl));
        
        // Outside mode 2, iconView is never touched here and keeps the visibility the layout gives
        // it.
        if (mode == 2) {
            if (hideIcon) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                DiskFileInfoVo f;
                f = (DiskFileInfoVo) file;
                if (f.isSafe) {
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
            }
        }

        // Rules in order: when selectable, only directories are enabled; otherwise in mode 2, safe
        // items are disabled; otherwise every row is enabled. For example, a safe file in mode 2
        // with selectable false is dimmed and unclickable.
        if (selectable) {
            if (!file.isDir) {
                setItemEnabled(holder.rootLayout, file, false);
            } else {
                setItemEnabled(holder.rootLayout, file, true);
            }
        } else {
            if (mode == 2) {
                DiskFileInfoVo f;
                f = (DiskFileInfoVo) file;
                if (f.isSafe) {
                    setItemEnabled(holder.rootLayout, file, false);
                } else {
                    setItemEnabled(holder.rootLayout, file, true);
                }
            } else {
                setItemEnabled(holder.rootLayout, file, true);
            }
        }
    }

    /**
     * A disabled row is drawn at half opacity with no background or click listener. An enabled row
     * gets the click drawable, full opacity and a new listener holding this item, so a recycled
     * row never reports the item it showed before.
     */
    private void setItemEnabled(View view, BaseFileInfo info, boolean enabled) {
        if (!enabled) {
            view.setAlpha(0.5f);
            view.setBackground(null);
            view.setOnClickListener(null);
        } else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, com.belrebex.didi.R.drawable.white_item_click));
            view.setAlpha(1f);
            view.setOnClickListener(new ItemClickListener(info));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so no bind runs.
        if (CollectionUtils.isEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    /**
     * Fields are filled by ButterKnife.bind through SelectDirOrFileAdapter$ViewHolder_ViewBinding,
     * and their ids come from several R classes.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.bottom_tv1)
        TextView bottomTv1;
        @BindView(R.id.bottom_tv2)
        TextView bottomTv2;
        @BindView(com.belrebex.base.R.id.root_layout)
        RelativeLayout rootLayout;
        @BindView(R.id.bottom_layout)
        LinearLayout bottomLayout;
        @BindView(com.belrebex.base.R.id.icon)
        FileIcon icon;
        @BindView(com.belrebex.didi.R.id.icon_view)
        View iconView;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-static so it can read the adapter's listener; a null listener makes the tap do nothing.
     */
    class ItemClickListener implements View.OnClickListener {

        private BaseFileInfo info;

        public ItemClickListener(BaseFileInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFileSelected(info);
            }
        }

    }

    public interface ItemSelectListener {
        void onFileSelected(BaseFileInfo info);
    }
}
