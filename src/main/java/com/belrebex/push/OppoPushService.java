/*
 * Push service subclass whose three overrides pass each message to the parent; the d_2 variant
 * hands over the application context instead of the caller's context.
 */
package com.belrebex.push;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.e.d_2;

public class OppoPushService extends PushService {

    @Override
    public void a(Context context, com.coloros.mcssdk.e.b_2 message) {
        super.a(context, message);
    }

    @Override
    public void a(Context context, com.coloros.mcssdk.e.a_2 message) {
        super.a(context, message);
    }

    @Override
    public void a(Context context, d_2 message) {
        super.a(context.getApplicationContext(), message);
    }
}
