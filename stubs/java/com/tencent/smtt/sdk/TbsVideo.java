/*
 * Stand-in for Tencent X5 (TBS, com.tencent.smtt, not served by any registry): the X5 web core
 * is not present, so this hands on to the system android.webkit.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public final class TbsVideo {

    private TbsVideo() {
    }

    /** The X5 player is part of the missing core; callers fall back to the system player. */
    public static boolean canUseTbsPlayer(Context context) {
        return false;
    }

    public static boolean openVideo(Context context, String videoUrl) {
        return false;
    }
}
