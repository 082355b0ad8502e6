/*
 * Abstract base for cards that begin with the signed-in user's avatar and a name line, both read
 * from AccountManager. The constructor binds the views and fills the header at once, and
 * subclasses call bindUserInfo again on each bind. Taps on the fi_ecode view, the avatar and the
 * info row all go through onViewClicked. An avatar tap either previews the current avatar or opens
 * the picture selector when there is nothing to show.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.mycard.ShowCodeDoalogActivity;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.persondetail.call.AvatarHelper;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;

public abstract class UserInfoViewHolder extends BaseViewHolder {
    @BindView(R.id.image_avatar)
    AvatarImageView mAivHeader;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView tvName;

    protected Context context;
    protected EnterpriseServiceFragment fragment;

    /**
     * Stays true until the avatar's first load callback arrives, whether that load succeeded or
     * failed. It is passed to AvatarHelper.reportAvatarLoaded as the first-load flag and is never
     * reset for this holder.
     */
    private boolean firstLoad = true;

    public UserInfoViewHolder(EnterpriseServiceFragment fragment, View itemView) {
        super(itemView);
        this.context = fragment.getContext();
        this.fragment = fragment;
        // Binding must come before bindUserInfo, which dereferences mAivHeader and tvName.
        ButterKnife.bind(this, itemView);
        bindUserInfo();
    }

    protected void bindUserInfo() {
        final String userId = AccountManager.getInstance().getUserId();
        final long orgId = AccountManager.getInstance().getCurrentOrgId();
        final String phone = AccountManager.getInstance().getPhone();

        // Every call sets a new listener. Only successful loads are reported, but firstLoad is
        // cleared after any result.
        mAivHeader.setOnImgLoadListener(new AvatarImageView.OnImgLoadListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    AvatarHelper.reportAvatarLoaded(context, mAivHeader, firstLoad, orgId, phone, Long.valueOf(userId));
                }
                firstLoad = false;
            }
        });

        mAivHeader.setRadius(0);
        mAivHeader.setAvatarForUserWithFlag(orgId, phone, userId, false);

        // The name line shows the account phone rather than a display name.
        tvName.setText(AccountManager.getInstance().getPhone());
    }

    @OnClick({R.id.fi_ecode, R.id.image_avatar, R.id.linear_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fi_ecode:
                ShowCodeDoalogActivity.start(context);
                break;
            case R.id.image_avatar:
                previewAvatar();
                break;
            case R.id.linear_info:
                MycenterActivity.start(context);
                break;
        }
    }

    /**
     * 查看头像
     */
    void previewAvatar() {
        // The URL comes from the current org. If that is empty, a file-server URL built from the
        // user id is used, but only when the header already shows an image. Otherwise the URL
        // stays empty.
        String avatarUrl = AccountManager.getInstance().getOrgAvatar(AccountManager.getInstance().resolveCurrentOrgId());

        if (StringUtils.isEmpty(avatarUrl)) {
            if (mAivHeader.isImageLoaded()) {
                String uid = AccountManager.getInstance().getUserId();
                avatarUrl = UrlConfig.fileServerUrl + "sfs/avatar?uid=" + uid;
            } else {
                avatarUrl = "";
            }
        }

        // With a URL, a one-item list goes to the image viewer together with whether the header
        // image has loaded. Without one, context is cast to Activity to open the selector, so that
        // path needs an Activity context.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ArrayList<PictureVo> vos = new ArrayList<>();
            PictureVo vo = new PictureVo();
            vo.setPath(avatarUrl);
            vo.setUrl(avatarUrl);
            vo.setWidth(600);
            vo.setHeight(800);
            vos.add(vo);
            ShowImageActivity.startAvatarPictures(context, vos, mAivHeader.isImageLoaded());
        } else {
            //弹出更换头像
            MultiPictureSelectorActivity.start((Activity) context, 123);
        }
    }
}
