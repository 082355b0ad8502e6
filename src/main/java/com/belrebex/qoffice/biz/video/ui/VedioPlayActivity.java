/*
 * Full-screen player for a VedioVo passed in the Intent. It plays a local file when one exists,
 * otherwise a cached download keyed by the URL, otherwise it downloads the video while showing its
 * picture and a progress bar. openPlayer needs both a surface and a resolved path, so it is called
 * from surfaceCreated and from each place a path is found, and only the later call opens anything.
 * onPause and the saved state record the position, and onPrepared restores it paused.
 * NativeMediaController drives playback through the PlayerControl methods implemented here.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.video.ui.view.NativeMediaController;

import java.io.File;

public class VedioPlayActivity extends AppBaseActivity implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, NativeMediaController.PlayerControl {
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.vedio_image)
    SimpleDraweeView mPictureView;
    @BindView(com.belrebex.didi.R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.video_surface)
    SurfaceView videoSurface;
    @BindView(R.id.video_surface_container)
    ViewGroup mContainer;
    @BindView(R.id.play_state)
    View mPlayState;

    private VedioVo videoVo;
    protected MediaPlayer mediaPlayer;
    protected String videoPath;
    protected NativeMediaController mediaController;
    private SurfaceHolder surfaceHolder;

    /**
     * True after a pause or a recreation; it tells onPrepared to seek back to savedPosition and
     * stay paused instead of playing from the start.
     */
    private boolean wasPaused;
    private int savedPosition;

    /**
     * The VedioVo is sent as a Parcelable under "data", the key onCreate reads back.
     */
    public static final void start(Context ctx, VedioVo videoVo) {
        Intent intent = new Intent(ctx, VedioPlayActivity.class);
        intent.putExtra("data", (android.os.Parcelable) videoVo);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vedio_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Restore the playback position saved before recreation
        if (savedInstanceState != null) {
            // After recreation, playback resumes at the stored millisecond position in a paused
            // state.
            savedPosition = savedInstanceState.getInt("videoPosition", 0);
            wasPaused = true;
        }

        // Registered before any path is resolved, so whichever of surface creation or path
        // resolution comes last triggers playback.
        videoSurface.getHolder().addCallback(this);
        mediaController = new NativeMediaController(this);
        initBack();
        mediaController.bindViews(findViewById(com.belrebex.base.R.id.top), mPlayState);


        videoVo = getIntent().getParcelableExtra("data");
        if (videoVo == null) {
            finish();
            return;
        }
        String vedioPath = videoVo.getVedioPath();
        // A local file that exists wins over any URL.
        if (!TextUtils.isEmpty(vedioPath) && new File(vedioPath).exists()) {
            videoPath = vedioPath;
            openPlayer();
            return;
        }

        // Without an http(s) URL there is no other source, so the screen closes.
        if (TextUtils.isEmpty(videoVo.getVedioUrl()) || !videoVo.getVedioUrl().startsWith("http")) {
            finish();
            return;
        }

        // Downloads are cached in the video directory under a name derived from the URL, so a URL
        // that was downloaded before opens without a network call.
        String path = FileUtils.getVideoDir(this) + File.separator + EncryptUtils.encrypt(videoVo.getVedioUrl());
        File temp = new File(path);
        if (temp.exists()) {
            videoPath = path;
            openPlayer();
            return;
        }

        if (!TextUtils.isEmpty(videoVo.getPictureUrl())) {
            mPictureView.setVisibility(View.VISIBLE);
            // The picture is shown while downloading; its URL gets the auth parameters appended
            // before loading.
            mPictureView.setImageURI(AppHelper.appendAuthParams(videoVo.getPictureUrl()));
        }

        mProgressBar.setVisibility(View.VISIBLE);
        DataRegistry.getInstance().getFileRepository().download(videoVo.getVedioUrl(), FileUtils.getVideoDir(this), new DataCallback2(this) {
            @Override
            protected void onDataSuccess(Object o) {
                String path = (String) o;
                onDownloaded(path);
            }

            protected void onDownloaded(String path) {
                File temp = new File(path);
                // A reported path that does not exist is treated as a download failure: a toast is
                // shown and the screen closes.
                if (!temp.exists()) {
                    ToastUtils.show(VedioPlayActivity.this, getString(com.belrebex.base.R.string.disk_download_error));
                    finish();
                    return;
                }

                videoPath = temp.getAbsolutePath();
                openPlayer();
                mPictureView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                // On failure the placeholder and progress bar are hidden; the null check covers
                // views that may already have been unbound.
                super.onException(errorCode, errorMsg);
                if (mPictureView != null) {
                    mPictureView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each finger lift toggles the controller. Returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }

        return false;
    }

    @OnClick(R.id.play_state)
    void play() {
        // Hides the replay overlay that the completion listener shows, then resumes playback.
        mPlayState.setVisibility(View.GONE);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (null != mediaController && mediaController.isShowing()) {
            mediaController.hide();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new surface, for example after returning from the background, opens a fresh player,
        // and onPrepared then restores the saved position.
        surfaceHolder = holder;
        openPlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        if (mediaPlayer != null) {
            // Duration and position are in milliseconds; 0 is reported while no player exists.
            return mediaPlayer.getDuration();
        } else
            return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else
            return 0;
    }

    @Override
    public void seekTo(int i) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(i);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The controller is attached only once the player is prepared, so it never queries an
        // unprepared player.
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(mContainer);
        adjustVideoLayout(mediaPlayer);
        // The player is started even when a restore follows, then seeked and paused, which leaves
        // the first frame at the saved position on screen.
        mediaPlayer.start();
        // Restore saved position
        if (wasPaused) {
            wasPaused = false;
            seekTo(savedPosition);
            mediaPlayer.pause();
            mediaController.show();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations recompute the letterbox from the new display metrics.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustVideoLayout(mediaPlayer);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adjustVideoLayout(mediaPlayer);
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded on every pause so the next prepare, or onSaveInstanceState, can restore the
        // position.
        wasPaused = true;
        savedPosition = getCurrentPosition();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("videoPosition", savedPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Stopped and released on destroy; the field is nulled so the PlayerControl getters
            // report 0 afterwards.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    protected void openPlayer() {
        if (surfaceHolder == null) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        try {

            // Create a new media player and set the listeners
            if (mediaPlayer != null) {
                // Any earlier player is released before a new one replaces it, since openPlayer
                // can run more than once.
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(
                    VedioPlayActivity.this, Uri.parse(videoPath));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(surfaceHolder);
            // Preparation is asynchronous; onPrepared starts playback. Errors while setting the
            // source end in a toast, and the player stays unprepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {
                    // On completion the play overlay reappears so the user can replay, and the
                    // controller is told playback ended.
                    mPlayState.setVisibility(View.VISIBLE);
                    mediaController.onPlayComplete();
                }
            });
        } catch (Exception e) {
            ToastUtils.show(VedioPlayActivity.this, getString(com.belrebex.base.R.string.disk_download_error));
        }
    }

    public void adjustVideoLayout(MediaPlayer mediaPlayer) {
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        ViewGroup.LayoutParams containerLayoutParams = mContainer.getLayoutParams();
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The root is sized to the full screen, and the video container is fitted inside it at the
        // video's aspect ratio.
        layoutParams.width = (int) screenWidth;
        layoutParams.height = (int) screenHeight;

        float videoProportion = (float) mediaPlayer.getVideoWidth() * 1f / (float) mediaPlayer.getVideoHeight();

        float screenProportion = screenWidth / screenHeight;

        // Fits the video by its limiting side. A 1080x1920 screen (0.5625) with a 1920x1080 video
        // (1.78) takes the else branch: width 1080, height 1080 / 1.78 ≈ 607.
        if (screenProportion > videoProportion) {
            containerLayoutParams.height = (int) screenHeight;
            containerLayoutParams.width = (int) (screenHeight * videoProportion);
        } else {
            containerLayoutParams.width = (int) screenWidth;
            containerLayoutParams.height = (int) (screenWidth / videoProportion);
        }

        root.setLayoutParams(layoutParams);
        mContainer.setLayoutParams(containerLayoutParams);
    }
}
