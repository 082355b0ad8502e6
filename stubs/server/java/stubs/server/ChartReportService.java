/*
 * Part of the stand-in backend (see StubServer): the "ChartReport" service of the report forms,
 * i.e. the departments of an organisation that file reports, the report types each one files, and
 * the reports filed.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.chartreport.ReportData;
import com.belrebex.protocol.chartreport.ReportDataList;
import com.belrebex.protocol.chartreport.ReportDataQuery;
import com.belrebex.protocol.chartreport.ReportDept;
import com.belrebex.protocol.chartreport.ReportDetailMap;
import com.belrebex.protocol.chartreport.ReportResult;
import com.belrebex.protocol.chartreport.ReportType;
import com.belrebex.protocol.chartreport.TopicData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). The departments are listed by the
 * kind of report (1 report forms, 2 topics) they file; a report list holds the reports of one
 * department and type (type 0, the app's 全部报表 tab, is every type), on the query's day when it names one, newest first, after lastReportId,
 * a page at a time, with the count of all of them.
 * A report's detail is its table, found by the report id (1 when there is none). A topic list
 * holds the org's topics of the query's department and type (each when given) whose title or
 * department holds the keyword, newest first, after lastReportId (a topic id).
 */
public class ChartReportService implements StubServer.Service {

    private static class Dept {
        final long orgId;
        final int kind;
        final ReportDept dept;

        Dept(long orgId, int kind, ReportDept dept) {
            this.orgId = orgId;
            this.kind = kind;
            this.dept = dept;
        }
    }

    private static class Report {
        final long orgId, deptId;
        final int type;
        final ReportData data;
        final ReportDetailMap detail = new ReportDetailMap();

        Report(long orgId, long deptId, int type, ReportData data) {
            this.orgId = orgId;
            this.deptId = deptId;
            this.type = type;
            this.data = data;
        }
    }

    private static class Topic {
        final long orgId;
        final int type;
        final TopicData data;

        Topic(long orgId, int type, TopicData data) {
            this.orgId = orgId;
            this.type = type;
            this.data = data;
        }
    }

    private final List<Dept> depts = new CopyOnWriteArrayList<>();
    private final List<Report> reports = new CopyOnWriteArrayList<>();
    private final List<Topic> topics = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(1);

    /** A department of the org files reports of the kind, under the given type names (ids 1, 2 ...). */
    public void addDept(long orgId, int kind, long deptId, String name, String... typeNames) {
        ReportDept dept = new ReportDept();
        dept.setDeptId(deptId);
        dept.setDeptName(name);
        ArrayList<ReportType> types = new ArrayList<>();
        for (int i = 0; i < typeNames.length; i++) {
            ReportType type = new ReportType();
            type.setTypeId(i + 1);
            type.setTypeName(typeNames[i]);
            types.add(type);
        }
        dept.setTypeList(types);
        depts.add(new Dept(orgId, kind, dept));
    }

    /**
     * Files a report of the department, of the type, on the day (ms); its table is the rows given,
     * the header first. Answers the report's id.
     */
    public long addReport(long orgId, long deptId, int type, String title, long day, String[]... rows) {
        ReportData data = new ReportData();
        data.setId(ids.incrementAndGet());
        data.setReportId(data.getId());
        data.setTitle(title);
        data.setReportDate(day);
        Report report = new Report(orgId, deptId, type, data);
        report.detail.setTitle(title);
        TreeMap<String, ArrayList<String>> table = new TreeMap<>();
        for (int i = 0; i < rows.length; i++) {
            table.put(String.format("%05d", i), new ArrayList<>(Arrays.asList(rows[i])));
        }
        report.detail.setDetailMap(table);
        reports.add(report);
        return data.getReportId();
    }

    /**
     * Files a topic of the department, of the type, on the day (ms), whose page is at the address;
     * it carries the department's name. Answers the topic's id.
     */
    public long addTopic(long orgId, long deptId, int type, String title, long day, String addressUrl) {
        TopicData data = new TopicData();
        data.setTopicId(ids.incrementAndGet());
        data.setTopicTitle(title);
        data.setReportDate(day);
        data.setDeptId(deptId);
        data.setAddressUrl(addressUrl);
        for (Dept d : depts) {
            if (d.orgId == orgId && d.dept.getDeptId() == deptId) data.setDeptName(d.dept.getDeptName());
        }
        topics.add(new Topic(orgId, type, data));
        return data.getTopicId();
    }

    private static boolean holds(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        ReportResult result = new ReportResult();
        result.setErrorMsg("");
        result.setSuccess(true);
        switch (method) {
            case "getReportDept": {
                fields(in, 2);
                long orgId = number(in);
                int kind = (int) number(in);
                if (session.account == null) return new StubServer.Reply(100);
                List<ReportDept> list = new ArrayList<>();
                for (Dept d : depts) {
                    if (d.orgId == orgId && d.kind == kind) list.add(d.dept);
                }
                return new StubServer.Reply(0).putList(list).putStruct(result);
            }
            case "getReportDataList": {
                fields(in, 1);
                ReportDataQuery query = struct(in, new ReportDataQuery());
                if (session.account == null) return new StubServer.Reply(100);
                ArrayList<ReportData> list = new ArrayList<>();
                int total = 0;
                // A picked day comes as the app's local midnight: its reports are the day from there
                // to the next local midnight (23 or 25 hours on a clock-change day).
                Calendar dayEnd = Calendar.getInstance();
                dayEnd.setTimeInMillis(query.getReportDate());
                dayEnd.add(Calendar.DAY_OF_MONTH, 1);
                for (int i = reports.size() - 1; i >= 0; i--) {
                    Report r = reports.get(i);
                    if (r.orgId == query.getOrgId() && r.deptId == query.getDeptId()
                            && (query.getReportType() == 0 || r.type == query.getReportType())
                            && (query.getReportDate() == 0 || r.data.getReportDate() >= query.getReportDate()
                            && r.data.getReportDate() < dayEnd.getTimeInMillis())) {
                        total++;
                        if ((query.getLastReportId() == 0 || r.data.getId() < query.getLastReportId())
                                && (query.getPageSize() == 0 || list.size() < query.getPageSize())) {
                            list.add(r.data);
                        }
                    }
                }
                ReportDataList dataList = new ReportDataList();
                dataList.setDateList(list);
                // The count of all the matching reports, of which this page is a part.
                dataList.setListCount(total);
                return new StubServer.Reply(0).putStruct(dataList).putStruct(result);
            }
            case "getReportDetail": {
                fields(in, 2);
                long reportId = number(in);
                number(in);
                if (session.account == null) return new StubServer.Reply(100);
                for (Report r : reports) {
                    if (r.data.getReportId() == reportId) return new StubServer.Reply(0).putStruct(r.detail).putStruct(result);
                }
                return new StubServer.Reply(1);
            }
            case "getTopicList": {
                fields(in, 1);
                ReportDataQuery query = struct(in, new ReportDataQuery());
                if (session.account == null) return new StubServer.Reply(100);
                String keyword = query.getKeyword() == null ? "" : query.getKeyword();
                ArrayList<TopicData> list = new ArrayList<>();
                for (int i = topics.size() - 1; i >= 0; i--) {
                    Topic t = topics.get(i);
                    if (t.orgId == query.getOrgId()
                            && (query.getDeptId() == 0 || t.data.getDeptId() == query.getDeptId())
                            && (query.getReportType() == 0 || t.type == query.getReportType())
                            && (holds(t.data.getTopicTitle(), keyword) || holds(t.data.getDeptName(), keyword))
                            && (query.getLastReportId() == 0 || t.data.getTopicId() < query.getLastReportId())
                            && (query.getPageSize() == 0 || list.size() < query.getPageSize())) {
                        list.add(t.data);
                    }
                }
                return new StubServer.Reply(0).putList(list).putStruct(result);
            }
            default:
                return null;
        }
    }
}
