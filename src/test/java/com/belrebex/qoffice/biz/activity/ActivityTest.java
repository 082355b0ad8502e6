package com.belrebex.qoffice.biz.activity;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A member creates an activity that informs another member from the list's create screen;
    // the other member finds it in the list, opens it and signs up.
    @Test
    public void anActivityIsCreatedListedAndSignedUpTo() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account sponsor = account(directory, "13800001721", "Zhao");
        Directory.Account member = account(directory, "13800001722", "Qian");
        directory.addMember(directory.addOrg("Event Co", 1, sponsor), member);

        logIn("13800001721");
        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        list.findViewById(R.id.add).performClick();
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        CreateOrEditActivityActivity form = Robolectric.buildActivity(CreateOrEditActivityActivity.class, create).setup().get();
        List<?> types = field(form, "activityTypes");
        waitFor(() -> !types.isEmpty());
        ((TextView) form.findViewById(R.id.title_et)).setText("Team walk");
        long start = System.currentTimeMillis() + 48 * 3600_000L;
        // What the date pickers hand back.
        call(form, "onStartTimeSelected", DateUtils.formatDateTime(start));
        call(form, "onSignTimeSelected", DateUtils.formatDateTime(start - 3600_000L));
        Intent address = new Intent();
        IntentWrapper.putExtra(address, "addressVo", new AddressVo(116.4, 39.9, "The park", "North gate"));
        form.onActivityResult(30002, Activity.RESULT_OK, address);
        Intent picked = new Intent();
        ArrayList<UserVo> users = new ArrayList<>();
        users.add(new UserVo(Long.parseLong(member.uid), member.name));
        IntentWrapper.putExtra(picked, "userList", users);
        form.onActivityResult(30000, Activity.RESULT_OK, picked);
        form.findViewById(R.id.right_tv).performClick();
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001722");
        list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_activity);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        ActivityDetailActivity shown = Robolectric.buildActivity(ActivityDetailActivity.class, detail).setup().get();
        TextView register = shown.findViewById(R.id.register_tv);
        waitFor(() -> register.getVisibility() == View.VISIBLE && register.length() > 0);
        assertEquals(shown.getString(R.string.activity_i_want_sign), register.getText().toString());
        register.performClick();
        waitFor(() -> shown.getString(R.string.activity_cancel_sign).equals(register.getText().toString()));
        assertEquals(shown.getString(R.string.activity_cancel_sign), register.getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    private static void call(Object target, String name, String arg) throws Exception {
        Method m = target.getClass().getDeclaredMethod(name, String.class);
        m.setAccessible(true);
        m.invoke(target, arg);
    }
}
