package com.belrebex.qoffice.biz.impression;

import android.content.Context;

/**
 * The page of a label opened from a colleague's profile: the same page as
 * {@link ImpressionDetailActivity}, under the name that the profile calls.
 */
public class ImpressionActivity {

    public static void start(Context context, long orgId, String label) {
        ImpressionDetailActivity.start(context, orgId, label);
    }
}
