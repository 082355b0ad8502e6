/*
 * Tests contact search over open accounts. One signed-in account's open-account cache is filled
 * with three accounts that differ in name, pinyin and type, and RemoteOpenAccountRepository is
 * queried in three ways: the local lookup, the callback-based async search, and the direct search.
 * The test waits until the saved rows are visible before it runs the searches that it asserts on.
 * @After logs out so that each test starts signed out.
 */
package com.belrebex.qoffice.biz.openaccount;

import static org.junit.Assert.assertEquals;

import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.data.impl.RemoteOpenAccountRepository;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The open (service) accounts that the contacts search finds in the account's database. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountSearchTest {

    @After
    public void logOut() {
        // Logging out only when a session exists lets tests that fail before logging in still tear
        // down without error.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /**
     * Builds a bare OpenAccountVo with only the four fields the search and its filter read.
     */
    private static OpenAccountVo account(String openId, String name, String pinyin, int type) {
        OpenAccountVo vo = new OpenAccountVo();
        vo.openId = openId;
        vo.name = name;
        vo.pinyin = pinyin;
        vo.type = type;
        return vo;
    }

    // A search by name or pinyin finds the service accounts (type 2) stored for the account, as
    // search results of the open-account kind; other accounts and other names stay out.
    @Test
    public void searchFindsStoredServiceAccountsByNameOrPinyin() throws Exception {
        MeTabSettingTest.logIn("13800000401");
        CoreManager.getInstance().getOpenAccountCache().saveAll(Arrays.asList(
                account("oa1", "财务助手", "caiwuzhushou", 2),
                account("oa2", "财务通知", "caiwutongzhi", 1),
                account("oa3", "行政助手", "xingzhengzhushou", 2)));
        RemoteOpenAccountRepository repository = new RemoteOpenAccountRepository();
        // Polls until the local search sees the saved rows, so the async search below runs against
        // them. "zhushou" is in the pinyin of oa1 and oa3, so the count reaches 2.
        MeTabSettingTest.waitFor(() -> repository.searchLocal("zhushou").size() == 2);
        // A one-element array gives the lambda a slot it can write, since a captured local must be
        // effectively final.
        List<SearchResult>[] found = new List[1];
        repository.searchAccountsAsync("caiwu", data -> found[0] = data);
        MeTabSettingTest.waitFor(() -> found[0] != null);
        // "caiwu" matches the pinyin of oa1 and oa2, but oa2 has type 1, so one result is left.
        assertEquals(1, found[0].size());
        assertEquals(27, found[0].get(0).type);
        assertEquals("oa1", found[0].get(0).openAccount.openId);
        // The Chinese name query behaves the same way: it matches oa1 and oa2, and only oa1 has
        // type 2.
        assertEquals(1, repository.searchAccounts("财务").size());
    }
}
