package com.belrebex.qoffice.biz.workbench.meetremind;

import android.widget.LinearLayout;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.util.List;

/**
 * Base of the screens that write a meeting, a remind or a calendar event with attachments: the
 * screen holds the attachments, this shows them in the attachment row of its layout, which the
 * presenter uploads before saving.
 */
public abstract class BaseUploadAttachmentActivity extends SwipeBackActivity {

    LinearLayout attachLayout;

    protected abstract List<AttachmentVO> getAttachments();

    protected abstract void setAttachments(List list);

    /** The screen sets its listeners here, after its views are bound. */
    protected void initListeners() {
    }

    /** The presenter attached to this screen. */
    protected BasePresenter2 getCurrentPresenter() {
        return mPresenter;
    }

    /** Shows the screen's attachments, one row each, pictures inline. */
    protected void getAttachmentsView() {
        if (attachLayout != null) {
            MeetRemindUtils.showAttachments(this, getAttachments(), attachLayout);
        }
    }
}
