package com.belrebex.qoffice.biz.workbench;

public class WorkbenchUtils {
}
