/*
 * Multi-select list adapter for BaseFileInfo rows. Selection is kept in a map keyed by file id
 * rather than by position. Every change the user makes to the selection reports the new count to
 * the SelectionListener. Binding fills in the name, date, size and icon; in edit mode each row
 * shows a checkbox, and otherwise the row's more icon depends on the user's manage rights and the
 * file's status.
 */
package com.belrebex.qoffice.biz.clouddisk.filelist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileEditListAdapter extends RecyclerView.Adapter {

    private Context context;
    private boolean isEditMode = false;
    /**
     * The shown code only ever stores true, and it deletes an entry on deselect. Its size is
     * therefore the selected count.
     */
    private Map<Long, Boolean> selectedItemIds = new HashMap<>();
    private List<BaseFileInfo> fileInfoList = new ArrayList<>();
    private SelectionListener listener;
    private long userId;

    public FileEditListAdapter(SelectionListener listener, Context context, List<BaseFileInfo> fileList) {
        this.listener = listener;
        // The caller's list is kept as is, not copied, so changes the caller makes appear after
        // the next notify.
        fileInfoList = fileList;
        this.context = context;
        userId = AccountManager.getInstance().getLongUserId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFileItem((FileViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isNotEmpty(fileInfoList)) {
            return this.fileInfoList.size();
        }
        return 0;
    }

    /**
     * Clears the selection on both entering and leaving edit mode, without telling the listener
     * about the count.
     */
    public void setEditMode(boolean isEditMode) {
        selectedItemIds.clear();
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    public void selectItem(long id) {
        selectedItemIds.put(id, true);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectedCountChanged(selectedItemIds.size());
        }
    }

    /**
     * Clears the map first, so ids no longer in the list drop out. Files that share an id collapse
     * into one entry: three files with ids 5, 5 and 7 report a count of 2. The listener is called
     * even when the list is empty.
     */
    public void selectAll() {
        if (CollectionUtils.isNotEmpty(fileInfoList)) {
            selectedItemIds.clear();
            for (BaseFileInfo info : fileInfoList) {
                selectedItemIds.put(info.id, true);
            }
            notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onSelectedCountChanged(selectedItemIds.size());
        }
    }

    public void clearSelection() {
        selectedItemIds.clear();
        if (listener != null) {
            listener.onSelectedCountChanged(selectedItemIds.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Compares sizes only, so an empty list with nothing selected counts as all selected (0 == 0).
     */
    public boolean isAllSelected() {
        return selectedItemIds.size() == fileInfoList.size();
    }

    /**
     * For each selected id it scans the whole list and adds every file with that id. The result
     * therefore follows the map's iteration order, not the list order.
     */
    public ArrayList<BaseFileInfo> getSelectedFiles() {
        ArrayList<BaseFileInfo> fileInfos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fileInfoList) && !selectedItemIds.isEmpty()) {
            for (Map.Entry<Long, Boolean> entry : selectedItemIds.entrySet()) {
                if (entry.getValue()) {
                    for (BaseFileInfo info : fileInfoList) {
                        if (info.id == entry.getKey()) {
                            fileInfos.add(info);
                        }
                    }
                }
            }
        }
        return fileInfos;
    }

    private boolean isSelected(long id) {
        // The null check comes first because unboxing a missing entry would throw.
        return selectedItemIds.get(id) != null && selectedItemIds.get(id);
    }

    public FileViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.disk_index_item, parent, false);
        return new FileViewHolder(view);
    }

    public void bindFileItem(FileViewHolder holder, final int position) {
        final BaseFileInfo info = fileInfoList.get(position);
        // A final alias so the click listener can reach the holder's checkbox.
        final FileViewHolder holder1 = holder;
        holder.titleTv.setText(info.name);
        holder.bottomTv1.setText(DateUtils.formatTime(info.time));
        if (info.isDir) {
            holder.bottomTv2.setVisibility(View.GONE);
        } else {
            holder.bottomTv2.setVisibility(View.VISIBLE);
            holder.bottomTv2.setText(FileSizeUtils.formatSize(info.fileSize));
        }
        FileIconUtils.setIcon(holder.icon, info.name, info.isDir, AppHelper.appendAuthParams(info.thumbUrl));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click toggles the file's selection whether or not edit mode is on. It sets the
                // checkbox directly instead of redrawing the whole list.
                if (!isSelected(info.id)) {
                    selectedItemIds.put(info.id, true);
                    holder1.itemCb.setChecked(true);
                } else {
                    selectedItemIds.remove(info.id);
                    holder1.itemCb.setChecked(false);
                }
                if (listener != null) {
                    listener.onSelectedCountChanged(selectedItemIds.size());
                }
            }
        });
        if (isEditMode) {
            holder.moreIcon.setVisibility(View.GONE);
            holder.itemCb.setVisibility(View.VISIBLE);
            holder.itemCb.setChecked(isSelected(info.id));
            // Long press is turned off in edit mode; outside edit mode the listener is left as it
            // was.
            holder.itemView.setOnLongClickListener(null);
        } else {
            // Users with manage rights get the more icon on any finished item, folders included.
            // Others get it only on finished files: for them a finished folder shows no icon.
            if (canManage(info)) {
                if (info.status == DiskFileState.FINISHED.value()) {
                    holder.moreIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.moreIcon.setVisibility(View.GONE);
                }
            } else {
                if (info.isDir || info.status != DiskFileState.FINISHED.value()) {
                    holder.moreIcon.setVisibility(View.GONE);
                } else {
                    holder.moreIcon.setVisibility(View.VISIBLE);
                }
            }
            holder.itemCb.setVisibility(View.GONE);
        }

        holder.line.setVisibility(View.VISIBLE);

    }

    /**
     * Compares the user id captured at construction with the file's owner uid through
     * ChunkReader.hasManageRight.
     */
    private boolean canManage(BaseFileInfo fileInfo) {
        return ChunkReader.hasManageRight(userId, fileInfo.uid);
    }

    public interface SelectionListener {
        void onSelectedCountChanged(int selectedCount);
    }
}
