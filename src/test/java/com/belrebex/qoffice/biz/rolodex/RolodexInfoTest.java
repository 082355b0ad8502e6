package com.belrebex.qoffice.biz.rolodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.common.RolodexContent;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexInfoAdapter;
import com.belrebex.qoffice.biz.rolodex.data.RolodexDataStore;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.qoffice.biz.selector.AlbumPicks;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.uban.UrlConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A card's pages, read from the account's database, a card saved to the phone's contacts, and
 * cards made from the album's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class RolodexInfoTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    private static RolodexInfo card(String cardId, String name, String mobile) {
        RolodexItemVo item = new RolodexItemVo();
        item.setKey("mobile");
        item.setValue(mobile);
        RolodexContent content = new RolodexContent();
        content.setName(name);
        content.setItems(1, Arrays.asList(item));
        return RolodexConverter.createRolodexInfo(cardId, "", content.getContent(), 0, 0);
    }

    // The list's cards page by page, starting at the one tapped; "save" hands the current card's
    // name and mobile to the phone's contacts.
    @Test
    public void theCardsPagesShowAndSaveGoesToTheContacts() throws Exception {
        MeTabSettingTest.logIn("13800000501");
        RolodexDataStore store = CoreManager.getInstance().getRolodexManager();
        List<RolodexInfo> cards = new ArrayList<>(Arrays.asList(card("c1", "Li Lei", "13900000001"), card("c2", "Han Meimei", "13900000002")));
        for (RolodexInfo card : cards) {
            store.insertRolodexInfo(card);
        }
        MeTabSettingTest.waitFor(() -> store.getRolodexInfoVoByCardId("c2") != null);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        RolodexInfoActivity.start(list, cards.get(1), cards);
        RolodexInfoActivity screen = Robolectric.buildActivity(RolodexInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ViewPager pager = screen.findViewById(R.id.ar_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        TextView name = ((RolodexInfoAdapter) pager.getAdapter()).getFragment(1).getView().findViewById(R.id.rolodex_name);
        assertEquals("Han Meimei", name.getText().toString());
        UserTaps.tap(screen.findViewById(R.id.savelocal));
        Intent insert = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Han Meimei", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        ArrayList<ContentValues> rows = insert.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        assertEquals("13900000002", rows.get(0).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));

        // A card typed in 名片 → 手动输入 with two mobiles, a mail, 公司 and 职位: a finger on its row
        // opens its page, which shows each item by its label in the editor; 保存到通讯录 hands on
        // the phones, the mail, the company and the job title, and 分享 the page's lines.
        RolodexMainActivity.start(list, AccountManager.getInstance().getCurrentOrgId(), 0);
        ActivityController<RolodexMainActivity> main = Robolectric.buildActivity(RolodexMainActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        typeCard(main, "Zhou Min", new String[]{"13900036001", "13900036003"}, new String[]{"zhou@acme.cn"},
                new String[]{"Acme Ltd", null, null, "Sales Manager"});
        ListView cardList = main.get().findViewById(R.id.card_list);
        MeTabSettingTest.waitFor(() -> MeTabSettingTest.childShowing(cardList, "Zhou Min") != null);
        UserTaps.tapRow(cardList, MeTabSettingTest.childShowing(cardList, "Zhou Min"));
        RolodexInfoActivity page = Robolectric.buildActivity(RolodexInfoActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ViewPager pages = page.findViewById(R.id.ar_viewpager);
        String lines = "手机: 13900036001\n手机: 13900036003\n工作邮箱: zhou@acme.cn\n公司: Acme Ltd\n职位: Sales Manager";
        assertEquals(lines, ((TextView) ((RolodexInfoAdapter) pages.getAdapter()).getFragment(pages.getCurrentItem()).getView()
                .findViewById(R.id.rolodex_content)).getText().toString());
        UserTaps.tap(page.findViewById(R.id.savelocal));
        insert = shadowOf(page).getNextStartedActivity();
        assertEquals("Acme Ltd | Sales Manager", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY) + " | "
                + insert.getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE));
        List<String> handed = new ArrayList<>();
        for (ContentValues row : insert.<ContentValues>getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA)) {
            handed.add(row.getAsString(ContactsContract.Data.DATA1) + " " + row.getAsInteger(ContactsContract.Data.DATA2));
        }
        assertEquals(Arrays.asList("13900036001 " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, "13900036003 "
                + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, "zhou@acme.cn " + ContactsContract.CommonDataKinds.Email.TYPE_WORK), handed);
        UserTaps.tap(page.findViewById(R.id.share));
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Zhou Min\n" + lines, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** 名片 → 手动输入: the card typed in 编辑名片 (as fill types it), and 保存; 名片 shows again. */
    public static void typeCard(ActivityController<RolodexMainActivity> main, String name, String[]... groups) throws Exception {
        UserTaps.tap(main.get(), R.id.rela_rolodex_manual_input);
        main.pause();
        ActCardEditActivity editor = Robolectric.buildActivity(ActCardEditActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        fill(editor, name, groups);
        UserTaps.tap(editor, com.belrebex.base.R.id.btnRight);
        MeTabSettingTest.waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());
        main.resume();
    }

    /**
     * 编辑名片: the name and each group's rows in turn (phones, mails, the company group's 公司,
     * then after 添加 公司, 部门, 职位; null leaves a row empty); "工作电话:0218…" first picks the
     * row's label 工作电话 on the label page.
     */
    static void fill(ActCardEditActivity editor, String name, String[]... groups) {
        ((EditText) editor.findViewById(R.id.tv_value)).setText(name);
        for (int g = 0; g < groups.length; g++) {
            View group = ((ViewGroup) editor.findViewById(R.id.phone)).getChildAt(g);
            ViewGroup rows = group.findViewById(com.belrebex.didi.R.id.layout);
            for (int i = 0; i < groups[g].length; i++) {
                if (i == rows.getChildCount()) {
                    UserTaps.tap(group.findViewById(R.id.group_item));
                }
                String[] typed = groups[g][i] == null ? new String[]{""} : groups[g][i].split(":");
                if (typed.length == 2) {
                    UserTaps.tap(rows.getChildAt(i).findViewById(R.id.tv_name));
                    Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
                    ActSelectTypeActivity labels = Robolectric.buildActivity(ActSelectTypeActivity.class, asked).setup().get();
                    ListView list = labels.findViewById(R.id.type_list);
                    UserTaps.tapRow(list, MeTabSettingTest.childShowing(list, typed[0]));
                    shadowOf(editor).receiveResult(asked, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
                }
                ((EditText) rows.getChildAt(i).findViewById(R.id.tv_value)).setText(typed[typed.length - 1]);
            }
        }
    }

    // 导入照片 → two pictures picked in the picker's grid: both upload to the card server, a row
    // opens the editor, where a name, mobile, 公司 and 职位 are typed and saved (the row shows the
    // company and title), the other row's 提交云端识别 is answered, and after 保存全部 the card
    // list, reloaded, holds both cards, the saved one by its name; the other reads 识别失败 there.
    @Test
    public void picturesFromTheAlbumBecomeCardsFilledInTheEditor() throws Exception {
        MeTabSettingTest.logIn("13800000502");
        AlbumPicks.album(new int[]{90, 50}, new int[]{50, 90});
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RolodexMainActivity.start(caller, AccountManager.getInstance().getCurrentOrgId(), 0);
        ActivityController<RolodexMainActivity> main = Robolectric.buildActivity(RolodexMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        UserTaps.tap(main.get(), R.id.rela_rolodex_import_photos);
        AlbumPicks.done(main.get(), AlbumPicks.open(main.get(), 0, 1));
        main.pause();
        ActUploadListActivity upload = Robolectric.buildActivity(ActUploadListActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        View saveAll = upload.findViewById(R.id.btn_save_all);
        MeTabSettingTest.waitFor(saveAll::isEnabled);
        assertTrue(saveAll.isEnabled());
        ListView rows = upload.findViewById(R.id.upload_list);
        for (int i = 0; i < 2; i++) {
            assertNotEquals(upload.getString(R.string.rolodex_upload_fail), ((TextView) rows.getChildAt(i).findViewById(R.id.tv_fail)).getText().toString());
        }

        UserTaps.tapRow(rows, rows.getChildAt(0));
        ActCardEditActivity editor = Robolectric.buildActivity(ActCardEditActivity.class, shadowOf(upload).getNextStartedActivity()).setup().get();
        fill(editor, "Li Lei", new String[]{"13900000003"}, new String[0], new String[]{"Acme Ltd", null, null, "Sales Manager"});
        UserTaps.tap(editor, com.belrebex.base.R.id.btnRight);
        MeTabSettingTest.waitFor(editor::isFinishing);
        assertEquals(201, shadowOf(editor).getResultCode());
        // The row shows the company and the title typed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme Ltd Sales Manager", ((TextView) rows.getChildAt(0).findViewById(R.id.orgname)).getText() + " "
                + ((TextView) rows.getChildAt(0).findViewById(R.id.post)).getText());

        UserTaps.tapRow(rows, rows.getChildAt(1));
        ActCardEditActivity other = Robolectric.buildActivity(ActCardEditActivity.class, shadowOf(upload).getNextStartedActivity()).setup().get();
        UserTaps.tap(other, R.id.cloud_recognize_layout);
        MeTabSettingTest.waitFor(other::isFinishing);
        assertTrue(other.isFinishing());

        UserTaps.tap(saveAll);
        main.resume();
        ListView cards = main.get().findViewById(R.id.card_list);
        // The card that 提交云端识别 left nameless says so in its row, first from the list's first
        // draw of the two cards (the phone's store, before the card server answers) on, newest
        // first, and on its 名片详情, whose 编辑 opens 编辑名片 to fill it.
        String failed = main.get().getString(R.string.rolodex_recognize_failed);
        MeTabSettingTest.waitFor(() -> cards.getAdapter().getCount() == 2 && cards.getChildCount() == 2);
        assertEquals(cards.getChildAt(0), MeTabSettingTest.childShowing(cards, failed));
        assertEquals(cards.getChildAt(1), MeTabSettingTest.childShowing(cards, "Li Lei"));
        // Li Lei's card can be called: a finger on its row opens it, and its 拨打 dials his mobile.
        View liLei = MeTabSettingTest.childShowing(cards, "Li Lei");
        UserTaps.tapRow(cards, liLei);
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RolodexInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("INFO").contains("\"name\":\"Li Lei\""));
        UserTaps.tap(liLei.findViewById(R.id.rolodex_call));
        assertEquals("tel:13900000003", shadowOf(main.get()).getNextStartedActivity().getDataString());
        // 批量管理, the sort menu's first entry, lists the cards beside their checkboxes, the
        // unnamed one by the same word.
        UserTaps.tap(main.get(), R.id.changeListSort);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        UserTaps.tapRow(menu, MeTabSettingTest.childShowing(menu, main.get().getString(com.belrebex.base.R.string.card_list_batch)));
        assertNotNull(MeTabSettingTest.childShowing(cards, failed).findViewById(R.id.rolodex_check));
        UserTaps.tap(main.get(), R.id.celect_cancel);

        UserTaps.tapRow(cards, MeTabSettingTest.childShowing(cards, failed));
        main.pause();
        RolodexInfoActivity detail = Robolectric.buildActivity(RolodexInfoActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ViewPager pager = detail.findViewById(R.id.ar_viewpager);
        RolodexInfoAdapter pages = (RolodexInfoAdapter) pager.getAdapter();
        assertEquals(failed, ((TextView) pages.getFragment(pager.getCurrentItem()).getView().findViewById(R.id.rolodex_name)).getText().toString());
        // Its 编辑 shows the card's picture, and 保存 with a name and a mobile reaches the card
        // server, which holds the name that 名片详情 and the list now read.
        UserTaps.tap(detail, R.id.edit);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        ActCardEditActivity fill = Robolectric.buildActivity(ActCardEditActivity.class, edit).setup().get();
        assertEquals(View.VISIBLE, fill.findViewById(R.id.card_pic).getVisibility());
        ImageView picture = fill.findViewById(R.id.card_pic);
        MeTabSettingTest.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals("90x50", shown.getWidth() + "x" + shown.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picture.getWidth() * 5 / 9, picture.getHeight());
        ((EditText) fill.findViewById(R.id.tv_value)).setText("Wen Jing");
        ((EditText) fill.findViewById(R.id.phone).findViewById(R.id.tv_value)).setText("13890003088");
        UserTaps.tap(fill, com.belrebex.base.R.id.btnRight);
        MeTabSettingTest.waitFor(fill::isFinishing);
        assertEquals(fill.getString(com.belrebex.base.R.string.save_success), ShadowToast.getTextOfLatestToast());
        String cardId = shadowOf(fill).getResultIntent().getStringExtra("card_id");
        MeTabSettingTest.waitFor(() -> "Wen Jing".equals(CoreManager.getInstance().getRolodexManager().getRolodexInfoVoByCardId(cardId).getName()));
        shadowOf(detail).receiveResult(edit, shadowOf(fill).getResultCode(), shadowOf(fill).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wen Jing", ((TextView) pages.getFragment(pager.getCurrentItem()).getView().findViewById(R.id.rolodex_name)).getText().toString());
        main.resume();
        MeTabSettingTest.waitFor(() -> MeTabSettingTest.childShowing(cards, "Wen Jing") != null && MeTabSettingTest.childShowing(cards, failed) == null);
        assertNull(MeTabSettingTest.childShowing(cards, failed));
        Request getCard = new Request.Builder().url(UrlConfig.cardServerUrl + "card/getCard").header("userId", AccountManager.getInstance().getUserId()).build();
        assertTrue(new OkHttpClient().newCall(getCard).execute().body().string().contains("\"name\":\"Wen Jing\""));
    }

    // 排序 → 批量操作: two picked cards are deleted, another is moved to a group made in the group
    // picker, which then lists it alone, and the group is deleted from its page. The cards were
    // saved at the card server by another of the user's devices.
    @Test
    public void batchOperationsDeletePickedCardsAndMoveOneToAGroupThatIsDeletedFromItsPage() throws Exception {
        MeTabSettingTest.logIn("13800000503");
        for (String name : new String[]{"Li Lei", "Han Mei", "Luo Bin"}) {
            cardServer("card/saveCard", card(null, name, "13900000004").getContent());
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RolodexMainActivity.start(caller, AccountManager.getInstance().getCurrentOrgId(), 0);
        ActivityController<RolodexMainActivity> main = Robolectric.buildActivity(RolodexMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ListView cards = main.get().findViewById(R.id.card_list);
        MeTabSettingTest.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        batchOperations(main.get(), cards, "Li Lei", "Han Mei");
        UserTaps.tap(main.get(), R.id.delete_text);
        confirmDialog();
        MeTabSettingTest.waitFor(() -> cards.getAdapter().getCount() == 1);
        assertNull(MeTabSettingTest.childShowing(cards, "Li Lei"));
        assertNull(MeTabSettingTest.childShowing(cards, "Han Mei"));
        String held = cardServer("card/getCard", null);
        assertTrue(held, held.contains("Luo Bin") && !held.contains("Li Lei") && !held.contains("Han Mei"));
        // 名片详情, opened from the card left, pages through the cards still held, not the deleted ones.
        UserTaps.tapRow(cards, MeTabSettingTest.childShowing(cards, "Luo Bin"));
        ViewPager left = Robolectric.buildActivity(RolodexInfoActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get().findViewById(R.id.ar_viewpager);
        assertEquals(1, left.getAdapter().getCount());

        batchOperations(main.get(), cards, "Luo Bin");
        UserTaps.tap(main.get(), R.id.select_group);
        main.pause();
        Intent move = shadowOf(main.get()).getNextStartedActivity();
        RolodexGroupMainActivity picker = Robolectric.buildActivity(RolodexGroupMainActivity.class, move).setup().get();
        UserTaps.tap(picker, R.id.add_group);
        ((EditText) findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)).setText("Clients");
        confirmDialog();
        pickGroup(picker, "Clients");
        long clients = shadowOf(picker).getResultIntent().getLongExtra("groupId", 0);
        shadowOf(main.get()).receiveResult(move, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 名片 leaves 批量操作 once the card server has moved the card.
        MeTabSettingTest.waitFor(() -> main.get().findViewById(R.id.changeListSort).isShown());
        assertTrue(cardServer("card/getCard", null).contains("\"groupId\":" + clients + ","));
        main.resume();

        // The title opens the group picker as a filter: Clients lists Luo Bin.
        UserTaps.tap(main.get(), com.belrebex.didi.R.id.title);
        Intent filter = shadowOf(main.get()).getNextStartedActivity();
        RolodexGroupMainActivity groups = Robolectric.buildActivity(RolodexGroupMainActivity.class, filter).setup().get();
        pickGroup(groups, "Clients");
        shadowOf(main.get()).receiveResult(filter, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        MeTabSettingTest.waitFor(() -> MeTabSettingTest.childShowing(cards, "Luo Bin") != null);
        assertEquals("Clients", ((TextView) main.get().findViewById(com.belrebex.didi.R.id.title)).getText().toString());
        assertEquals(1, cards.getAdapter().getCount());

        // A long press on Clients in the picker deletes it: gone from the picker and the card
        // server, and 名片, which showed it, shows all cards again.
        UserTaps.tap(main.get(), com.belrebex.didi.R.id.title);
        RolodexGroupMainActivity page = Robolectric.buildActivity(RolodexGroupMainActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ListView list = page.findViewById(R.id.group_list);
        MeTabSettingTest.waitFor(() -> MeTabSettingTest.childShowing(list, "Clients") != null);
        UserTaps.longPress(MeTabSettingTest.childShowing(list, "Clients"));
        confirmDialog();
        MeTabSettingTest.waitFor(() -> !cardServer("group/list", null).contains("Clients") && MeTabSettingTest.childShowing(list, "Clients") == null);
        assertNull(MeTabSettingTest.childShowing(list, "Clients"));
        assertEquals(main.get().getString(com.belrebex.base.R.string.rolodex_all), ((TextView) main.get().findViewById(com.belrebex.didi.R.id.title)).getText().toString());
    }

    // 手动输入 with another group picked on 编辑名片's 分组 row: the card is saved in that group.
    @Test
    public void aTypedCardIsSavedInTheGroupPickedInTheEditor() throws Exception {
        MeTabSettingTest.logIn("13877963001");
        String friends = cardServer("group/create", "{\"name\":\"Friends\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RolodexMainActivity.start(caller, AccountManager.getInstance().getCurrentOrgId(), 0);
        ActivityController<RolodexMainActivity> main = Robolectric.buildActivity(RolodexMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        UserTaps.tap(main.get(), R.id.rela_rolodex_manual_input);
        ActCardEditActivity editor = Robolectric.buildActivity(ActCardEditActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        fill(editor, "Wu Fan", new String[]{"13877963002"});
        UserTaps.tap(MeTabSettingTest.childShowing(editor.findViewById(R.id.card_info_layout),
                editor.getString(R.string.group_type_name, editor.getString(R.string.rolodex_default))));
        Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
        RolodexGroupMainActivity picker = Robolectric.buildActivity(RolodexGroupMainActivity.class, asked).setup().get();
        pickGroup(picker, "Friends");
        shadowOf(editor).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        UserTaps.tap(editor, com.belrebex.base.R.id.btnRight);
        MeTabSettingTest.waitFor(editor::isFinishing);
        String held = cardServer("card/getCard", null);
        assertTrue(held, held.contains("Wu Fan") && held.contains("\"groupId\":" + friends + ","));
    }

    /** 排序 → 批量操作, and a tap on each named card's row. */
    private static void batchOperations(RolodexMainActivity main, ListView cards, String... names) {
        UserTaps.tap(main, R.id.changeListSort);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        UserTaps.tapRow(menu, MeTabSettingTest.childShowing(menu, main.getString(com.belrebex.base.R.string.card_list_batch)));
        for (String name : names) {
            UserTaps.tapRow(cards, MeTabSettingTest.childShowing(cards, name));
        }
    }

    /** A tap on the group's row once the picker lists it. */
    private static void pickGroup(RolodexGroupMainActivity picker, String name) throws Exception {
        ListView list = picker.findViewById(R.id.group_list);
        MeTabSettingTest.waitFor(() -> MeTabSettingTest.childShowing(list, name) != null);
        UserTaps.tapRow(list, MeTabSettingTest.childShowing(list, name));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    private static void confirmDialog() throws Exception {
        MeTabSettingTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
    }

    private static View findIn(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findIn(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The card server, as the user's other device reaches it: a GET, or a POST of the body. */
    private static String cardServer(String path, String body) {
        Request.Builder request = new Request.Builder().url(UrlConfig.cardServerUrl + path).header("userId", AccountManager.getInstance().getUserId());
        if (body != null) request.post(okhttp3.RequestBody.create(null, body));
        try {
            return new OkHttpClient().newCall(request.build()).execute().body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
