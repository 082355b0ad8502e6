package com.belrebex.qoffice.biz.rolodex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.common.RolodexContent;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexInfoAdapter;
import com.belrebex.qoffice.biz.rolodex.data.RolodexDataStore;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A card's pages, read from the account's database, and a card saved to the phone's contacts. */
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
    }
}
