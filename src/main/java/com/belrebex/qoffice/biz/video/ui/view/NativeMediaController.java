/*
 * Keeps a player's controls in step with playback. bindViews hands over the top bar and play
 * button, and setMediaPlayer gives the player. show reveals the bar and, if the player is not
 * playing, the play button. hide only takes the bar away and clears the showing flag.
 */
package com.belrebex.qoffice.biz.video.ui.view;

import android.content.Context;
import android.view.View;

/**
 * Shows and hides a player's controls: the top bar, and the play button while playback is
 * paused.
 */
public class NativeMediaController {

    /**
     * The player that the controls drive.
     */
    public interface PlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        boolean canPause();
    }

    private final Context context;
    private PlayerControl player;
    private View anchor;
    private View topBar;
    private View playButton;
    /**
     * Mirrors the last show or hide call; nothing else sets it.
     */
    private boolean showing;

    public NativeMediaController(Context context) {
        this.context = context;
    }

    public void bindViews(View topBar, View playButton) {
        this.topBar = topBar;
        this.playButton = playButton;
    }

    public void setMediaPlayer(PlayerControl player) {
        this.player = player;
    }

    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        setVisible(topBar, true);
        // With no player set, only the top bar appears.
        if (player != null && !player.isPlaying()) {
            setVisible(playButton, true);
        }
    }

    public void hide() {
        // The play button is left as it is here.
        showing = false;
        setVisible(topBar, false);
    }

    /**
     * Playback has ended, so isPlaying is false and the play button comes back with the bar.
     */
    public void onPlayComplete() {
        show();
    }

    /**
     * Null views are skipped, so show and hide work before bindViews. GONE also frees the view's
     * room in the layout.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
