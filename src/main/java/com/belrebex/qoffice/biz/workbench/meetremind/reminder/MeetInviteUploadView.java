/*
 * Callback for a view that receives an uploaded voice url.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BaseView;

public interface MeetInviteUploadView extends BaseView {

    void onVoiceUploaded(String url);
}
