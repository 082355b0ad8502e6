/*
 * Receive-side file message row. createContentView inflates the layout, lets the base class set up
 * its shared views, and looks up the file icon, name, size and bubble. bindView then fills them
 * for DiskMessageVo messages and does nothing extra for other types.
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

public class ReceiveDiskViewHolder extends ReceiveViewHolder {
    private FileIcon iconView;
    private TextView nameView2;
    private TextView sizeView;
    /**
     * Holds the bubble view inside the layout. The local variable of the same name in
     * createContentView refers instead to the whole inflated row.
     */
    private View rootView;

    public ReceiveDiskViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View rootView = View.inflate(context, R.layout.chat_receive_disk, null);
        super.initReceiveViews(rootView);

        iconView = (FileIcon) rootView.findViewById(R.id.chat_disk_icon);
        nameView2 = (TextView) rootView.findViewById(R.id.chat_disk_name);
        sizeView = (TextView) rootView.findViewById(R.id.chat_disk_size);
        this.rootView = rootView.findViewById(R.id.message_receive_disk);
        return rootView;
    }

    @Override
    protected void bindView(int position, MessageVo vo) {
        super.bindView(position, vo);
        if (vo instanceof DiskMessageVo) {
            DiskMessageVo diskMessageVo = (DiskMessageVo) vo;
            nameView2.setText(diskMessageVo.content);
            // The file icon is picked from the name stored in the message content.
            FileIconUtils.setFileIcon(iconView, diskMessageVo.content, "");
            // Without disk details, the size is cleared rather than left over from a recycled row.
            if (diskMessageVo.disk != null) {
                sizeView.setText(FileSizeUtils.formatFileSize(diskMessageVo.disk.getFileSize()));
            } else {
                sizeView.setText("");
            }
            // The bubble is tagged so this holder, as the click listener, can tell which message
            // was tapped.
            rootView.setTag(diskMessageVo);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(longClickListener);
            setBubbleBackground(rootView, vo.isNeedBack);

            // Name and size share one colour: the brand colour when isNeedBack is set, the main
            // text colour otherwise.
            if (vo.isNeedBack) {
                nameView2.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_brand));
                sizeView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_brand));
            } else {
                nameView2.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.s_text_main_color));
                sizeView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.s_text_main_color));
            }
        }
    }
}
