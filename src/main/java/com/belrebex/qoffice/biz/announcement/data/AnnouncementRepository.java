/*
 * Wraps the blocking orgAnnouClient calls in Observables. Each call runs only when the Observable
 * is subscribed, on the subscribing thread. A thrown AceException reaches the subscriber's error
 * callback. createAnnouncement fills a SendAnnouData for the current organization and emits the
 * url holder that the save call fills. getAnnouncements emits the list that the list call fills.
 */
package com.belrebex.qoffice.biz.announcement.data;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.protocol.organnou.OrgAnnouData;
import com.belrebex.protocol.organnou.SendAnnouData;
import com.belrebex.protocol.organnou.orgAnnouClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The organization's announcements, through orgAnnouClient; a non-zero code becomes
 * AceException(code).
 */
public class AnnouncementRepository {

    /** Receivers null or empty: the whole organisation. Emits the published page's url. */
    public Observable<Object> createAnnouncement(String title, String content, List<Long> receivers, boolean needMsg,
                                                 boolean needWater, String coverUrl, ArrayList<AttachmentVO> attachments) {
        // Nothing is sent until subscription, and each subscription saves the announcement again.
        return Observable.fromCallable(() -> {
            SendAnnouData data = new SendAnnouData();
            // The organization is read when the request runs, not when createAnnouncement is
            // called.
            data.setOrgId(AccountManager.getInstance().getCurrentOrgId());
            data.setTitle(title);
            data.setContent(content);
            if (receivers != null) {
                // The receivers are copied into a new ArrayList. When receivers is null, no
                // receivers are set on the request.
                data.setReceivers(new ArrayList<>(receivers));
            }
            data.setNeedMsg(needMsg);
            data.setNeedWater(needWater);
            // A null cover or null attachments are sent as empty strings. Attachments that are
            // present are sent as one JSON text.
            data.setCover(coverUrl == null ? "" : coverUrl);
            data.setFiles(attachments == null ? "" : AppUtils.toJson2(attachments));
            KfUrlHolder url = new KfUrlHolder();
            // saveAnnou fills url and returns 0 on success. Any other code is thrown as
            // AceException.
            int code = orgAnnouClient.get().saveAnnou(data, url);
            if (code != 0) {
                throw new AceException(code);
            }
            // The KfUrlHolder itself is emitted, which is why the Observable's type is Object.
            return url;
        });
    }

    /** Every announcement of the organisation the user may read (version 0: all of them). */
    public Observable<List<OrgAnnouData>> getAnnouncements(long orgId) {
        return Observable.fromCallable(() -> {
            ArrayList<OrgAnnouData> list = new ArrayList<>();
            // The LongResultListener is created only to satisfy the call, and its result is not
            // read here.
            int code = orgAnnouClient.get().getAnnouList(orgId, 0, list, new LongResultListener());
            if (code != 0) {
                throw new AceException(code);
            }
            return list;
        });
    }
}
