package com.belrebex.qoffice.biz.bonus.presenter;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.base.core.widget.timepicker.PickerView;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.bonus.BonusDialog;
import com.belrebex.qoffice.biz.bonus.GetBonusActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class SendBonusTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A member picks three colleagues for a data bonus by finger, of whom one's number on the phone
    // is no longer theirs; the two registered ones show side by side and get the bonus, one taking
    // her share from next month, the other at once.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDataBonusGoesToThePickedRegisteredMember() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account giver = account(directory, "13800001771", "Zhao");
        Directory.Account receiver = account(directory, "13800001772", "Qian");
        Directory.Account second = account(directory, "13800001773", "Sun");
        Directory.Account moved = account(directory, "13800001779", "Wu");
        Directory.Org org = directory.addOrg("Data Co", 1, giver);
        directory.addMember(org, receiver);
        directory.addMember(org, second);
        directory.addMember(org, moved);

        logIn("13800001771");
        // The main screen's sync brings the members to the phone; then Wu moves to a new number.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 4);
        moved.mobile = "13800001780";
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        SendBonusActivity.open(web, 30, 10, 7L, new ArrayList<>());
        SendBonusActivity bonus = Robolectric.buildActivity(SendBonusActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        UserTaps.tap(bonus, R.id.rl_attend_member);
        Intent opened = shadowOf(bonus).getNextStartedActivityForResult().intent;
        assertEquals(SelectPersonActivity.class.getName(), opened.getComponent().getClassName());
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, opened).setup().get();
        ListView people = picker.findViewById(R.id.listview);
        for (String name : new String[] {"Qian", "Sun", "Wu"}) {
            waitFor(() -> MeTabSettingTest.childShowing(people, name) != null);
            UserTaps.tapRow(people, MeTabSettingTest.childShowing(people, name));
        }
        UserTaps.tap(picker.findViewById(R.id.btn_confirm));
        shadowOf(bonus).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView total = bonus.findViewById(R.id.tv_total_bonus_amount);
        waitFor(() -> total.length() > 0);
        // Two of the three count: the total is two shares, and both avatars show whole, side by
        // side, right of the row's label.
        assertEquals("20MB", total.getText().toString());
        assertEquals(bonus.getString(com.belrebex.base.R.string.send_bonus_hint4, 1),
                ((TextView) bonus.findViewById(R.id.tv_unvalid_hint)).getText().toString());
        View label = find(bonus.findViewById(R.id.rl_attend_member), TextView.class, bonus.getString(com.belrebex.base.R.string.bonus_select_hint));
        View first = bonus.findViewById(R.id.img_attender1);
        View next = bonus.findViewById(R.id.img_attender2);
        assertTrue(first.isShown() && next.isShown() && first.getWidth() > 0 && next.getWidth() > 0);
        assertTrue(label.getRight() <= first.getLeft() && first.getRight() <= next.getLeft());
        // Each amount has its word beside it: the member's share and the total.
        View each = find(bonus.findViewById(R.id.ll_send_bonus), TextView.class, bonus.getString(com.belrebex.base.R.string.bonus_amount_each));
        View sum = find(bonus.findViewById(R.id.ll_send_bonus), TextView.class, bonus.getString(com.belrebex.base.R.string.bonus_amount_total));
        assertTrue(each.isShown() && each.getRight() <= bonus.findViewById(R.id.tv_per_bonus_amount).getLeft());
        assertTrue(sum.isShown() && sum.getRight() <= total.getLeft());

        // The blessing row opens its picker: its wheel reports a stop at the third blessing, as a
        // swipe ends, and the picker is confirmed.
        UserTaps.tap(bonus, R.id.rl_bless);
        Dialog bless = ShadowDialog.getLatestDialog();
        ((OptionPickerDialog) bless).onSelect((PickerView) find(bless.getWindow().getDecorView(), PickerView.class, null), 2, "节日快乐");
        UserTaps.tap(find(bless.getWindow().getDecorView(), TextView.class, bless.getContext().getString(com.belrebex.base.R.string.dialog_confirm_text)));
        assertEquals("节日快乐", ((TextView) bonus.findViewById(R.id.tv_bless)).getText().toString());
        UserTaps.tap(bonus, R.id.btn_send_bonus);
        View success = bonus.findViewById(R.id.ll_success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals("20MB", ((TextView) bonus.findViewById(R.id.tv_bonus_amount)).getText().toString());
        AccountManager.getInstance().logout(data -> { });

        // Qian finds the bonus from Zhao in their chat, open on two screens; a finger on it offers
        // the share on each. 1月 on the first takes it from next month and opens the bonus page,
        // its amount with the unit beside it; on the second the take is refused as already taken,
        // and a finger on the bubble now opens the bonus page at once, still dated next month.
        logIn("13800001772");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUserById(Long.parseLong(giver.uid)) != null);
        ChatDetailActivity chat = chat(giver.uid), again = chat(giver.uid);
        Dialog offer = offer(chat), late = offer(again);
        // The bonus, loaded from her phone's store, shows Zhao's avatar: his letters in white.
        View avatar = chat.findViewById(R.id.chat_list).findViewById(R.id.receive_avatar);
        Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.WHITE));
        assertEquals("节日快乐", ((TextView) offer.findViewById(R.id.bonus_notes)).getText().toString());
        UserTaps.tap(offer.findViewById(R.id.button_nexmonth));
        GetBonusActivity page = Robolectric.buildActivity(GetBonusActivity.class, started(chat)).setup().get();
        TextView amount = page.findViewById(R.id.bonus_number), unit = page.findViewById(R.id.bonus_ex);
        assertEquals("10", amount.getText().toString());
        assertTrue(amount.getRight() <= unit.getLeft() && amount.getTop() == unit.getTop());
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        String dated = page.getString(com.belrebex.base.R.string.bonus_buttom, DateUtils.formatDate(month.getTimeInMillis()));
        assertEquals(dated, ((TextView) page.findViewById(R.id.bonus_buttomtext)).getText().toString());
        UserTaps.tap(late.findViewById(R.id.button_now));
        waitFor(() -> ShadowDialog.getLatestDialog() != late && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "流量已领取!") != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UserTaps.tap(bubble(chat));
        page = Robolectric.buildActivity(GetBonusActivity.class, started(chat)).setup().get();
        assertEquals(dated, ((TextView) page.findViewById(R.id.bonus_buttomtext)).getText().toString());
        AccountManager.getInstance().logout(data -> { });

        // Sun takes her share with 立即生效: the bonus page is dated today.
        logIn("13800001773");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUserById(Long.parseLong(giver.uid)) != null);
        ChatDetailActivity mine = chat(giver.uid);
        UserTaps.tap(offer(mine).findViewById(R.id.button_now));
        page = Robolectric.buildActivity(GetBonusActivity.class, started(mine)).setup().get();
        assertEquals(page.getString(com.belrebex.base.R.string.bonus_buttom, DateUtils.formatDate(System.currentTimeMillis())),
                ((TextView) page.findViewById(R.id.bonus_buttomtext)).getText().toString());
    }

    /** The chat with the user, opened as the message tab opens it. */
    private static ChatDetailActivity chat(String uid) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatDetailActivity.openConversation(from, uid, 1);
        return Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The bonus message's bubble, as the chat's list shows it. */
    private static View bubble(ChatDetailActivity chat) throws Exception {
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> list.findViewById(R.id.message_receive_bonus) != null);
        return list.findViewById(R.id.message_receive_bonus);
    }

    /** A finger on the bubble: the share's offer. */
    private static Dialog offer(ChatDetailActivity chat) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        UserTaps.tap(bubble(chat));
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof BonusDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent started(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The first view of the kind, saying the text when one is given. */
    private static View find(View view, Class<?> kind, String text) {
        if (kind.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), kind, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
