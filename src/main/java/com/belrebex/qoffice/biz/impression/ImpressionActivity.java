package com.belrebex.qoffice.biz.impression;

import android.content.Context;

import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * The page of a label opened from a colleague's profile: the same page as
 * {@link ImpressionDetailActivity}, asking for who gave the colleague's label of that id.
 */
public class ImpressionActivity {

    public static void start(Context context, long labelId, String label) {
        ImpressionDetailActivity.start(context, AccountManager.getInstance().getCurrentOrgId(), label, String.valueOf(labelId));
    }
}
