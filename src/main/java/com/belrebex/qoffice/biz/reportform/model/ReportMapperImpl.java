package com.belrebex.qoffice.biz.reportform.model;

import com.belrebex.protocol.chartreport.ReportData;
import com.belrebex.protocol.chartreport.ReportDept;
import com.belrebex.protocol.chartreport.ReportType;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated(
    value = "org.mapstruct.ap.MappingProcessor",
    date = "2026-12-15T05:03:37+0000",
    comments = "version: 1.3.1.Final, compiler: javac, environment: Java 17.0.15 (Debian)"
)
public class ReportMapperImpl extends ReportMapper {

    @Override
    public ReportDeptVo aceToVo(ReportDept reportDept) {
        if ( reportDept == null ) {
            return null;
        }

        ReportDeptVo reportDeptVo = new ReportDeptVo();

        reportDeptVo.setDeptId( reportDept.getDeptId() );
        reportDeptVo.setDeptName( reportDept.getDeptName() );
        reportDeptVo.setTypeList( reportTypeArrayListToReportTypeVoList( reportDept.getTypeList() ) );

        return reportDeptVo;
    }

    @Override
    public ReportTypeVo aceToVo(ReportType type) {
        if ( type == null ) {
            return null;
        }

        ReportTypeVo reportTypeVo = new ReportTypeVo();

        reportTypeVo.setTypeId( type.getTypeId() );
        reportTypeVo.setTypeName( type.getTypeName() );

        return reportTypeVo;
    }

    @Override
    public ReportDataVo aceToVo(ReportData reportData) {
        if ( reportData == null ) {
            return null;
        }

        ReportDataVo reportDataVo = new ReportDataVo();

        reportDataVo.setId( reportData.getId() );
        reportDataVo.setReportDate( reportDateToFormat( reportData.getReportDate() ) );
        reportDataVo.setReportId( reportData.getReportId() );
        reportDataVo.setTitle( reportData.getTitle() );

        return reportDataVo;
    }

    protected List<ReportTypeVo> reportTypeArrayListToReportTypeVoList(ArrayList<ReportType> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        List<ReportTypeVo> list = new ArrayList<ReportTypeVo>( arrayList.size() );
        for ( ReportType reportType : arrayList ) {
            list.add( aceToVo( reportType ) );
        }

        return list;
    }
}
