package com.belrebex.qoffice.biz.workbench;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.core.widget.timepicker.PickerDataUtil;
import com.belrebex.base.core.widget.timepicker.PickerView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.im.ShowImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.server.Directory;

/**
 * What the schedule tab's tests do on its screens: log an account of the stand-in in, answer
 * the contacts picker, find a page of the agenda tab.
 */
public final class WorkbenchScreens {

    private WorkbenchScreens() {
    }

    /** Logs an account that the stand-in already has in through the login screen. */
    public static void logIn(Directory.Account account) throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(account.mobile);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        UserTaps.tap(login, R.id.ib_submit);
        MeTabSettingTest.waitFor(() -> account.uid.equals(AccountManager.getInstance().getUserId()));
        assertEquals(account.uid, AccountManager.getInstance().getUserId());
    }

    /** Taps trigger (scrolled to) and answers the contacts picker it opens with these people. */
    public static void pick(Activity screen, View trigger, Directory.Account... people) {
        UserTaps.tap(reveal(trigger));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<UserVo> picked = new ArrayList<>();
        for (Directory.Account person : people) {
            picked.add(new UserVo(Long.valueOf(person.uid), person.name));
        }
        Intent result = new Intent();
        IntentWrapper.putExtra(result, "userList", picked);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, result);
        idle();
    }

    /** The page of this type in the main screen's agenda tab. */
    public static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        Fragment agenda = main.getSupportFragmentManager().findFragmentByTag("agenda");
        List<Fragment> all = new ArrayList<>(agenda.getChildFragmentManager().getFragments());
        all.addAll(agenda.getFragmentManager().getFragments());
        for (Fragment fragment : all) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The titles of the entries that the tab's day list shows: its rows laid out inside it. */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        Rect seen = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_title);
            if (title != null && title.isShown() && title.getGlobalVisibleRect(seen)) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The value of a screen's (or a view's) own field. */
    public static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the row that reads text in the action sheet that owner keeps in field. */
    public static void tapSheet(Object owner, String field, String text) {
        idle();
        ViewGroup rows = (ViewGroup) ((PopupWindow) field(owner, field)).getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().endsWith(text)) {
                UserTaps.tap(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Picks an item of the list dialog on top. */
    public static void pick(int position) {
        idle();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        items.performItemClick(items, position, position);
        idle();
    }

    /** Confirms the dialog on top. */
    public static void confirm() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        UserTaps.tap(dialog.findViewById(R.id.dialog_confirm));
        idle();
    }

    /** Turns the wheels of the time picker on top to this moment's day, hour and minute, and confirms it. */
    public static void pickTime(long time) {
        idle();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.removeIf(view -> !(view instanceof PickerView));
        picker.onSelect((PickerView) wheels.get(0), 0, PickerDataUtil.formatMonthDay(moment.get(Calendar.MONTH), moment.get(Calendar.DATE)));
        picker.onSelect((PickerView) wheels.get(1), 0, String.valueOf(moment.get(Calendar.HOUR_OF_DAY)));
        picker.onSelect((PickerView) wheels.get(2), 0, String.valueOf(moment.get(Calendar.MINUTE)));
        confirmPicker();
    }

    /** Taps the confirm word of the picker on top. */
    public static void confirmPicker() {
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        String confirm = picker.getContext().getString(com.belrebex.base.R.string.dialog_confirm_text);
        views.removeIf(view -> !(view instanceof TextView) || !confirm.contentEquals(((TextView) view).getText()));
        UserTaps.tap(views.get(0));
    }

    /** A photo in the screen's files as the picture picker hands it on: a picture of this size. */
    public static File photo(Activity screen, String name, int width, int height) throws IOException {
        File file = new File(screen.getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.substring(name.lastIndexOf('.') + 1), file);
        return file;
    }

    /** Taps the screen's 添加附件, then 照片, and answers the picture picker with these photos. */
    public static void attachPhotos(Activity screen, File... photos) {
        UserTaps.tap(reveal(screen.findViewById(R.id.add_attach_tv)));
        pick(0);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        String[] paths = new String[photos.length];
        for (int i = 0; i < photos.length; i++) {
            paths[i] = photos[i].getPath();
        }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("bitmapUrls", paths));
        idle();
    }

    /** The pictures that the attachment row shows, shown and sized, as "name width x height", in order. */
    public static List<String> pictures(ViewGroup attachments) {
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < attachments.getChildCount(); i++) {
            ImageView view = (ImageView) reveal(attachments.getChildAt(i));
            if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
                pictures.add(view.getContentDescription() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        }
        return pictures;
    }

    /** Waits for the attachment row to show these pictures, taps the second and returns the picture viewer's start, opened at it. */
    public static Intent tapSecondPicture(Activity screen, ViewGroup attachments, List<String> pictures) throws InterruptedException {
        MeTabSettingTest.waitFor(() -> pictures(attachments).equals(pictures));
        assertEquals(pictures, pictures(attachments));
        UserTaps.tap(attachments.getChildAt(1));
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        return viewer;
    }

    /** Scrolls the screen's form to the view, as a user does before tapping it. */
    public static View reveal(View view) {
        idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        return view;
    }

    /** The view and every view inside it, into views. */
    public static void collect(View view, List<View> views) {
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row that shows the text once the list holds still: the tab sets its list anew for each
     * result of a load (the stored schedules, then the server's), which replaces its rows.
     */
    public static View settledRow(ListView list, String text) throws InterruptedException {
        View row = null;
        for (int still = 0, i = 0; still < 20 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
            View now = MeTabSettingTest.childShowing(list, text);
            still = now != null && now == row && now.isShown() ? still + 1 : 0;
            row = now;
        }
        return row;
    }
}
