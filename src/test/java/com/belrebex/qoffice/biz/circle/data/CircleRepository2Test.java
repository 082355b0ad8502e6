/*
 * Logs a fresh account in through the real login screen, writes one feed and one like for it
 * straight into the work-circle store, then removes the active network and reads the circle back
 * through CircleRepository2. The test passes only if the repository's first emission offline is
 * built from that local data: one feed, one like, and the like credited to the logged-in account.
 */
package com.belrebex.qoffice.biz.circle.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.belrebex.base.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.circle.data.store.CircleFeedStore;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class CircleRepository2Test {

    /**
     * AccountManager is a process-wide singleton, so a session left open here would carry into the
     * next test; the logout callback's answer is ignored.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // Offline, the circle shows the feeds cached in the account's database; a like raises the
    // cached count and names the user who liked.
    @Test
    public void offlineTheCachedFeedIsReadBackWithItsLike() throws Exception {
        // The password is stored encrypted with the same EncryptUtils the login screen relies on,
        // so typing the plain text below matches it.
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount("13800000031", EncryptUtils.encrypt("secret"), "Zhao");
        // An empty file is created at the database path named after the account's uid, with its
        // parent folders, before any login happens.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText("13800000031");
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        login.findViewById(R.id.ib_submit).performClick();
        // Polls for at most 500 rounds, each running 10 ms of main-looper time and sleeping 10 ms
        // of real time so background login work can finish; it gives up silently, and a failed
        // login then surfaces in the calls below.
        for (int i = 0; i < 500 && !AccountManager.getInstance().isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The feed is saved under the current organisation id, so the repository, which reads for
        // the logged-in account, can find it.
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        CircleFeedStore store = CoreManager.getInstance().getWorkCircleManager();
        store.saveFeed(new WorkCircleFeedEntity(31L, orgId, account.uid, "Zhao", 1, "free", "{}", 0, null, 0, 1700000000000L, false));
        // The like is written through the store rather than the screen, so the count checked below
        // comes only from the cached row.
        store.likeFeed(orgId, 31L, false);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection and has to answer from its local
        // cache.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // blockingFirst takes only the repository's first emission, so the assertions check what
        // is shown before any later emission could replace it.
        List<FeedVO> feeds = CircleRepository2.getInstance().getLoadedFeeds(Long.MAX_VALUE).blockingFirst().getFeedVOS();
        assertEquals(1, feeds.size());
        assertEquals(31L, feeds.get(0).getFeedId());
        assertEquals(1, feeds.get(0).getLikeNum());
        assertEquals(account.uid, feeds.get(0).getLikeUsers().get(0).getUserId());
    }
}
