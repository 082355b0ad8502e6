/*
 * Checks that SelectAllMemberActivity.start carries a list of users to the activity and that its
 * recycler shows one item per user. The start call fires from a bare host Activity, and the
 * recorded intent is then used to build and create the activity. The test reads its recyclerList
 * field directly.
 */
package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectAllMemberActivityTest {

    // The members an upgrade to an internal group would remove are all listed.
    @Test
    public void everyMemberToRemoveIsListed() {
        UserVo zhao = new UserVo();
        // The two users have distinct uids and names, so the count of 2 below shows that neither
        // was dropped or merged.
        zhao.uid = 7;
        zhao.name = "Zhao";
        UserVo qian = new UserVo();
        qian.uid = 8;
        qian.name = "Qian";
        Activity upgrade = Robolectric.buildActivity(Activity.class).setup().get();
        SelectAllMemberActivity.start(upgrade, Arrays.asList(zhao, qian));
        Intent intent = shadowOf(upgrade).getNextStartedActivity();
        SelectAllMemberActivity activity = Robolectric.buildActivity(SelectAllMemberActivity.class, intent).create().get();
        // recyclerList is read as a field from this package, so it has to stay visible here.
        assertEquals(2, activity.recyclerList.getAdapter().getItemCount());
    }
}
