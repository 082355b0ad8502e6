package com.belrebex.core.widget.pullrv;

/**
 * Hears a pull on a PullRecycleView: its start, each distance pulled, and its release.
 */
public interface PullListener {
    void onPullStart();

    void onPull(int offset);

    void onRelease();
}
