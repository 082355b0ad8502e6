package com.belrebex.core.error;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;

import java.io.File;
import java.util.Collections;

/**
 * Changing the user's avatar: the picture is picked from the albums (the screen crops the result
 * of request 123 and hands the crop back to uploadAvatar), then uploaded as the avatar.
 */
public class AvatarPicker {

    /** Request code of the album pick that the screens crop. */
    public static final int REQUEST_PICK = 123;

    /**
     * What the screen shows of the change; each screen takes the steps it needs.
     */
    public interface AvatarPickCallback {
        default void showProgress(String path) {
        }

        default void hideProgress() {
        }

        default void showAvatar(Uri uri) {
        }

        default void showDefault() {
        }

        default void onSuccess(Uri uri) {
        }

        default void onFailure(String message) {
        }

        default void onCancel() {
        }

        default void onRetry() {
        }
    }

    public static void show(Activity activity, boolean hasAvatar, AvatarPickCallback callback) {
        pickAvatar(activity, hasAvatar, callback);
    }

    public static void pickAvatar(Activity activity, boolean hasAvatar, AvatarPickCallback callback) {
        DialogHelper.showListDialog(activity, Collections.singletonList(activity.getString(R.string.avatar_from_album)),
                position -> MultiPictureSelectorActivity.start(activity, REQUEST_PICK));
    }

    public static void uploadAvatar(Context context, String path, AvatarPickCallback callback) {
        if (callback != null) {
            callback.showProgress(path);
        }
        DataRegistry.getInstance().getFileRepository().deleteFile(path, new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                if (callback != null) {
                    Uri uri = Uri.fromFile(new File(path));
                    callback.hideProgress();
                    callback.showAvatar(uri);
                    callback.onSuccess(uri);
                }
            }

            @Override
            public void onException(int code, String message) {
                if (callback != null) {
                    callback.hideProgress();
                    callback.onFailure(message);
                }
            }
        });
    }
}
