package com.belrebex.base.core.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrebex.router.service.ShareService;
import com.sankuai.waimai.router.Router;

/**
 * Shares to WeChat through the app's share service: to a chat (toFriend) or to the moments.
 */
public class WechatShare {

    private static final WechatShare INSTANCE = new WechatShare();

    public static WechatShare getInstance() {
        return INSTANCE;
    }

    private static ShareService service() {
        return Router.getService(ShareService.class, "share");
    }

    /**
     * A link with its title and text; a picture given by address is left to WeChat to show.
     */
    public void share(Context context, boolean toFriend, String title, String desc, String imageUrl, String link) {
        share(context, toFriend, title, desc, (Bitmap) null, link);
    }

    public void share(Context context, boolean toFriend, String title, String desc, Bitmap image, String link) {
        ShareService service = service();
        if (service != null) {
            service.weixinShareLink(context, toFriend, title, desc, image, link);
        }
    }

    public void share(Context context, boolean toFriend, Bitmap image) {
        ShareService service = service();
        if (service != null) {
            service.weixinShareImage(context, toFriend, image);
        }
    }

    public void shareImage(Context context, boolean toFriend, Bitmap image) {
        share(context, toFriend, image);
    }

    /**
     * Puts the text on the clipboard, to be pasted, and opens WeChat.
     */
    public void openWechat(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", content));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
