package com.belrebex.base.core.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.router.service.ShareService;
import com.sankuai.waimai.router.Router;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares to QQ through the app's share service. QQ shares from a screen, so the context must be
 * an activity.
 */
public class QqShare {

    private static final QqShare INSTANCE = new QqShare();

    public static QqShare getInstance() {
        return INSTANCE;
    }

    private static ShareService service() {
        return Router.getService(ShareService.class, "share");
    }

    public void share(Context context, String title, String desc, String imageUrl, String link) {
        ShareService service = service();
        if (service != null) {
            service.qqShareLink((Activity) context, title, desc, imageUrl, link, "", "");
        }
    }

    /**
     * A picture, saved to a file first, since QQ takes pictures by path.
     */
    public void share(Context context, Bitmap image) {
        ShareService service = service();
        if (service == null) {
            return;
        }
        File file = new File(FileSizeUtils.getImageDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        service.qqShareImage((Activity) context, file.getAbsolutePath(), "");
    }

    public void shareImage(Context context, Bitmap image) {
        share(context, image);
    }
}
