package com.belrebex.qoffice.biz.work.model;

/**
 * An administrator entry of the work screen. The server's entry carries no field that the app
 * reads (see WorkAdmin), so neither does this one.
 */
public class WorkAdminVo {
}
