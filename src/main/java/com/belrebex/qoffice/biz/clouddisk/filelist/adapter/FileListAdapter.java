/*
 * Adapter for normal browsing of DiskFileInfoVo rows. It binds the name, date, size and icon, and
 * sends clicks, long presses and more-icon taps to an ItemActionListener. Only the last row also
 * shows a summary of how many folders and files the list holds, labelled by the current file type.
 * listMode, fileType and showSafeIcon are settings that change how rows are bound; the holder's
 * own bind call finishes each row.
 */
package com.belrebex.qoffice.biz.clouddisk.filelist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DiskFileInfoVo> fileInfoVoList = new ArrayList<>();
    private ItemActionListener listener;
    private CloudDiskManager cloudDiskManager;
    private boolean showSafeIcon = false;
    private int listMode;
    /**
     * Index 0 counts folders and index 1 counts files. Both are rebuilt from zero each time the
     * summary is drawn.
     */
    private int[] counts = new int[]{0, 0};
    private int fileType;

    public FileListAdapter(ItemActionListener listener, Context context, boolean showSafeIcon, List<DiskFileInfoVo> fileList) {
        this.listener = listener;
        fileInfoVoList = fileList;
        this.context = context;
        this.cloudDiskManager = CloudDiskManager.getInstance();
        this.showSafeIcon = showSafeIcon;
    }

    /**
     * Mode 4 turns off long press on rows, which takes effect through the redraw that follows.
     */
    public void setListMode(int listMode) {
        this.listMode = listMode;
        notifyDataSetChanged();
    }

    /**
     * No redraw here; the new type shows only the next time the last row is bound.
     */
    public void setFileType(int type) {
        this.fileType = type;
    }

    /**
     * Example: 2 folders and 3 files with fileType 2 give the folder string, a comma, then the
     * file string for 3 with the picture label. Types 11 to 14 use literal labels, and any other
     * type keeps the generic file label.
     */
    private void updateFileCountText(TextView fileCountTv) {
        counts = new int[]{0, 0};
        for (DiskFileInfoVo vo : fileInfoVoList) {
            if (vo.isDir) {
                counts[0]++;
            } else {
                counts[1]++;
            }
        }
        String text = "";
        if (counts[0] > 0) {
            text += context.getString(R.string.disk_dir_size, counts[0]);
        }
        if (counts[1] > 0) {
            String t = context.getString(R.string.disk_file);
            switch (fileType) {
                case 1:
                    t = context.getString(R.string.disk_file_index_word);
                    break;
                case 2:
                    t = context.getString(R.string.disk_file_index_pic);
                    break;
                case 3:
                    t = context.getString(R.string.disk_file_index_zip);
                    break;
                case 4:
                    t = context.getString(R.string.disk_file_index_video);
                    break;
                case 5:
                    t = context.getString(R.string.disk_file_index_audio);
                    break;
                case 11:
                    t = "DOC";
                    break;
                case 12:
                    t = "XLS";
                    break;
                case 13:
                    t = "PPT";
                    break;
                case 14:
                    t = "PDF";
                    break;
                default:
                    break;
            }
            String s = context.getString(R.string.disk_file_size, counts[1], t);
            // The comma is added only when a folder part already exists, so a list of only files
            // has no leading comma.
            if (TextUtils.isEmpty(text)) {
                text = s;
            } else {
                text += "," + s;
            }
        }

        // An empty list, or one with no counts, gives empty text, and then the summary view is
        // hidden.
        if (!TextUtils.isEmpty(text)) {
            fileCountTv.setText(text);
            fileCountTv.setVisibility(View.VISIBLE);
        } else {
            fileCountTv.setVisibility(View.GONE);
        }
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
        if (CollectionUtils.isNotEmpty(fileInfoVoList)) {
            return this.fileInfoVoList.size();
        }
        return 0;
    }


    public FileViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.disk_index_item, parent, false);

        return new FileViewHolder(view);
    }

    public void bindFileItem(FileViewHolder holder, final int position) {
        final DiskFileInfoVo file = fileInfoVoList.get(position);
        holder.titleTv.setText(file.name);
        holder.bottomTv1.setText(DateUtils.formatTime(file.time));
        if (file.isDir) {
            holder.bottomTv2.setVisibility(View.GONE);
        } else {
            holder.bottomTv2.setVisibility(View.VISIBLE);
            holder.bottomTv2.setText(FileSizeUtils.formatSize(file.fileSize));
        }
        FileIconUtils.setIcon(holder.icon, file.name, file.isDir, AppHelper.appendAuthParams(file.thumbUrl));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are passed on only for items in the FINISHED state; taps on unfinished
                // items do nothing.
                if (listener != null && file.status == DiskFileState.FINISHED.value()) {
                    listener.onItemClick2(file);
                }
            }
        });

        // Folders always show the more icon; files show it only once FINISHED.
        if (file.isDir) {
            holder.moreIcon.setVisibility(View.VISIBLE);
        } else {
            if (file.status == DiskFileState.FINISHED.value()) {
                holder.moreIcon.setVisibility(View.VISIBLE);
            } else {
                holder.moreIcon.setVisibility(View.GONE);
            }
        }
        holder.itemCb.setVisibility(View.GONE);
        holder.itemView.setOnLongClickListener(listMode == 4 ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(file);
                }
                return true;
            }
        });

        // Butter Knife's DebouncingOnClickListener ignores a quick second tap, so one burst of
        // taps opens one menu.
        holder.moreIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(file, holder);
                }
            }
        });

        holder.line.setVisibility(View.VISIBLE);
        // When showSafeIcon is true the per-row safe badge is hidden on every row; otherwise it
        // follows each file's isSafe.
        if (!showSafeIcon) {
            holder.safeIconView.setVisibility(file.isSafe ? View.VISIBLE : View.GONE);
        } else {
            holder.safeIconView.setVisibility(View.GONE);
        }
        // Only the last position draws the summary. Other rows hide it because holders are reused
        // and may still show an old summary.
        if (position == fileInfoVoList.size() - 1) {
            updateFileCountText(holder.fileCountTv);
        } else {
            holder.fileCountTv.setVisibility(View.GONE);
        }
        // The holder finishes the row with the shared manager and the listener, so the holder may
        // call listener methods that this adapter does not call.
        holder.bind(context, file, cloudDiskManager, listener);
    }


    /**
     * This adapter itself calls only onItemClick2, onItemLongClick and onMoreClick. The listener
     * is also passed into FileViewHolder.bind.
     */
    public interface ItemActionListener {
        void onItemClick2(DiskFileInfoVo file);

        void onItemSelected(DiskFileInfoVo file);

        void onItemLongClick(DiskFileInfoVo fileInfo);

        void onMoreClick(DiskFileInfoVo fileInfo, FileViewHolder viewHolder);

        void onFileSafeToggle(DiskFileInfoVo fileInfo, boolean open);

        void onItemMoreAction(DiskFileInfoVo fileinfo, FileViewHolder holder);
    }

}
