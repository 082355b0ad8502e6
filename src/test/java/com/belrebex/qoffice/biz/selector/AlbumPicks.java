package com.belrebex.qoffice.biz.selector;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.DeviceProvider;
import com.belrebex.qoffice.UserTaps;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** The phone's album as the pickers read it, and a pick through a picker's grid the way a user makes it. */
public final class AlbumPicks {
    private static File[] photos = new File[0];
    private static File clip;
    private static long clipMillis;

    private AlbumPicks() {
    }

    /** Writes one JPEG picture per {width, height} into the app's files and serves them as the phone's album. */
    public static File[] album(int[]... sizes) throws Exception {
        photos = new File[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            photos[i] = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(sizes[i][0], sizes[i][1], Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 60, 20 * i));
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        File[] album = photos;
        clip = null;
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor rows = new MatrixCursor(projection);
                if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                    // Taken last, the clip is listed first.
                    if (clip != null) rows.addRow(new Object[]{album.length + 1, clip.getPath(), album.length, clipMillis, clip.length()});
                    return rows;
                }
                if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return null;
                for (int i = 0; i < album.length; i++) {
                    rows.addRow(new Object[]{i + 1, album[i].getPath(), i, album[i].length(), 1});
                }
                return rows;
            }
        });
        return photos;
    }

    /**
     * Adds to the album set last a 36x64 (portrait) clip of that length, as the phone's video store lists it and its media
     * retriever reads it (its size, length and middle frame); the image decoder reads no picture in it, as a phone's.
     */
    public static void clip(long millis) throws IOException {
        clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        clipMillis = millis;
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "36");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        Bitmap frame = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), millis * 1000 / 2, frame);
    }

    /** Opens the picker that opener has just started for a result, once its grid shows the album, and taps the pictures at the given places. */
    public static MultiPictureSelectorActivity open(Activity opener, int... places) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(opener).peekNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<? extends MultiPictureSelectorActivity> type =
                (Class<? extends MultiPictureSelectorActivity>) Class.forName(pick.intent.getComponent().getClassName());
        MultiPictureSelectorActivity picker = Robolectric.buildActivity(type, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.picture_grid);
        waitFor(() -> grid.getCount() >= photos.length && grid.getChildCount() == grid.getCount());
        for (int place : places) {
            UserTaps.tap(grid.getChildAt(place).findViewById(R.id.image_item));
        }
        return picker;
    }

    /** Taps the picker's 完成 and hands what it answers back to opener, which started it. */
    public static void done(Activity opener, MultiPictureSelectorActivity picker) {
        ShadowActivity.IntentForResult pick = shadowOf(opener).getNextStartedActivityForResult();
        UserTaps.tap(picker, R.id.picture_done);
        shadowOf(opener).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
