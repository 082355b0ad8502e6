package com.belrebex.qoffice.biz.workbench;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.find;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.idle;
import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.widget.calendar.CalendarWeekView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.Directory;
import stubs.server.SignInSettingService;

/**
 * The roster: the week calendar of the schedule tab marks each day on which the organisation's
 * attendance setting gives the user a duty.
 */
@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void theWeekMarksTheDaysOfDuty() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800001971", EncryptUtils.encrypt("secret"), "Ren");
        Directory.Org org = directory.addOrg("Duty Co", 1, me);
        SignInSettingService.Setting setting = ShadowStandInBackend.server().signInSettings.setting(org.orgId);
        setting.frames.add(new String[]{"09:00", "18:00"});
        WorkbenchScreens.logIn(me);
        // Building the main screen only after the current organisation is the one holding the
        // setting makes the tab load that setting.
        waitFor(() -> AccountManager.getInstance().getCurrentOrgId() == org.orgId);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        WorkbenchFragment tab = find(main, WorkbenchFragment.class);
        // labels is read twice; the first read guards against the null returned before the current
        // page is built, and 7 means one entry per day of the week.
        waitFor(() -> labels(tab) != null && labels(tab).size() == 7);
        assertEquals(7, labels(tab).size());
        // Key 0 is the first day of the shown week, which the setting's frame makes a duty day.
        assertEquals("班", labels(tab).get(0));
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, String> labels(WorkbenchFragment tab) {
        try {
            Object adapter = field(WorkbenchFragment.class, "weekAdapter").get(tab);
            int page = field(WorkbenchFragment.class, "currentPageIndex").getInt(tab);
            CalendarWeekView week = ((SparseArray<CalendarWeekView>) field(adapter.getClass(), "pages").get(adapter)).get(page);
            // The adapter's pages are keyed by page index, so a page not yet created gives null
            // here.
            return week == null ? null : (Map<Integer, String>) field(CalendarWeekView.class, "customLabels").get(week);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once instead of reading as an unbuilt
            // page.
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        // getDeclaredField also finds private fields, which cannot be read without this.
        field.setAccessible(true);
        return field;
    }
}
