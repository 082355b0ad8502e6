/*
 * Shows a QR code for the current user or, when started with a nonzero group id, for that group,
 * and lets the code be saved to the gallery or shared. onCreate resolves the group, fills the
 * header and hands QR generation to runInBackground. The result is posted to the main thread for
 * display. Sharing and saving first capture the code_content view into shareBitmap, and only once
 * codeBitmap exists. That capture is reused for later actions, and both bitmaps are recycled in
 * onDestroy.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.share.QqShare;
import com.belrebex.base.core.share.WechatShare;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.ViewUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.core.widget.imageview.IconView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.router.service.ShareService;
import com.belrebex.uban.UrlConfig;

import java.io.File;
import java.util.UUID;

public class MyCodeActivity extends SwipeBackActivity implements IconView.OnIconClickListener {

    @BindView(R.id.my_code_image)
    ImageView mCodeView;
    @BindView(R.id.heand_name)
    TextView mNameView;
    @BindView(com.belrebex.base.R.id.head_image)
    AvatarImageView mAvatarView;
    @BindView(R.id.share_uban)
    IconView ivUban;
    @BindView(R.id.share_qq)
    IconView ivQQ;
    @BindView(R.id.share_wechat)
    IconView ivWeChat;
    @BindView(R.id.share_moment)
    IconView ivMoment;
    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;
    @BindView(R.id.code_group_avatar)
    GroupAvatarItemView mGridView;

    /**
     * Taken lazily on the first share or save and reused afterwards, so every action sends the
     * same snapshot.
     */
    private Bitmap shareBitmap;

    /**
     * Written by generateQrCode and read on the main thread. It stays null until generation
     * succeeds, and that blocks every share and save.
     */
    private Bitmap codeBitmap;
    /**
     * May be null; in that case the QQ, WeChat and moments icons are hidden.
     */
    private ShareService shareRouter;
    /**
     * Null means the activity shows the user's personal code.
     */
    private GroupVo group;

    public static void start(Context context, long groupId) {
        Intent intent = new Intent(context, MyCodeActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareRouter = Router.getService(ShareService.class, "share");
        // A missing extra gives 0, so start(context, 0) shows the personal code and skips the
        // group lookup.
        long groupId = getIntent().getLongExtra("groupId", 0L);
        if (groupId != 0L) {
            group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupId);
            // An unknown group id closes the activity before any view is set up.
            if (group == null) {
                finish();
                return;
            }
        }
        initBack();
        initShareView();
        if(group != null){
            // Only the group case changes the title; the personal case keeps the layout's title.
            mTitleView.setText(getString(com.belrebex.base.R.string.group_code));
        }
    }

    private void initShareView() {
        String userId = AccountManager.getInstance().getUserId();
        if(group != null){
			mGridView.setVisibility(View.VISIBLE);
			mAvatarView.setVisibility(View.GONE);
            mGridView.setAvatar(group);
			// A group named "Team" with memberCount 5 shows as "Team(5)".
			mNameView.setText(group.name + "(" + group.memberCount + ")");
		} else {
            mGridView.setVisibility(View.GONE);
            mAvatarView.setVisibility(View.VISIBLE);
            String phone = AccountManager.getInstance().getPhone();
            mAvatarView.setUserAvatar(phone, userId);
            mNameView.setText(phone);
        }

        // userId is read here and passed into the background task, which writes codeBitmap and
        // then posts showCode.
        runInBackground("code", () -> generateQrCode(userId));
        ivUban.setActionMode(2);
        // The in-app share icon always gets this listener, whether or not shareRouter exists.
        ivUban.setIconClickListener(this);
        if(shareRouter == null){
            ivQQ.setVisibility(View.GONE);
            ivWeChat.setVisibility(View.GONE);
            ivMoment.setVisibility(View.GONE);
        } else {
            ivQQ.setIconClickListener(this);
            ivQQ.setActionMode(2);
            ivWeChat.setIconClickListener(this);
            ivWeChat.setActionMode(2);
            ivMoment.setIconClickListener(this);
            ivMoment.setActionMode(2);
        }
    }

    private void generateQrCode(String userId) {
        if (group != null) {
            // The group URL carries the group cid, the viewer's user id and the group token. Both
            // branches size the code from the code_size dimension.
            codeBitmap = AppUtils.createQrCode(UrlConfig.GROUP_CODE_URL + group.cid + "&userId=" + userId + "&token="+ group.groupToken, getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.code_size));
        } else {
            codeBitmap = AppUtils.createQrCode(UrlConfig.USER_CODE_URL + userId, getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.code_size));
        }

        // If creation returns null, nothing is posted and the share and save actions stay inert.
        if (codeBitmap != null) {
            MainThread.post(() -> showCode());
        }
    }

    private void showCode() {
        mCodeView.setImageBitmap(codeBitmap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling happens after super.onDestroy, and the fields are nulled so nothing reuses a
        // recycled bitmap.
        if (codeBitmap != null) {
            codeBitmap.recycle();
            codeBitmap = null;
        }
        if(shareBitmap != null){
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    @Override
    public void onIconClick(IconView icon) {
        // With no code or no capture yet, the tap is ignored without any message.
        if (!prepareShareBitmap()) {
            return;
        }
        switch (icon.getId()) {
            case R.id.share_uban:
                PictureVo pic = new PictureVo();
                pic.setWidth(shareBitmap.getWidth());
                pic.setHeight(shareBitmap.getHeight());
                // Writes the snapshot as a JPEG with a random UUID name at quality 100. If the
                // save fails, a toast is shown and nothing is forwarded.
                File file = new File(FileUtils.getDir(this), UUID.randomUUID() + ".jpg");
                boolean save = BitmapUtil.save(file.getAbsolutePath(), shareBitmap, 100);
                if (!save) {
                    ToastUtils.show((Context) this, com.belrebex.base.R.string.save_image_fail);
                    break;
                }
                // The picture keeps the bitmap's width, height and file path, and
                // SelectChatActivity receives it wrapped in a ForwardMessageVo.
                pic.setPath(file.getAbsolutePath());

                ForwardMessageVo msg = new ForwardMessageVo();
                msg.setPicture(pic);
                msg.setType(2);
                SelectChatActivity.start(this, msg);
                break;

            case R.id.share_wechat:
                // The same WechatShare call serves both icons: the boolean is true for the WeChat
                // icon and false for the moments icon.
                WechatShare.getInstance().share(this, true, shareBitmap);
                break;
            case R.id.share_moment:
                WechatShare.getInstance().share(this, false, shareBitmap);
                break;
            case R.id.share_qq:
                QqShare.getInstance().share(this, shareBitmap);
                break;
        }
    }

    /**
     * Returns false while codeBitmap is null. A capture that yields null also returns false and
     * leaves shareBitmap null, so the next call tries the capture again.
     */
    private boolean prepareShareBitmap() {
        if(codeBitmap == null){
            return false;
        }
        if (shareBitmap == null) {
            shareBitmap = ViewUtils.captureView(findViewById(R.id.code_content));
        }
        return shareBitmap != null;
    }

    @OnClick(R.id.code_save)
    void saveClick() {
        if (!prepareShareBitmap()) {
            return;
        }
        String fileName = UUID.randomUUID().toString() + ".jpg";
        // Target is DCIM/Camera under the external storage root. The directory is created when
        // missing, and saving stops with no_store_device if mkdirs fails.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";

        {
            File f = new File(dir);
            if (!f.exists()) {
                if (!f.mkdirs()) {
                    ToastUtils.show((Context) this, com.belrebex.base.R.string.no_store_device);
                    return;
                }
            }
        }


        BitmapUtil.save(dir + File.separator + fileName, shareBitmap, 100);
        // Success is judged by the file existing and AppUtils.insertImage returning non-null, not
        // by the return value of BitmapUtil.save.
        boolean save = new File(dir, fileName).exists() && AppUtils.insertImage(this, dir, fileName) != null;
        if (save) {
            ToastUtils.show((Context) this, com.belrebex.base.R.string.save_image_success);
        } else {
            ToastUtils.show((Context) this, com.belrebex.base.R.string.save_image_fail);
        }
    }
}
