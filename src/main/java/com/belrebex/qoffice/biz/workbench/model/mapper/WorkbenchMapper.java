package com.belrebex.qoffice.biz.workbench.model.mapper;

public class WorkbenchMapper {
}
