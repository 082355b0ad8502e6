/*
 * Declares the contract that a mail list screen implements to receive loaded mails, errors,
 * completed moves and deletions, and single-mail updates from its presenter.
 */
package com.belrebex.mail.activity.list;

import com.belrebex.base.core.BaseView;
import com.belrebex.mail.store.LocalMessage;

import java.util.List;

public interface MailListContract {

    interface MailListView extends BaseView {

        void onMailsLoaded(List<LocalMessage> mails);

        void onError(Throwable error);

        void onSuccess();

        void onMoveCompleted();

        void onMailUpdated(LocalMessage mail);

        void onMailsDeleted(List<LocalMessage> mails);
    }
}
