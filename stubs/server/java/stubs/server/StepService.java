/*
 * Part of the stand-in backend (see StubServer): the "Step" service of the pedometer: each user's
 * daily walking goal, the steps the app uploads for each day, the colleagues' ranking built from
 * them, the praise users give each other, and the addresses of the shares of a day's steps.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.pedometer.protocol.ClientInfo;
import com.belrebex.pedometer.protocol.DayData;
import com.belrebex.pedometer.protocol.LeaderboardParam;
import com.belrebex.pedometer.protocol.Result;
import com.belrebex.pedometer.protocol.ShareParam;
import com.belrebex.pedometer.protocol.StepDailyDataParam;
import com.belrebex.pedometer.protocol.StepData;
import com.belrebex.pedometer.protocol.StepDataList;
import com.belrebex.pedometer.protocol.StepInfo;
import com.belrebex.pedometer.protocol.StepPraiseMe;
import com.belrebex.pedometer.protocol.StepPraiseTo;
import com.belrebex.pedometer.protocol.StepPraiseUser;
import com.belrebex.pedometer.protocol.StepUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). A user who set no goal has 0. Steps
 * are kept by local day; a ranking of the day (types 3, 4) or of the day's month (1, 2) lists the
 * organisation's members who joined the ranking (the named department's, with its sub-departments'),
 * most steps first.
 */
public class StepService implements StubServer.Service {

    /** A praise: who gave it, to whom, on which day and when. */
    private static class Praise {
        final String from, to;
        final long day, time;

        Praise(String from, String to, long day, long time) {
            this.from = from;
            this.to = to;
            this.day = day;
            this.time = time;
        }
    }

    private final Directory directory;
    private final Map<String, Long> targets = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Long, Long>> steps = new ConcurrentHashMap<>();
    private final Set<String> leftRanking = ConcurrentHashMap.newKeySet();
    private final List<Praise> praises = new CopyOnWriteArrayList<>();

    /** The stand-in's web address, under which the share pages are named (not served). */
    private final String pages;

    public StepService(Directory directory, String pages) {
        this.directory = directory;
        this.pages = pages;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "setUserStepTarget": {
                fields(in, 1);
                long target = number(in);
                if (me == null) return new StubServer.Reply(100);
                targets.put(me.uid, target);
                return new StubServer.Reply(0).putStruct(new Result());
            }
            case "getUserStepTarget":
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putLong(targets.getOrDefault(me.uid, 0L)).putStruct(new Result());
            case "uploadStepByTime": {
                fields(in, 2);
                StepInfo info = struct(in, new StepInfo());
                struct(in, new ClientInfo());
                if (me == null) return new StubServer.Reply(100);
                TreeMap<Long, Long> days = steps.computeIfAbsent(me.uid, k -> new TreeMap<>());
                synchronized (days) {
                    long day = dayOf(info.getTime());
                    days.put(day, info.getIsIncr() ? days.getOrDefault(day, 0L) + info.getStep() : info.getStep());
                }
                return new StubServer.Reply(0);
            }
            case "getLeaderboard": {
                fields(in, 1);
                LeaderboardParam param = struct(in, new LeaderboardParam());
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putStruct(leaderboard(me, param)).putStruct(new Result());
            }
            case "praiseOtherUser": {
                fields(in, 1);
                StepPraiseTo to = struct(in, new StepPraiseTo());
                if (me == null) return new StubServer.Reply(100);
                if (directory.byUid(to.getUid()) == null) return new StubServer.Reply(1);
                long today = dayOf(System.currentTimeMillis());
                praises.removeIf(p -> p.from.equals(me.uid) && p.to.equals(to.getUid()) && p.day == today);
                praises.add(new Praise(me.uid, to.getUid(), today, System.currentTimeMillis()));
                return new StubServer.Reply(0).putStruct(new Result());
            }
            case "getPraiseMeList": {
                fields(in, 1);
                StepPraiseUser param = struct(in, new StepPraiseUser());
                if (me == null) return new StubServer.Reply(100);
                List<StepPraiseMe> list = new ArrayList<>();
                for (int i = praises.size() - 1; i >= 0; i--) {
                    Praise p = praises.get(i);
                    if (!p.to.equals(me.uid)) continue;
                    if (param.getTimestamp() > 0 && p.time >= param.getTimestamp()) continue;
                    StepPraiseMe m = new StepPraiseMe();
                    m.setUid(p.from);
                    Directory.Account from = directory.byUid(p.from);
                    m.setName(from != null ? from.name : "");
                    m.setTimestamp(p.time);
                    list.add(m);
                }
                return new StubServer.Reply(0).putList(page(list, param.getPageIndex(), param.getPageSize()))
                        .putStruct(new Result());
            }
            case "getDailyDataList": {
                fields(in, 1);
                StepDailyDataParam param = struct(in, new StepDailyDataParam());
                if (me == null) return new StubServer.Reply(100);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                long end = dayOf(param.getEndTime() > 0 ? param.getEndTime() : System.currentTimeMillis());
                List<DayData> list = new ArrayList<>();
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(dayOf(param.getBeginTime()));
                for (; day.getTimeInMillis() <= end; day.add(Calendar.DAY_OF_MONTH, 1)) {
                    DayData data = new DayData();
                    data.setDate(format.format(day.getTime()));
                    data.setStep(stepsOn(me.uid, day.getTimeInMillis(), false));
                    list.add(data);
                }
                return new StubServer.Reply(0).putList(list).putStruct(new Result());
            }
            case "getUserInfo": {
                if (me == null) return new StubServer.Reply(100);
                StepUserInfo info = new StepUserInfo();
                TreeMap<Long, Long> days = steps.getOrDefault(me.uid, new TreeMap<>());
                synchronized (days) {
                    for (long s : days.values()) {
                        if (s > 0) info.setWalkDays(info.getWalkDays() + 1);
                        info.setTotalStep(info.getTotalStep() + s);
                    }
                }
                return new StubServer.Reply(0).putStruct(info).putStruct(new Result());
            }
            case "getAddLeaderboard":
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putBoolean(!leftRanking.contains(me.uid)).putStruct(new Result());
            case "setAddLeaderboard": {
                fields(in, 1);
                boolean add = bool(in);
                if (me == null) return new StubServer.Reply(100);
                if (add) leftRanking.remove(me.uid);
                else leftRanking.add(me.uid);
                return new StubServer.Reply(0).putStruct(new Result());
            }
            case "getShareStepUrl": {
                fields(in, 1);
                ShareParam share = struct(in, new ShareParam());
                if (me == null) return new StubServer.Reply(100);
                // The page that shows the share: whose steps, in which organisation, their count
                // and rank, and the pedometer page it leads to.
                String url = pages + "step/share?uid=" + me.uid + "&orgId=" + share.getOrgId() + "&step=" + share.getStep()
                        + "&position=" + share.getPosition() + "&pageIndex=" + share.getPageIndex();
                Result result = new Result();
                result.setSuccess(true);
                return new StubServer.Reply(0).putString(url).putStruct(result);
            }
            default:
                return null;
        }
    }

    /**
     * The ranking of the organisation (the caller's first one when none is named), or of the named
     * department with its sub-departments, for the day of the request's timestamp (today without
     * one), or that day's month for types 1 and 2.
     */
    private StepDataList leaderboard(Directory.Account me, LeaderboardParam param) {
        long orgId = param.getOrgId() != 0 ? param.getOrgId() : (me.orgIds.isEmpty() ? 0 : me.orgIds.get(0));
        Directory.Org org = directory.orgs.get(orgId);
        long day = dayOf(param.getTimestamp() > 0 ? param.getTimestamp() : System.currentTimeMillis());
        boolean month = param.getType() == 1 || param.getType() == 2;
        List<StepData> rows = new ArrayList<>();
        List<Directory.Account> members = org != null ? directory.members(org) : new ArrayList<>();
        for (Directory.Account a : members) {
            if (leftRanking.contains(a.uid)) continue;
            if (param.getDeptId() != 0 && !directory.deptsAndAbove(org, a.uid).contains(param.getDeptId())) continue;
            StepData row = new StepData();
            row.setUid(a.uid);
            row.setN(a.name);
            row.setS(stepsOn(a.uid, day, month));
            int praised = 0;
            for (Praise p : praises) {
                if (p.to.equals(a.uid) && p.day == day) {
                    praised++;
                    if (p.from.equals(me.uid)) row.setIsPraise(true);
                }
            }
            row.setPraiseNumber(praised);
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.getS(), a.getS()));
        StepDataList list = new StepDataList();
        for (int i = 0; i < rows.size(); i++) {
            StepData row = rows.get(i);
            if (!row.getUid().equals(me.uid)) continue;
            list.setMySteps(row.getS());
            list.setMyPosition(i + 1);
            list.setPraiseNumber(row.getPraiseNumber());
            list.setPercentage(rows.size() > 1 ? (double) (rows.size() - 1 - i) / (rows.size() - 1) : 1);
        }
        list.setSteps(new ArrayList<>(page(rows, param.getPageIndex(), param.getPageSize())));
        return list;
    }

    /** The user's steps on the day, or in the day's month. */
    private long stepsOn(String uid, long day, boolean month) {
        TreeMap<Long, Long> days = steps.get(uid);
        if (days == null) return 0;
        synchronized (days) {
            if (!month) return days.getOrDefault(day, 0L);
            Calendar from = Calendar.getInstance();
            from.setTimeInMillis(day);
            from.set(Calendar.DAY_OF_MONTH, 1);
            Calendar to = (Calendar) from.clone();
            to.add(Calendar.MONTH, 1);
            long sum = 0;
            for (long s : days.subMap(from.getTimeInMillis(), to.getTimeInMillis()).values()) sum += s;
            return sum;
        }
    }

    private static <T> List<T> page(List<T> list, int pageIndex, int pageSize) {
        if (pageSize <= 0) return list;
        int from = Math.min(list.size(), pageIndex * pageSize);
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    private static long dayOf(long time) {
        return DateUtils.getDayStart(time);
    }
}
