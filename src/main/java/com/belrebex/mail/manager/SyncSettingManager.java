/*
 * Schedules a repeating inbox sync of every account on one background thread, with the interval
 * read from the account settings each time restartSync is called. At most one schedule is active
 * at a time, and it is held in sync.
 */
package com.belrebex.mail.manager;

import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.mail.Account;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 按设置的频率收取每个账号的收件箱
 */
public class SyncSettingManager {

    /** updata_time_select 各项的间隔（分钟），0 为手动 */
    private static final int[] MINUTES = {0, 15, 30, 60};

    private static final SyncSettingManager INSTANCE = new SyncSettingManager();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> sync;

    public static SyncSettingManager getInstance() {
        return INSTANCE;
    }

    /** 按当前设置重新安排收取 */
    public synchronized void restartSync() {
        // Cancelling with false lets a sync that is already running finish. Without cancelling
        // first, each call would add another schedule.
        if (sync != null) {
            sync.cancel(false);
            sync = null;
        }
        int index = AccountSettingHelper.getUpdateTimeIndex();
        // An index outside the table counts as manual, so nothing is scheduled; e.g. index 2 gives
        // 30, and the first run comes 30 minutes from now.
        int minutes = index >= 0 && index < MINUTES.length ? MINUTES[index] : 0;
        if (minutes > 0) {
            sync = scheduler.scheduleAtFixedRate(this::syncAll, minutes, minutes, TimeUnit.MINUTES);
        }
    }

    private void syncAll() {
        MailManager manager = MailManager.getInstance();
        for (Account account : manager.getAccounts()) {
            manager.syncMessages(account, account.getInboxFolderName(), false, new TaskCallback<Void>() {
            }, null);
        }
    }
}
