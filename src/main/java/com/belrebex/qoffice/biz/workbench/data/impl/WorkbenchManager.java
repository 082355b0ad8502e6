package com.belrebex.qoffice.biz.workbench.data.impl;

public class WorkbenchManager {
}
