/*
 * Builds maps of workbench entries keyed by the start of a day, in day order. Each source turns
 * its items into WorkbenchDetailVo objects and groups them with addToDay. getWorkbenchPairs zips
 * the local store with the meeting and order sources and merges the remote days into the local
 * map. getWorkbenchMap serves a single workbench type. getRosterMap asks the attendance service
 * about each day in a range and keeps only working days. The class is a lazily created singleton
 * that holds one local store for all calls.
 */
package com.belrebex.qoffice.biz.workbench.repository.remote;

import android.util.Pair;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.meetinginvite.MeetingInviteClient;
import com.belrebex.protocol.meetinginvite.MeetingListItem;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.protocol.signinsetting.SignInSettingClient;
import com.belrebex.protocol.signinsettingstruct.SignInAddrInfo;
import com.belrebex.protocol.signinsettingstruct.UserDutyTime;
import com.belrebex.qoffice.biz.orderphonemeeting.local.OrderPhoneMeetingService;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Workbench requests. The personal entries (calendar events and the like) come from the local
 * store (WorkbenchRepository, LargeType 0); meetings (workbench type 3) come from the
 * MeetingInvite service, the user's own and those they are invited to, and order phone meetings
 * (type 8) from the OrderPhoneMeeting service. A page asks for one
 * workbench type; the calendar gets all of them, over the range it asks for (a month from its
 * first day when it gives no end). The roster is the attendance setting's duties of the user (SignInSetting's getDaysUserDuty).
 */
public class WorkbenchRepo extends BaseService {

    /**
     * 31 days in milliseconds (2,678,400,000); used when the calendar asks without an end time.
     */
    private static final long MONTH = 31L * 24 * 60 * 60 * 1000;

    /** The workbench type of a meeting. */
    private static final int TYPE_MEETING = 3;

    /** The workbench type of an order phone meeting. */
    private static final int TYPE_ORDER_PHONE = 8;

    private static WorkbenchRepo instance;

    /**
     * One local store instance, shared by every call on the singleton.
     */
    private final WorkbenchRepository workbenchRepository = new WorkbenchRepository();

    private WorkbenchRepo() {
    }

    public static WorkbenchRepo getInstance() {
        if (null == instance) {
            instance = new WorkbenchRepo();
        }
        return instance;
    }

    public Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> getWorkbenchPairs(long startTime, long endTime, boolean range) {
        // When range is false, endTime is ignored; for example, start S gives the window S to S
        // plus 31 days.
        long end = range ? endTime : startTime + MONTH;
        // zip combines the first value from each of the three sources, so an error from any one of
        // them fails the whole result.
        return Observable.zip(workbenchRepository.getWorkbenchMap(startTime, end, 0), getMeetings(startTime, end), getOrders(startTime, end), (local, meetings, orders) -> {
            // Meetings are merged first, then orders. Each is appended after the local entries of
            // the same day, and days missing locally are created. The merge writes into
            // local.first itself; local.second passes through unchanged.
            for (TreeMap<Long, ArrayList<WorkbenchDetailVo>> remote : java.util.Arrays.asList(meetings, orders)) {
                for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> day : remote.entrySet()) {
                    if (!local.first.containsKey(day.getKey())) {
                        local.first.put(day.getKey(), new ArrayList<>());
                    }
                    local.first.get(day.getKey()).addAll(day.getValue());
                }
            }
            return local;
        });
    }

    /** The user's order phone meetings (workbench type 8) that begin in the range; a cancelled one has cancel status 1. */
    private Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getOrders(long startTime, long endTime) {
        return OrderPhoneMeetingService.getInstance().getOrderList().map(kinds -> {
            TreeMap<Long, ArrayList<WorkbenchDetailVo>> days = new TreeMap<>();
            // Entries are built from three lists; a null list counts as empty.
            for (List<OrderPhoneVo> orders : java.util.Arrays.asList(kinds.unbegin, kinds.over, kinds.cancel)) {
                for (OrderPhoneVo order : orders == null ? new ArrayList<OrderPhoneVo>() : orders) {
                    // Both ends of the range are inclusive.
                    if (order.getBeginTime() >= startTime && order.getBeginTime() <= endTime) {
                        WorkbenchDetailVo detail = new WorkbenchDetailVo();
                        detail.setBid(order.getOrderId());
                        detail.setWorkbenchType(TYPE_ORDER_PHONE);
                        detail.setRemindTime(order.getBeginTime());
                        detail.setStartTime(order.getBeginTime());
                        detail.setTitle(order.getSubject());
                        // The list is compared by reference, so only orders from the cancel list
                        // get status 1.
                        detail.setCancelStatus(orders == kinds.cancel ? 1 : 0);
                        if (order.getCreator() != null) {
                            CreateUser creator = new CreateUser();
                            creator.setUid(order.getCreator().getUid());
                            // The creator is stored as JSON that holds only the uid; an order with
                            // no creator has no from-user.
                            detail.setFromUser(AppUtils.toJson2(creator));
                        }
                        // Orders are grouped by the start of the day on which they begin.
                        addToDay(days, DateUtils.dayStart(order.getBeginTime()), detail);
                    }
                }
            }
            return days;
        });
    }

    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchMap(long startTime, long endTime, int type) {
        // Types 3 and 8 come from their services; every other type is filtered from the local
        // store.
        if (type == TYPE_MEETING) {
            return getMeetings(startTime, endTime);
        }
        if (type == TYPE_ORDER_PHONE) {
            return getOrders(startTime, endTime);
        }
        // The local store is asked for everything (0), and entries are kept when their workbench
        // type equals type. Day keys are kept, and days with no match are left out, so the map may
        // be empty. The pair's second map is dropped.
        return workbenchRepository.getWorkbenchMap(startTime, endTime, 0).map(pair -> {
            TreeMap<Long, ArrayList<WorkbenchDetailVo>> days = new TreeMap<>();
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> day : pair.first.entrySet()) {
                for (WorkbenchDetailVo detail : day.getValue()) {
                    if (detail.getWorkbenchType() == type) {
                        addToDay(days, day.getKey(), detail);
                    }
                }
            }
            return days;
        });
    }

    /** The user's meetings that begin in the range, by the day they begin on. */
    private Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getMeetings(long startTime, long endTime) {
        return Observable.create(emitter -> {
            // The request runs only when isThereInternetConnection returns true.
            if (isThereInternetConnection(emitter)) {
                ArrayList<MeetingListItem> list = new ArrayList<>();
                // The call takes only a start time, so the results are filtered against the range
                // below. A result of 0 means success; any other code becomes an AceException.
                int result = MeetingInviteClient.get().getMyMeetingListLastMonth(startTime, 0, list);
                if (result != 0) {
                    emitter.onError(new AceException(result));
                    return;
                }
                TreeMap<Long, ArrayList<WorkbenchDetailVo>> days = new TreeMap<>();
                for (MeetingListItem item : list) {
                    if (item.getBeginTime() >= startTime && item.getBeginTime() <= endTime) {
                        WorkbenchDetailVo detail = new WorkbenchDetailVo();
                        detail.setBid(item.getMeetingId());
                        detail.setWorkbenchType(TYPE_MEETING);
                        detail.setStartTime(item.getBeginTime());
                        detail.setEventStartTime(item.getBeginTime());
                        detail.setRemindTime(item.getBeginTime());
                        detail.setEndTime(item.getEndTime());
                        detail.setTitle(item.getContent());
                        detail.setCancelStatus(item.getCancelStatus());
                        CreateUser creator = new CreateUser();
                        creator.setUid(item.getCreator());
                        detail.setFromUser(AppUtils.toJson2(creator));
                        addToDay(days, DateUtils.dayStart(item.getBeginTime()), detail);
                    }
                }
                emitter.onNext(days);
                emitter.onComplete();
            }
        });
    }

    /**
     * Creates a day's list the first time that day is used.
     */
    private static void addToDay(TreeMap<Long, ArrayList<WorkbenchDetailVo>> days, long day, WorkbenchDetailVo detail) {
        if (!days.containsKey(day)) {
            days.put(day, new ArrayList<>());
        }
        days.get(day).add(detail);
    }

    /**
     * The days from startTime's to endTime's on which the organisation's attendance setting gives
     * the user a duty (not a rest day, with duty times), keyed by the day's start.
     */
    public Observable<TreeMap<Long, UserRosterInfo>> getRosterMap(long orgId, long startTime, long endTime) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<Long> days = new ArrayList<>();
                // Lists each day start from startTime's day while it is at or before endTime,
                // converted to seconds. For example, a start at 10:00 on day D and an end at 08:00
                // on D+1 give D and D+1.
                for (long day = DateUtils.getDayStart(startTime); day <= endTime; day += DateUtils.DAY) {
                    days.add(day / 1000);
                }
                TreeMap<Long, UserDutyTime> duties = new TreeMap<>();
                // The service fills duties, keyed by day in seconds.
                int result = SignInSettingClient.get().getDaysUserDuty(orgId, days, duties, new SignInAddrInfo());
                if (result != 0) {
                    emitter.onError(new AceException(result));
                    return;
                }
                TreeMap<Long, UserRosterInfo> roster = new TreeMap<>();
                for (Map.Entry<Long, UserDutyTime> duty : duties.entrySet()) {
                    UserDutyTime time = duty.getValue();
                    // Skips rest days, and days whose duty time or time list is missing or empty.
                    if (!time.getIsRest() && time.getDutyTime() != null && time.getDutyTime().getTimeList() != null
                            && !time.getDutyTime().getTimeList().isEmpty()) {
                        // The key is turned back into milliseconds to match the calendar's day
                        // starts.
                        roster.put(duty.getKey() * 1000, new UserRosterInfo(time));
                    }
                }
                emitter.onNext(roster);
                emitter.onComplete();
            }
        });
    }
}
