/*
 * A Robolectric test attaches MyselfFragment to a plain FragmentActivity, giving it one user in
 * one organisation. It checks the rows the fragment builds and the organisation id it reports.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * It runs under a plain Application, so the app's own startup does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyselfFragmentTest {

    // The signed-in user's card in an organization lists the fields the user has there, and the
    // screen reports errors in it against that organization.
    @Test
    public void theCardShowsTheFieldsThatAreSet() {
        UserVo user = new UserVo();
        // Only orgId, orgName and mobile are set; other fields stay at their defaults, so they
        // should add no rows.
        user.orgId = 12;
        user.orgName = "Acme";
        user.mobile = "13800000001";
        MyselfFragment fragment = MyselfFragment.newInstance();
        // The user list is set before the fragment is attached; the second argument is null.
        fragment.setData(Collections.singletonList(user), null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewGroup card = (ViewGroup) fragment.getView();
        // The two rows are the organisation name and the work mobile; the unset fields add none.
        assertEquals(2, card.getChildCount());
        assertEquals("Acme", ((TextView) card.getChildAt(0).findViewById(R.id.value_tv)).getText().toString());
        assertEquals(activity.getString(R.string.work_mobile), ((TextView) card.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        // getOrgId reports 12, the orgId of the user that setData received.
        assertEquals(12, fragment.getOrgId());
    }
}
