package com.belrebex.qoffice.biz.im.bean;

/**
 * The session information of a group that GroupDataSource.fetchSessionInfo reports.
 */
public class GroupSessionInfo {
}
