package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImCheckNetHelpActivityTest {

    // The network bar opens the help screen, and its back view closes it again.
    @Test
    public void theNetworkBarOpensTheHelpWhichBackCloses() {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ImCheckNetHelpActivity.start(tab);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(ImCheckNetHelpActivity.class.getName(), intent.getComponent().getClassName());
        ImCheckNetHelpActivity help = Robolectric.buildActivity(ImCheckNetHelpActivity.class, intent).setup().get();
        UserTaps.tap(help.findViewById(R.id.back));
        assertTrue(help.isFinishing());
    }
}
