/*
 * Binds one cloud-disk upload row to its DiskFileInfoVo and keeps the row in step with its upload.
 * When CloudDiskManager has an upload task for the file's uploadUrl, bind copies that task's size
 * and state into the file info and registers this holder as the task's progressListener3. bind
 * also moves that slot away from any task the holder held before and wires the start, stop,
 * re-upload and delete buttons. Every callback and button writes fileInfo.status first and then
 * calls updateView, which maps the status to the visibility of the progress bar, status text,
 * bottom info and action menu. Callbacks act only while the held task's URL still matches the
 * bound file, because holders are reused for other rows.
 */
package com.belrebex.qoffice.biz.clouddisk.filelist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.upload.CloudDiskUploadTask;
import com.belrebex.qoffice.biz.clouddisk.upload.TransferListener;

/**
 * 上传中的文件holder
 */
public class FileViewHolder extends RecyclerView.ViewHolder implements TransferListener {

    /**
     * Each view below is looked up by id when the constructor calls ButterKnife.bind. The lookups
     * are required, so an item layout without one of these ids fails at construction.
     */
    @BindView(R.id.item_cb)
    CheckBox itemCb;
    @BindView(R.id.icon)
    FileIcon icon;
    @BindView(R.id.more_icon)
    FontIcon moreIcon;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_tip_tv)
    TextView titleTipTv;
    @BindView(R.id.size_tv)
    TextView sizeTv;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.bottom_tv1)
    TextView bottomTv1;
    @BindView(R.id.bottom_tv2)
    TextView bottomTv2;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.menu_layout)
    View menuLayout;
    @BindView(R.id.start_btn)
    View startBtn;
    @BindView(R.id.stop_btn)
    View stopBtn;
    @BindView(R.id.del_btn)
    View delBtn;
    @BindView(R.id.re_upload)
    View reUpload;
    @BindView(R.id.file_count_tv)
    TextView fileCountTv;
    @BindView(R.id.setting_btn)
    View settingBtn;

    @BindView(R.id.icon_view)
    View safeIconView;

    private Context context;
    /**
     * This is the task this holder last registered on as progressListener3. The next bind uses it
     * to release the slot, and the callbacks use it to check the URL.
     */
    private CloudDiskUploadTask uploadTask;
    /**
     * This is the row's file. Callbacks and buttons change its status and currentSize in place, so
     * whoever else holds the same object sees the changes.
     */
    private DiskFileInfoVo fileInfo;

    FileViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Context context, final DiskFileInfoVo fileInfo, CloudDiskManager diskManager, FileListAdapter.ItemActionListener listener) {

        // The lookup is keyed by uploadUrl. A null result means no transfer is tracked, and the
        // row is then drawn from the stored status alone.
        CloudDiskUploadTask uploadTask = diskManager.getUploadTask(fileInfo.uploadUrl);
        if (uploadTask != null) {
            // Live task values replace the stored ones, so a reused row shows current progress.
            // For example, a task at 40 of 100 bytes in START state draws a 40% bar.
            fileInfo.setCurrentSize(uploadTask.getUploadedSize());
            fileInfo.setStatus(uploadTask.getState());
        }
        // The old task's listener is cleared only if it still points here. Another holder may have
        // taken the slot since, and clearing it would silence that row.
        if (this.uploadTask != null && this.uploadTask != uploadTask && this.uploadTask.progressListener3 == this) {
            this.uploadTask.progressListener3 = null;
        }
        this.uploadTask = uploadTask;
        if (uploadTask != null) {
            this.fileInfo = fileInfo;
            // This replaces whatever listener the task had, so only the holder bound most recently
            // receives its events.
            uploadTask.progressListener3 = this;
        } else {
            this.fileInfo = fileInfo;
        }

        this.context = context;

        // The status is an int compared against DiskFileState values. An unmatched value only
        // resets the re-upload and more views.
        updateView(this.fileInfo.status);

        startBtn.setOnClickListener(v -> {
            // startUpload may return null. The row still switches to WAITING, but with no task the
            // null checks in the callbacks drop all later events.
            this.uploadTask = CloudDiskManager.getInstance().startUpload(fileInfo);
            fileInfo.status = DiskFileState.WAITING.value();
            if (this.uploadTask != null) {
                this.uploadTask.progressListener3 = this;
            }
            updateView(fileInfo.status);
        });

        stopBtn.setOnClickListener(v -> {
            // The host's onFileSafeToggle(false) runs before stopUpload.
            if (listener != null) {
                listener.onFileSafeToggle(fileInfo, false);
            }
            CloudDiskManager.getInstance().stopUpload(fileInfo, false);
            // The row shows STOPPED at once instead of waiting for onStopped, which would set the
            // same state again.
            fileInfo.status = DiskFileState.STOPPED.value();
            updateView(fileInfo.status);
        });

        reUpload.setOnClickListener(v -> {
            fileInfo.status = DiskFileState.WAITING.value();
            // The actual re-upload is left to the host, which receives this holder. WAITING is set
            // before the call, so the host already sees the new status.
            listener.onItemMoreAction(fileInfo, FileViewHolder.this);
            updateView(fileInfo.status);
        });

        delBtn.setOnClickListener(v -> {
            listener.onItemSelected(fileInfo);
        });
    }

    private void updateView(int status) {
        // Re-upload and the more icon are reset first because only ERROR and FINISHED show them;
        // recycled rows would otherwise keep them. A status outside the five handled values leaves
        // every other view as the previous binding left it.
        reUpload.setVisibility(View.GONE);
        moreIcon.setVisibility(View.GONE);
        if (status == DiskFileState.FINISHED.value()) {
            progressbar.setVisibility(View.GONE);
            statusTv.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
            moreIcon.setVisibility(View.VISIBLE);
        } else if (status == DiskFileState.WAITING.value()) {
            bottomLayout.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText(R.string.disk_status_waiting);
            menuLayout.setVisibility(View.VISIBLE);
            startBtn.setVisibility(View.GONE);
            stopBtn.setVisibility(View.GONE);
            delBtn.setVisibility(View.VISIBLE);
        } else if (status == DiskFileState.START.value()) {
            bottomLayout.setVisibility(View.GONE);
            // START relies on updateProgress to make the bar visible and fill it from the stored
            // sizes.
            updateProgress(fileInfo.currentSize, fileInfo.fileSize);
            statusTv.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            startBtn.setVisibility(View.GONE);
            stopBtn.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.VISIBLE);
        } else if (status == DiskFileState.STOPPED.value()) {
            // STOPPED keeps the bar showing the partial progress reached before the stop.
            progressbar.setVisibility(View.VISIBLE);
            updateProgress(fileInfo.currentSize, fileInfo.fileSize);
            bottomLayout.setVisibility(View.GONE);
            statusTv.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            startBtn.setVisibility(View.VISIBLE);
            stopBtn.setVisibility(View.GONE);
            delBtn.setVisibility(View.VISIBLE);
        } else if (status == DiskFileState.ERROR.value()) {
            progressbar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText(R.string.disk_status_error);
            reUpload.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.VISIBLE);
            startBtn.setVisibility(View.GONE);
            stopBtn.setVisibility(View.GONE);
            delBtn.setVisibility(View.VISIBLE);
        }
    }

    private void updateProgress(long currentSize, long fileSize) {
        progressbar.setVisibility(View.VISIBLE);
        // The percent is computed as a double and then truncated. For example, 1,999 of 4,000
        // bytes gives 49.975, which is shown as 49.
        int result = (int) (currentSize * 100.0 / fileSize);
        // setProgress is skipped when the whole-number percent has not changed, since onProgress
        // can fire many times within one percent step.
        if (progressbar.getProgress() != result) {
            progressbar.setProgress((int) (currentSize * 100.0 / fileSize));
        }
    }

    @Override
    public void onStopped() {
        // This URL check drops events from a task that no longer matches the file bound to this
        // reused holder.
        if (uploadTask != null && uploadTask.getUrl().equals(fileInfo.uploadUrl)) {
            fileInfo.status = DiskFileState.STOPPED.value();
            updateView(fileInfo.status);
        }
    }

    @Override
    public void onFinished() {
        if (uploadTask != null && uploadTask.getUrl().equals(fileInfo.uploadUrl)) {
            fileInfo.status = DiskFileState.FINISHED.value();
            updateView(fileInfo.status);
            moreIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(long currentSize) {
        if (uploadTask != null && uploadTask.getUrl().equals(fileInfo.uploadUrl)) {
            // Any progress event forces START. A row showing WAITING therefore switches to the
            // progress bar on the first reported chunk.
            fileInfo.status = DiskFileState.START.value();
            fileInfo.currentSize = currentSize;
            updateView(fileInfo.status);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (uploadTask != null && uploadTask.getUrl().equals(fileInfo.uploadUrl)) {
            fileInfo.status = DiskFileState.ERROR.value();
            updateView(fileInfo.status);
        }
    }

    /**
     * This reads the fileInfo from the last bind, so it needs bind to have run first. The null
     * check covers a holder whose views were cleared by unbind.
     */
    public void updateSafeIcon() {
        if (safeIconView != null) {
            safeIconView.setVisibility(fileInfo.isSafe ? View.VISIBLE : View.GONE);
        }
    }
}
