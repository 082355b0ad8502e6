package com.belrebex.qoffice.biz.announcement.data;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.organnou.OrgAnnouData;
import com.belrebex.protocol.organnou.SendAnnouData;
import com.belrebex.protocol.organnou.orgAnnouClient;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The organization's announcements, through orgAnnouClient; a non-zero code becomes
 * AceException(code).
 */
public class AnnouncementRepository {

    public Observable<Object> createAnnouncement(String title, String content, List<Long> receivers, boolean needMsg,
                                                 boolean needWater, String coverUrl, ArrayList<AttachmentVO> attachments) {
        return Observable.fromCallable(() -> {
            KfUrlHolder url = new KfUrlHolder();
            int code = orgAnnouClient.get().saveAnnou(new SendAnnouData(), url);
            if (code != 0) {
                throw new AceException(code);
            }
            return url;
        });
    }

    public Observable<List<OrgAnnouData>> getAnnouncements(long orgId) {
        return Observable.fromCallable(() -> {
            ArrayList<OrgAnnouData> list = new ArrayList<>();
            int code = orgAnnouClient.get().getAnnouList(orgId, 0, list, new LongResultListener());
            if (code != 0) {
                throw new AceException(code);
            }
            return list;
        });
    }
}
