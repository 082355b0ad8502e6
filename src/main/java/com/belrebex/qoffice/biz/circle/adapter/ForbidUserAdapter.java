/*
 * Shows muted users in a list: each row gets an avatar, the mute end time, name and description,
 * plus a remove button. An end time of -1 means a permanent mute, and rows whose end time has
 * already passed are dimmed. Removal goes through the presenter of the hosting ForbidMainActivity,
 * so the adapter's context must be that activity and its presenter a GagUserPresenter, or the
 * casts throw.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.content.Context;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.qoffice.biz.circle.feed.GagUserPresenter;
import com.belrebex.qoffice.biz.circle.ui.admin.ForbidMainActivity;

import java.util.List;

public class ForbidUserAdapter extends CommonAdapter<WQGagUserInfo> {

    /**
     * Holds the latest confirmation dialog so its confirm callback can dismiss it; each click on
     * an active mute replaces it.
     */
    private CommonDialog confirmDialog;

    public ForbidUserAdapter(Context context, int layoutId, List<WQGagUserInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, WQGagUserInfo item) {
        final WQGagUserInfo info = item;
        AvatarImageView avatar = (AvatarImageView) viewHolder.getView(R.id.img_avatar);
        avatar.setUserAvatar(info.getName(),info.getUid());
        // End times are compared with System.currentTimeMillis below, so they are epoch
        // milliseconds; -1 gets the forever label instead of a date.
        if (info.getEndTime() == -1) {
            viewHolder.setText(com.belrebex.hbcy.R.id.tv_deadline, mContext.getString(com.belrebex.hbcy.R.string.forever));
        } else {
            viewHolder.setText(com.belrebex.hbcy.R.id.tv_deadline, DateUtils.formatTime(info.getEndTime()));
        }
        viewHolder.setText(R.id.tv_name, item.getName());
        viewHolder.setText(com.belrebex.didi.R.id.tv_content, item.getDesc());
        viewHolder.getView(com.belrebex.hbcy.R.id.bt_remove).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A mute still in force needs confirmation first; an expired one, say with an end
                // time an hour ago, is removed at once.
                if(info.getEndTime() == -1 || info.getEndTime()>System.currentTimeMillis()) {
                    confirmDialog = new CommonDialog(mContext, new CommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ((GagUserPresenter) ((ForbidMainActivity) mContext).getPresenter()).removeGag(info);
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setTitle(mContext.getString(com.belrebex.hbcy.R.string.remove_forbid_hint));
                    confirmDialog.show();
                }else{
                    ((GagUserPresenter) ((ForbidMainActivity) mContext).getPresenter()).removeGag(info);
                }
            }
        });
        // Same active test as the click handler: active mutes are fully opaque, expired ones are
        // drawn at half alpha.
        if (info.getEndTime() == -1 || info.getEndTime() > System.currentTimeMillis()) {
            viewHolder.getConvertView().setAlpha(1f);
        } else {
            viewHolder.getConvertView().setAlpha(0.5f);
        }
    }

    public void setData(List<WQGagUserInfo> datas){
        this.mDatas  = datas;
        notifyDataSetChanged();
    }
}
