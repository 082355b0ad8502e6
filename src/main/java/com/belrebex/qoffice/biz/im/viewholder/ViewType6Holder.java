/*
 * Builds and fills one sent file row: its name, type icon, size and bubble. createContentView uses
 * initSendViews, so the base class can show the unread count. bindView fills the file views only
 * for a DiskMessageVo; other messages get only the base binding.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * Chat row for a file the user sent (view type 6): the sent counterpart of ReceiveDiskViewHolder.
 */
public class ViewType6Holder extends SendBaseHolder {
    private FileIcon iconView;
    private TextView nameView;
    private TextView sizeView;
    private View diskView;

    public ViewType6Holder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_disk, null);
        super.initSendViews(view);
        iconView = (FileIcon) view.findViewById(R.id.chat_disk_icon);
        nameView = (TextView) view.findViewById(R.id.chat_disk_name);
        sizeView = (TextView) view.findViewById(R.id.chat_disk_size);
        diskView = view.findViewById(R.id.message_send_disk);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo vo) {
        super.bindView(position, vo);
        if (vo instanceof DiskMessageVo) {
            DiskMessageVo diskMessageVo = (DiskMessageVo) vo;
            nameView.setText(diskMessageVo.content);
            // The icon is chosen from the same file name that is shown above.
            FileIconUtils.setFileIcon(iconView, diskMessageVo.content, "");
            // Without disk data the size text is cleared, so a reused row shows no stale size.
            if (diskMessageVo.disk != null) {
                sizeView.setText(FileSizeUtils.formatFileSize(diskMessageVo.disk.getFileSize()));
            } else {
                sizeView.setText("");
            }
            diskView.setTag(diskMessageVo);
            diskView.setOnClickListener(this);
            diskView.setOnLongClickListener(longClickListener);
            // The bubble is set on every bind, so a reused row always matches this message's
            // isNeedBack.
            diskView.setBackgroundResource(vo.isNeedBack ? R.drawable.xx_qp_me_red_feedback : R.drawable.xx_qp_me_red);
        }
    }
}
