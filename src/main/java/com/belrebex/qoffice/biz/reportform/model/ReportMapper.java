/*
 * Converts chart-report protocol objects into view objects for the report screens. MapStruct
 * supplies the abstract single-object conversions through INSTANCE, and the concrete methods here
 * handle lists, null lists and the detail-map layout. The detail-map conversion turns an ordered
 * map of rows into table rows plus chart series. It treats the first row as column headers and the
 * first cell of every other row as a series title.
 */
package com.belrebex.qoffice.biz.reportform.model;

import android.text.TextUtils;

import com.belrebex.base.core.model.Triplet;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.chartreport.ReportData;
import com.belrebex.protocol.chartreport.ReportDataList;
import com.belrebex.protocol.chartreport.ReportDept;
import com.belrebex.protocol.chartreport.ReportDetailMap;
import com.belrebex.protocol.chartreport.ReportType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.mapstruct.factory.Mappers;

public abstract class ReportMapper {
    /**
     * Mappers.getMapper loads the MapStruct implementation of this abstract class, and callers
     * share this one instance.
     */
    public static ReportMapper INSTANCE = Mappers.getMapper(ReportMapper.class);

    /**
     * Null input yields an empty list rather than null, so callers can iterate the result
     * directly.
     */
    public List<ReportDeptVo> acesToVos(List<ReportDept> reportDepts) {
        List<ReportDeptVo> list = new ArrayList<>();
        if (reportDepts != null) {
            for (ReportDept reportDept : reportDepts) {
                ReportDeptVo vo = aceToVo(reportDept);
                list.add(vo);
            }
        }
        return list;
    }

    public abstract ReportDeptVo aceToVo(ReportDept reportDept);

    public abstract ReportTypeVo aceToVo(ReportType type);

    public ReportDataListVo aceToVo(ReportDataList dataList) {
        ReportDataListVo vo = new ReportDataListVo();
        // The count is copied from the protocol object as is, not recomputed from the converted
        // items, so it can be a server-side total larger than this page.
        vo.setListCount(dataList.getListCount());
        vo.setReportDataVos(reportDataToVos(dataList.getDateList()));
        return vo;
    }

    /**
     * Formats an epoch-millisecond timestamp with the shared DateUtils.dateFormat pattern.
     */
    public String reportDateToFormat(long date) {
        return DateUtils.dateFormat.format(new Date(date));
    }

    public abstract ReportDataVo aceToVo(ReportData reportData);

    public List<ReportDataVo> reportDataToVos(List<ReportData> datas) {
        List<ReportDataVo> list = new ArrayList<>();
        if (datas != null) {
            for (ReportData data : datas) {
                list.add(aceToVo(data));
            }
        }
        return list;
    }

    /**
     * Every map value is added to the table rows in the map's iteration order. Example: rows
     * [Name, Sales] and [A, 1.234] give one ChartValue titled A holding FormData(Sales, 1.23).
     */
    public Triplet<List<List<String>>, List<ChartValue>, String> aceToVo(ReportDetailMap detailMap) {
        Triplet<List<List<String>>, List<ChartValue>, String> triplet;
        List<List<String>> values = new ArrayList<>();
        List<ChartValue> charts = new ArrayList<>();
        int n = 0;
        List<String> columns = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> entry : detailMap.getDetailMap().entrySet()) {
            List<String> v = entry.getValue();
            values.add(v);
            if (n == 0) {
                //第一行为表头，跳过
                columns = v;
            } else {
                ChartValue chartValue = new ChartValue();
                int m = 0;
                for (String value : v) {
                    if (m == 0) {
                        chartValue.setTitle(value);
                    } else {
                        // Each cell is paired with the header at the same index, so a data row
                        // with more cells than the header row makes columns.get(m) throw.
                        chartValue.appedFormData(new FormData(columns.get(m), strToDouble(v.get(m))));
                    }
                    m++;
                }
                charts.add(chartValue);
            }
            n++;
        }
        triplet = new Triplet<>(values, charts, detailMap.getTitle());
        return triplet;
    }

    /**
     * 字符串转数字
     *
     * @param number
     * @return 实际为小数点后两位的数字
     */
    private double strToDouble(String number) {
        // Null, empty or unparseable strings all fall through as 0.0.
        double d = 0;
        if (!TextUtils.isEmpty(number)) {
            try {
                d = Double.parseDouble(number);
            } catch (Exception ignore) {
            }
        }
        // Rounds to two decimals by formatting with %.2f and parsing the text back; Locale.CHINA
        // keeps a dot as the decimal separator so the parse succeeds. For example "3.456" gives
        // 3.46 and "abc" gives 0.0.
        return Double.parseDouble(String.format(Locale.CHINA, "%.2f", d));
    }
}
