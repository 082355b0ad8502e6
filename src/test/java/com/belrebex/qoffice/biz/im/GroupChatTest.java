package com.belrebex.qoffice.biz.im;

import static com.belrebex.qoffice.biz.im.ChatBetweenUsersTest.account;
import static com.belrebex.qoffice.biz.im.ChatDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrebex.base.core.db.generator.GroupMessageDao;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.server.Directory;

/** A group chat from its creation through its screens, against the stand-in's GroupChat. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void aGroupOfThreeIsCreatedAndItsMessageReachesTheOthers() throws Exception {
        Directory.Account ann = account("13800001311", "Ann");
        Directory.Account bob = account("13800001312", "Bob");
        Directory.Account cai = account("13800001313", "Cai");
        LoginActivity from = ChatBetweenUsersTest.logIn(ann);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        // The person picker of the '+' menu's group chat hands its picks on so.
        CreateGroupActivity.start(from, Arrays.asList(user(bob), user(cai)), "Ann's group", null);
        Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatDetailActivity.class.getName(), open[0].getComponent().getClassName());
        String gid = open[0].getStringExtra("cid");
        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(gid));
        assertEquals("Ann's group", group.name);
        assertEquals(3, group.memberCount);
        assertEquals(ann.uid, group.createId);

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open[0]).setup().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        ((EditText) chat.findViewById(R.id.chat_input_edit)).setText("hello all");
        chat.sendInputText();
        waitFor(() -> row(list, "hello all") != null && row(list, "hello all").status == 0 && row(list, "hello all").messageId > 1000000);
        assertEquals(0, row(list, "hello all").status);
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        for (Directory.Account other : new Directory.Account[] {bob, cai}) {
            Intent main = ChatBetweenUsersTest.logInToMain(other);
            GroupMessageDao rows = CoreManager.getInstance().getDaoSession().getGroupMessageDao();
            waitFor(() -> rows.queryBuilder().where(GroupMessageDao.Properties.Cid.eq(gid),
                    GroupMessageDao.Properties.Content.eq("hello all")).list().size() == 1);
            assertEquals(1, rows.queryBuilder().where(GroupMessageDao.Properties.Cid.eq(gid),
                    GroupMessageDao.Properties.Content.eq("hello all")).list().size());
            ChatBetweenUsersTest.assertChatListed(main, "Ann's group", "1");
            AccountManager.getInstance().logout(data -> { });
        }
    }

    static UserVo user(Directory.Account account) {
        return new UserVo(Long.parseLong(account.uid), account.name);
    }

    static MessageVo row(ListView list, String words) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MessageVo && words.equals(((MessageVo) item).content)) {
                return (MessageVo) item;
            }
        }
        return null;
    }
}
