/*
 * Serializable type for meeting minutes, with no fields.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

public class MeetingMinutesVo implements java.io.Serializable {
}
