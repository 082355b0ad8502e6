/*
 * Reads the Android system calendar provider and turns its events into workbench entries.
 * getSystemCalendarEvent looks up one event by id in the Events table, while
 * loadSystemCalendarDetails queries the Instances table for a time window and splits each
 * occurrence into one WorkbenchDetailVo per local day inside that window. Both paths clean up
 * times in the same way before use. An end that is not after the start becomes 0, meaning no end.
 * Converted times are moved from the event's time zone to the local one, and an end landing
 * exactly on local midnight is pulled back by one millisecond. A single lazily created instance is
 * shared, and the class keeps no other state.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.systemcalendar.SystemCalendarVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Description: 系统日历
 */

public class SystemCalendarLoader {

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * reference to a partly constructed loader.
     */
    private static volatile SystemCalendarLoader instance;

    private SystemCalendarLoader() {

    }

    /**
     * The outer check skips locking once the loader exists. The inner check stops two threads that
     * both saw null from each creating a loader.
     */
    public static SystemCalendarLoader getInstance() {
        if (instance == null) {
            synchronized (SystemCalendarLoader.class) {
                if (instance == null) {
                    instance = new SystemCalendarLoader();
                }
            }

        }
        return instance;
    }

    /**
     * queryEvent reads these columns by position 0 to 6, so any reordering here must be matched by
     * the indices there.
     */
    private static final String[] eventColumns = new String[]{
            CalendarContract.Events.TITLE,                  //0 标题
            CalendarContract.Events.DESCRIPTION,            //1 描述
            CalendarContract.Events.EVENT_LOCATION,         //2 地址

            CalendarContract.Events.DTSTART,                //3 开始时间(按时区转成毫秒)
            CalendarContract.Events.DTEND,                  //4 结束时间(按时区转成毫秒)
            CalendarContract.Events.ALL_DAY,                //5 是否为全天
            CalendarContract.Events.EVENT_TIMEZONE,         //6 时区
    };

    /**
     * queryInstances reads these columns by position 0 to 7, so the order here and the indices
     * there must change together.
     */
    private static final String[] instanceColumns = new String[]{
            CalendarContract.Instances.EVENT_ID,            //0 日程id
            CalendarContract.Instances.TITLE,               //1 标题
            CalendarContract.Instances.DESCRIPTION,         //2 描述
            CalendarContract.Instances.EVENT_LOCATION,      //3 地址

            CalendarContract.Instances.BEGIN,               //4 开始时间(按时区转成毫秒)
            CalendarContract.Instances.END,                 //5 结束时间(按时区转成毫秒)
            CalendarContract.Instances.ALL_DAY,             //6 是否为全天
            CalendarContract.Instances.EVENT_TIMEZONE,      //7 时区

    };

    /**
     * No scheduler is applied here, so the provider query runs on whichever thread subscribes.
     * Each subscription runs a fresh query, emits exactly one SystemCalendarVo and then completes.
     */
    public Observable<SystemCalendarVo> getSystemCalendarEvent(final long eventId) {
        return Observable.create(new ObservableOnSubscribe<SystemCalendarVo>() {
            @Override
            public void subscribe(ObservableEmitter<SystemCalendarVo> e) throws Exception {
                queryEvent(eventId, e);
            }
        });
    }

    /**
     * The URI addresses a single event. If no row matches, the emitted vo carries only the event
     * id. If several rows came back, the last one read would overwrite the fields.
     */
    private static void queryEvent(long eventId, ObservableEmitter<SystemCalendarVo> emitter) throws Exception {
        long startTime;
        long stopTime;
        String title;
        String description;
        String location;
        boolean allday;

        SystemCalendarVo vo = new SystemCalendarVo();
        vo.setEventId(eventId);
        Cursor cursor = AppContext.getInstance().getContentResolver().query(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                eventColumns, null, null, null);
        while (cursor.moveToNext()) {
            title = cursor.getString(0);
            description = cursor.getString(1);
            location = cursor.getString(2);

            startTime = cursor.getLong(3);
            stopTime = cursor.getLong(4);
            // ALL_DAY is stored as an integer, and any nonzero value counts as all-day.
            allday = cursor.getInt(5) != 0;  //是否全天
            String timezone = cursor.getString(6);

            //保护性措施, 防止，时间不正确的情况发生
            if (startTime >= stopTime) {
                // For example, a start and end both at 10:00 give an end of 0, which the
                // conversions below skip and callers treat as having no end.
                stopTime = 0;
            }

            //按事件的时区转换成本地时区
            if (startTime != 0) {
                // A zero start is left as it is, so it keeps meaning unset rather than being
                // shifted by the zone offset.
                startTime = DateUtils.convertTimeZone(startTime, TimeZone.getTimeZone(timezone), DateUtils.getLocalTimeZone());
            }
            if (stopTime != 0) {
                stopTime = DateUtils.convertTimeZone(stopTime, TimeZone.getTimeZone(timezone), DateUtils.getLocalTimeZone());

                // If the converted end equals the start of its own day, the event ends exactly at
                // midnight. Taking one millisecond off makes an event from 09:00 to midnight end
                // at 23:59:59.999 on the same day, instead of reaching into the next one.
                long endTime = DateUtils.startOfDay(stopTime);
                if (endTime == stopTime) {
                    //刚好在0时结束，就把结束时间减一毫秒
                    stopTime = stopTime - 1;
                }
            }

            vo.setTitle(title);
            vo.setDescription(description);
            vo.setLocation(location);
            vo.setStartTime(startTime);
            vo.setEndTime(stopTime);
            vo.setAllDay(allday);

        }
        cursor.close();

        emitter.onNext(vo);
        emitter.onComplete();
    }


    /**
     * beginTime and endTime are local-zone millis. The single emitted list is empty when reading
     * is not allowed, and it is never null.
     */
    public Observable<List<WorkbenchDetailVo>> loadSystemCalendarDetails(final long beginTime,
                                                                         final long endTime) {
        return Observable.create(new ObservableOnSubscribe<List<WorkbenchDetailVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WorkbenchDetailVo>> e) throws Exception {
                emitSystemCalendarDetails(beginTime, endTime, e);
            }
        }).compose(RxSchedulers.io_main());
    }

    private void emitSystemCalendarDetails(long beginTime, long endTime,
                                           ObservableEmitter<List<WorkbenchDetailVo>> emitter) throws Exception {
        List<WorkbenchDetailVo> list;
        // Both conditions must hold: READ_CALENDAR must be granted, and the
        // "workbench_load_system_calendar" preference must be on, which it is by default.
        // Otherwise no provider query is made.
        if (AppUtils.hasAppPermission(Manifest.permission.READ_CALENDAR)
                && PreferenceHelper.getInstance().getBooleanWithDefault("workbench_load_system_calendar", true)) {
            list = queryInstances(beginTime, endTime);
        } else {
            list = null;
        }
        // The denied branch leaves null, and it is replaced here so that subscribers always
        // receive a list.
        if (list == null) {
            list = new ArrayList<>();
        }
        emitter.onNext(list);
        emitter.onComplete();
    }

    private List<WorkbenchDetailVo> queryInstances(long beginTime, long endTime) {
        long startMills;
        long stopMills;
        String title;
        String description;
        String location;
        boolean is_all_day;
        long startTime;
        long stopTime;

        //这里转换成UTC时间
        startMills = DateUtils.convertTimeZone(beginTime, DateUtils.getLocalTimeZone(), TimeZone.getTimeZone("UTC"));
        // Only the values appended to the Instances URI are shifted into UTC. The untouched local
        // beginTime and endTime are what splitByDay later clamps against.
        stopMills = DateUtils.convertTimeZone(endTime, DateUtils.getLocalTimeZone(), TimeZone.getTimeZone("UTC"));
        List<WorkbenchDetailVo> list = new ArrayList<>();
        ContentResolver contentResolver = AppContext.getInstance().getContentResolver();

        Uri.Builder instancesBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the begin and then the end as two appended path segments. The
        // provider answers with one row for each occurrence in that range, so a recurring event
        // can produce several rows.
        ContentUris.appendId(instancesBuilder, startMills);
        ContentUris.appendId(instancesBuilder, stopMills);
        Cursor eventCursor = contentResolver.query(instancesBuilder.build(),
                instanceColumns, null, null, null);
        SystemCalendarVo vo;
        while (eventCursor.moveToNext()) {
            long eventId = eventCursor.getLong(0);
            title = eventCursor.getString(1);
            description = eventCursor.getString(2);
            location = eventCursor.getString(3);
            startTime = eventCursor.getLong(4);
            stopTime = eventCursor.getLong(5);
            is_all_day = eventCursor.getInt(6) != 0; //是否全天
            String timezone = eventCursor.getString(7);

            // The raw BEGIN and END are kept before the guard and the zone conversion change them,
            // so the extra JSON still carries the provider's own values.
            long originalStartTime = startTime;
            long originalEndTime = stopTime;

            //保护性措施, 防止，时间不正确的情况发生
            if (startTime >= stopTime) {
                // This is the same guard as in queryEvent: a non-positive duration is treated as
                // having no end.
                stopTime = 0;
            }

            //按事件的时区转换成本地时区
            if (startTime != 0) {
                startTime = DateUtils.convertTimeZone(startTime, TimeZone.getTimeZone(timezone), DateUtils.getLocalTimeZone());
            }
            if (stopTime != 0) {
                stopTime = DateUtils.convertTimeZone(stopTime, TimeZone.getTimeZone(timezone), DateUtils.getLocalTimeZone());

                long endTime2 = DateUtils.startOfDay(stopTime);
                // This is the same midnight rule as in queryEvent, so an occurrence ending at
                // 00:00 is not split onto a further day.
                if (endTime2 == stopTime) {
                    //刚好在0时结束，就把结束时间减一毫秒
                    stopTime = stopTime - 1;
                }
            }

            // A new vo is needed for each row, because toWorkbenchDetail serializes it into every
            // entry's extra and later rows must not change it.
            vo = new SystemCalendarVo();

            vo.setEventId(eventId);
            vo.setTitle(title);
            vo.setDescription(description);
            vo.setLocation(location);
            vo.setStartTime(startTime);
            vo.setEndTime(stopTime);
            vo.setOriginalStartTime(originalStartTime);
            vo.setOriginalEndTime(originalEndTime);
            vo.setAllDay(is_all_day);

            //根据限制的时间范围，按照天数分割
            list.addAll(splitByDay(vo, beginTime, endTime));
        }
        eventCursor.close();
        return list;
    }


    //根据天数分割日程
    private List<WorkbenchDetailVo> splitByDay(SystemCalendarVo vo, long beginTime, long endTime) {
        // The occurrence is clamped to the window and turned into one entry per local day. For
        // example, with a window of 08:00 to 18:00 today and an event from 20:00 yesterday to
        // 10:00 today, the begin stays at 08:00 and the end becomes 10:00. Both fall on the same
        // day, so a single entry from 08:00 to 10:00 is returned.
        List<WorkbenchDetailVo> details = new ArrayList<>();
        // An end of 0 comes from the guard in the callers. Such an event becomes at most one
        // entry, with its end left at 0.
        if (vo.getEndTime() == 0) {
            //没有结束时间时，只看开始时间是否在范围内
            if (beginTime <= vo.getStartTime() && vo.getStartTime() <= endTime) {
                WorkbenchDetailVo workbenchDetail = toWorkbenchDetail(vo, vo.getStartTime(), 0);
                details.add(workbenchDetail);
            }
            return details;
        }

        // An inverted window, an inverted event, or no overlap between them gives an empty list.
        if (beginTime > endTime || vo.getStartTime() > vo.getEndTime() ||
                beginTime > vo.getEndTime() || endTime < vo.getStartTime()) {
            return details;
        }
        // beginTime and endTime are reused as the clamped bounds, so from here on they describe
        // the part of the event that lies inside the window.
        if (vo.getStartTime() >= beginTime) {
            beginTime = vo.getStartTime();
        }
        if (vo.getEndTime() <= endTime) {
            endTime = vo.getEndTime();
        }
        if (DateUtils.isSameDay(beginTime, endTime)) {
            WorkbenchDetailVo detail = toWorkbenchDetail(vo, beginTime, endTime);
            details.add(detail);
            return details;
        }
        // The first day's entry runs from the clamped start to the end of that day.
        WorkbenchDetailVo detail = toWorkbenchDetail(vo, beginTime, DateUtils.endOfDay(beginTime));
        details.add(detail);

        // This steps to the start of each following day from the clamped start; the loop stops on
        // the first step that falls on endTime's day, which gets the last partial entry.
        long tempTime = DateUtils.getRangeEnd(beginTime);
        while (!DateUtils.isSameDay(tempTime, endTime)) {
            detail = toWorkbenchDetail(vo, DateUtils.startOfDay(tempTime),
                    DateUtils.endOfDay(tempTime));
            details.add(detail);
            tempTime = DateUtils.getRangeEnd(tempTime);
        }

        // The last entry starts at the beginning of the clamped end's day and stops at the clamped
        // end itself. Because of the midnight rule, an event ending at 00:00 has its last entry on
        // the day before.
        detail = toWorkbenchDetail(vo, DateUtils.startOfDay(tempTime), endTime);
        details.add(detail);

        return details;
    }

    /**
     * bid carries the calendar event id, and the time bounds are those of the single day being
     * built. fromUser is JSON for a CreateUser with the remind flag set, the localized
     * system-calendar name and an empty uid.
     */
    private WorkbenchDetailVo toWorkbenchDetail(SystemCalendarVo vo, long startTime, long endTime) {
        WorkbenchDetailVo workbenchDetail = new WorkbenchDetailVo();
        workbenchDetail.setBid(vo.getEventId());
        workbenchDetail.setStartTime(startTime);
        workbenchDetail.setEndTime(endTime);
        workbenchDetail.setTitle(vo.getTitle());
        workbenchDetail.setAllDay(vo.getAllDay());

        CreateUser createUser = new CreateUser();
        createUser.setIsRemind(true);
        createUser.setName(AppContext.getInstance().getString(R.string.remind_system_calendar));
        createUser.setUid("");
        workbenchDetail.setFromUser(AppUtils.toJson2(createUser));

        //系统日历类型
        workbenchDetail.setWorkbenchType(999);
        // extra holds the whole SystemCalendarVo as JSON, including the full event times and the
        // original provider times, so a consumer can recover more than this one day's slice.
        workbenchDetail.setExtra(AppUtils.toJson2(vo));

        return workbenchDetail;
    }
}
