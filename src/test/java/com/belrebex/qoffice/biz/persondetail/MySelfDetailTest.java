/*
 * Robolectric tests drive the signed-in user's profile screens: MySelfDetailActivity, reached
 * through MycenterActivity, plus the custom-field editor it launches. Some tests seed the stored
 * birthday in PreferenceHelper before the page opens. Others register accounts, organisations and
 * custom fields on ShadowStandInBackend's server and wait for the contacts to sync before opening
 * the profile. Recursive helpers find rows, the day wheel and the confirm button by walking the
 * view tree. Results from the editor are passed back by hand with receiveResult, because
 * Robolectric does not deliver activity results on its own.
 */
package com.belrebex.qoffice.biz.persondetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.core.widget.timepicker.PickerDataUtil;
import com.belrebex.base.core.widget.timepicker.PickerView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.contacts.ContactsScreensTest;
import com.belrebex.qoffice.biz.persondetail.activity.CustomFieldActivity;
import com.belrebex.qoffice.biz.persondetail.activity.MySelfDetailActivity;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.server.Directory;

/** The signed-in user's own page, opened from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MySelfDetailTest {

    /**
     * Logs out after each test, so that the next logIn starts from no session.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A birthday after today, taken over from the one shown, is refused with the app's toast and
    // neither stored nor shown.
    @Test
    public void aBirthdayAfterTodayIsRefused() throws Exception {
        // logIn returns the intent that MainActivity is built with, so the main screen starts
        // signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000201")).setup().get();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        // The birthday is stored as epoch milliseconds in a string, one year ahead of now, so the
        // picker opens on a future date.
        PreferenceHelper.getInstance().putString2("BIRTHDAY", next.getTimeInMillis() + "");
        MySelfDetailActivity detail = fromTheMeTab(main);
        TextView shown = detail.findViewById(R.id.birthday_text);
        String before = shown.getText().toString();
        UserTaps.tap(detail.findViewById(R.id.birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without turning a wheel submits the future date exactly as it was shown.
        UserTaps.tap(confirmButton(picker.getWindow().getDecorView()));
        MeTabSettingTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detail.getString(com.belrebex.base.R.string.birthday_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, shown.getText().toString());
        // The stored string must still equal the seeded millis: a refused date is never written
        // back.
        assertEquals(next.getTimeInMillis() + "", PreferenceHelper.getInstance().getStringWithDefault("BIRTHDAY", ""));
    }

    // The day wheel turned past the last day of the picker's last year (fifteen years ago) stays
    // in that year; the picked day is stored and shown.
    @Test
    public void thePickerKeepsToItsYearsAndAPastBirthdayIsSaved() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000202")).setup().get();
        // The picker's last year is fifteen years before the clock's current year; the test
        // derives it the same way, so it does not depend on the day it runs.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 15;
        Calendar shownDay = Calendar.getInstance();
        // Starting on December 31 puts the day wheel at the very end of the picker's range.
        shownDay.set(lastYear, Calendar.DECEMBER, 31);
        PreferenceHelper.getInstance().putString2("BIRTHDAY", shownDay.getTimeInMillis() + "");
        MySelfDetailActivity detail = fromTheMeTab(main);
        UserTaps.tap(detail.findViewById(R.id.birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // Selecting index 0 with the January 1 label is what the wheel does when it is turned
        // forward past December 31. The asserts below expect the year to stay at lastYear instead
        // of rolling over to the next one.
        picker.onSelect(dayWheel(root), 0, PickerDataUtil.formatMonthDay(Calendar.JANUARY, 1));
        UserTaps.tap(confirmButton(root));
        TextView shown = detail.findViewById(R.id.birthday_text);
        // The shown text is birthday_format filled with the year and zero-padded month and day,
        // here "01" and "01".
        assertEquals(detail.getString(com.belrebex.base.R.string.birthday_format, lastYear + "", "01", "01"), shown.getText().toString());
        Calendar saved = Calendar.getInstance();
        // The stored value is parsed back as epoch millis to check the year and month that were
        // actually saved.
        saved.setTimeInMillis(Long.parseLong(PreferenceHelper.getInstance().getStringWithDefault("BIRTHDAY", "")));
        assertEquals(lastYear, saved.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, saved.get(Calendar.MONTH));
    }

    // One's own avatar shows on the profile at an avatar's size, its placeholder before a
    // picture loads.
    @Test
    public void theProfileShowsOnesAvatar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000204")).setup().get();
        MySelfDetailActivity detail = fromTheMeTab(main);
        View avatar = detail.findViewById(R.id.img_avatar);
        // 48dp is converted to pixels and rounded: density 1.0 gives 48, and density 1.5 gives 72.
        int side = Math.round(48 * detail.getResources().getDisplayMetrics().density);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, so this also
        // checks that the avatar is laid out in view.
        assertTrue(avatar.isShown() && avatar.getGlobalVisibleRect(seen));
        assertEquals(side + "x" + side, seen.width() + "x" + seen.height());
        // Without a loaded picture, the avatar's background is a plain ColorDrawable in c_gray2.
        assertEquals(detail.getResources().getColor(R.color.c_gray2), ((ColorDrawable) avatar.getBackground()).getColor());
    }

    // A profile field that the organisation gives its members, saved from the profile, shows on
    // it at once and when the profile is opened again. The page is long: a tall screen shows it
    // whole, as scrolling does.
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void aCustomFieldSavedFromTheProfileShowsOnItWhenItIsOpenedAgain() throws Exception {
        // The account must belong to the organisation, and the field must exist on it, before
        // login, so that the synced profile already carries both.
        Directory.Account me = ShadowStandInBackend.server().directory.addAccount("13800000203", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = ShadowStandInBackend.server().directory.addOrg("Kappa", 0, me);
        ShadowStandInBackend.server().entSrv.addCustomField(org.orgId, 0, "工号", true);
        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800000203")).setup();
        // Opening the profile before the organisation's members are synced would show no
        // organisation rows.
        MeTabSettingTest.waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 1);
        MySelfDetailActivity detail = openProfile();
        MeTabSettingTest.waitFor(() -> row(detail.getWindow().getDecorView(), "工号") != null);
        UserTaps.tap(row(detail.getWindow().getDecorView(), "工号"));
        // The row tap starts CustomFieldActivity for a result; its intent is taken here so the
        // result can be routed back.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        CustomFieldActivity field = Robolectric.buildActivity(CustomFieldActivity.class, edit.intent).setup().get();
        ((TextView) field.findViewById(R.id.et_name)).setText("A-42");
        UserTaps.tap(field, R.id.save_btn);
        MeTabSettingTest.waitFor(field::isFinishing);
        // This passes the editor's result code and intent to the profile, as the framework would
        // deliver them in onActivityResult.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        MeTabSettingTest.waitFor(() -> "A-42".equals(value(detail, "工号")));
        assertEquals("A-42", value(detail, "工号"));

        // A freshly built profile reads the value again instead of reusing the first page's views.
        MySelfDetailActivity again = openProfile();
        MeTabSettingTest.waitFor(() -> "A-42".equals(value(again, "工号")));
        assertEquals("A-42", value(again, "工号"));
    }

    // With two organisations, each a tab of the profile, a field saved from the profile leaves
    // one tab for each.
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void aFieldSavedWithTwoOrganisationsLeavesOneTabForEach() throws Exception {
        Directory.Account me = ShadowStandInBackend.server().directory.addAccount("13877962003", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org kappa = ShadowStandInBackend.server().directory.addOrg("Kappa", 0, me);
        Directory.Org lambda = ShadowStandInBackend.server().directory.addOrg("Lambda", 0, me);
        ShadowStandInBackend.server().entSrv.addCustomField(kappa.orgId, 0, "工号", true);
        ShadowStandInBackend.server().entSrv.addCustomField(lambda.orgId, 0, "工号", true);
        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13877962003")).setup();
        // Both organisations must list the user before the profile builds its tabs.
        MeTabSettingTest.waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(kappa.orgId).size() == 1
                && CoreManager.getInstance().getContactManager().getUsersByOrgId(lambda.orgId).size() == 1);
        MySelfDetailActivity detail = openProfile();
        TabLayout tabs = detail.findViewById(com.belrebex.base.R.id.tab_layout);
        // Checks that there are two tabs before the save, so that the second check can show the
        // save added none.
        assertEquals(2, tabs.getTabCount());
        MeTabSettingTest.waitFor(() -> row(detail.getWindow().getDecorView(), "工号") != null);
        UserTaps.tap(row(detail.getWindow().getDecorView(), "工号"));
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        CustomFieldActivity field = Robolectric.buildActivity(CustomFieldActivity.class, edit.intent).setup().get();
        ((TextView) field.findViewById(R.id.et_name)).setText("B-7");
        UserTaps.tap(field, R.id.save_btn);
        MeTabSettingTest.waitFor(field::isFinishing);
        shadowOf(detail).receiveResult(edit.intent, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        assertEquals(2, tabs.getTabCount());
    }

    /** The profile, opened from the personal centre's own row. */
    private static MySelfDetailActivity openProfile() {
        MycenterActivity center = Robolectric.buildActivity(MycenterActivity.class).setup().get();
        UserTaps.tap(center.findViewById(R.id.myself));
        return Robolectric.buildActivity(MySelfDetailActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
    }

    /** The value that the profile's row of that title shows, or null. */
    private static String value(MySelfDetailActivity detail, String title) {
        // Returns null when no shown row carries that title; otherwise it returns the row's
        // value_tv text.
        View row = row(detail.getWindow().getDecorView(), title);
        return row == null ? null : ((TextView) row.findViewById(R.id.value_tv)).getText().toString();
    }

    /** The shown row whose title reads title. */
    private static View row(View view, String title) {
        // Only a title_tv that is shown and reads exactly the title matches, and its parent is
        // taken as the row. Hidden rows on other tabs are skipped.
        if (view.getId() == R.id.title_tv && view instanceof TextView && view.isShown() && title.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        // Children are searched depth first in layout order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The picker's day wheel: the first wheel in it. */
    private static PickerView dayWheel(View view) {
        // This relies on the day wheel being the first PickerView in depth-first layout order.
        if (view instanceof PickerView) {
            return (PickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PickerView found = dayWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The picker's confirm: the text view that reads the dialog's confirm word. */
    private static View confirmButton(View view) {
        // The confirm word is resolved from the view's own context, so the match follows the
        // current locale.
        if (view instanceof TextView && ((TextView) view).getText().toString()
                .equals(view.getContext().getString(com.belrebex.base.R.string.dialog_confirm_text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = confirmButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The own page as the me tab opens it: the name row, then 个人资料 on the personal centre. */
    private static MySelfDetailActivity fromTheMeTab(MainActivity main) {
        // Switches to tab_service first, so that linear_info is on screen for the tap.
        UserTaps.tap(main.findViewById(R.id.tab_service));
        UserTaps.tap(main, R.id.linear_info);
        // The personal centre is built from the intent that the tap on linear_info started.
        MycenterActivity centre = Robolectric.buildActivity(MycenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        UserTaps.tap(centre, R.id.myself);
        return Robolectric.buildActivity(MySelfDetailActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
    }
}
