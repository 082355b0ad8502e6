package com.belrebex.qoffice.biz.workbench.model.main;

public class MonthData {
}
