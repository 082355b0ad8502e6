package com.belrebex.qoffice.biz.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.qoffice.UserTaps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/**
 * The photo screen with a watermark: the device camera previews, the flash cycles, a shot is
 * turned upright and stamped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraMarkTest {

    @Before
    public void deviceWithBackCamera() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap decode(File file) {
        byte[] bytes = BitmapUtil.loadBytes(file.getPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // The screen shows the camera's preview, taps on the flash go on, off, auto, and a shot whose
    // frame the camera could not deliver lets the user shoot again without opening the preview.
    @Test
    public void theScreenPreviewsSwitchesTheFlashAndShootsAgainAfterAFailedShot() {
        CameraMarkActivity activity = Robolectric.buildActivity(CameraMarkActivity.class).setup().get();
        ViewGroup preview = activity.findViewById(R.id.previewContainer);
        assertTrue(preview.getChildAt(0) instanceof SurfaceView);

        TextView flash = activity.findViewById(R.id.tv_camera_flash);
        tap(flash);
        assertEquals(activity.getString(R.string.camera_flash_start), flash.getText().toString());
        tap(flash);
        tap(flash);
        assertEquals(activity.getString(R.string.camera_flash_auto), flash.getText().toString());

        tap(activity.findViewById(R.id.camera_shot_btn));
        assertTrue(activity.findViewById(R.id.camera_shot_btn).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // On a device without a camera the screen says so and closes at once; the system then destroys
    // it, as it does an activity finished in onCreate.
    @Test
    public void aDeviceWithoutACameraClosesTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        ActivityController<CameraMarkActivity> screen = Robolectric.buildActivity(CameraMarkActivity.class).create();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertTrue(screen.get().isDestroyed());
    }

    // The shot, opened as a camera without watermark opens it (position 1), is shown at the
    // screen's width in its own shape, its bottom at the screen's bottom; "use" answers OK,
    // "retake" cancels.
    @Test
    public void theShotIsShownToBeUsedOrRetaken() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shown.png");
        Bitmap picture = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterPictureShowActivity.class)
                .putExtra("position", 1).putExtra("url", shot.getPath()).putExtra("width", 300).putExtra("height", 400);
        WaterPictureShowActivity shown = Robolectric.buildActivity(WaterPictureShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View image = shown.findViewById(R.id.im_camera_photo_item);
        View screen = (View) image.getParent();
        assertEquals(screen.getWidth(), image.getWidth());
        assertEquals(image.getWidth() * 4 / 3, image.getHeight());
        assertTrue(image.getTop() >= 0);
        assertEquals(screen.getHeight(), image.getBottom());
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        assertEquals(Color.BLUE, drawn.getPixel(image.getWidth() / 2, (image.getTop() + image.getBottom()) / 2));
        UserTaps.tap(shown, R.id.usePhoto);
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        assertTrue(shown.isFinishing());

        shown = Robolectric.buildActivity(WaterPictureShowActivity.class, intent).setup().get();
        UserTaps.tap(shown, R.id.retake);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shown).getResultCode());
        assertTrue(shown.isFinishing());
    }

    // A landscape frame from a sensor turned 90 degrees is saved upright, with the watermark
    // stretched across its width at the bottom (position 1) or at the top (position 0).
    @Test
    public void aShotIsSavedUprightWithTheWatermarkAtItsPosition() throws Exception {
        Bitmap frame = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        Bitmap watermark = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        watermark.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");

        CameraHelper.savePicture(jpeg.toByteArray(), 90, watermark, 1, file.getPath());
        Bitmap saved = decode(file);
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertTrue(Color.red(saved.getPixel(10, 38)) > 200);
        assertTrue(Color.blue(saved.getPixel(10, 2)) > 200);

        CameraHelper.savePicture(jpeg.toByteArray(), 90, watermark, 0, file.getPath());
        saved = decode(file);
        assertTrue(Color.red(saved.getPixel(10, 1)) > 200);
        assertTrue(Color.blue(saved.getPixel(10, 38)) > 200);
    }
}
