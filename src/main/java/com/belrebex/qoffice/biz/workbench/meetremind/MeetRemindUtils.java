package com.belrebex.qoffice.biz.workbench.meetremind;

public class MeetRemindUtils {
}
