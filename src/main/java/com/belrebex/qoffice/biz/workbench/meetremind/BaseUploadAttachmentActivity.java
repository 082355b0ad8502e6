package com.belrebex.qoffice.biz.workbench.meetremind;

import android.content.Intent;
import android.widget.LinearLayout;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that write a meeting, a remind or a calendar event with attachments: the
 * screen holds the attachments, this shows them in the attachment row of its layout, which the
 * presenter uploads before saving. Its add button (add_attach_tv) picks photos to attach.
 */
public abstract class BaseUploadAttachmentActivity extends SwipeBackActivity {

    /** At most this many attachments; the picker offers the free places. */
    private static final int MAX_ATTACHMENTS_COUNT = 9;

    private static final int REQUEST_CODE_MULTI_PICTURE = 10001;

    LinearLayout attachLayout;

    private ListDialog actionDialog;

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

    private int attachmentCount() {
        return getAttachments() == null ? 0 : getAttachments().size();
    }

    /** The add button: refused once the attachments are full, else a menu to pick photos. */
    protected void onAddAttachClicked() {
        hideKeyboard();
        if (attachmentCount() >= MAX_ATTACHMENTS_COUNT) {
            showToast(getString(com.belrebex.hbcy.R.string.meet_max_attachment));
            return;
        }
        if (actionDialog == null) {
            actionDialog = new ListDialog(this, new String[]{getString(com.belrebex.base.R.string.mail_att_photo)}, (parent, view, position, id) -> {
                MultiPictureSelectorActivity.start(this, 0, REQUEST_CODE_MULTI_PICTURE, MAX_ATTACHMENTS_COUNT - attachmentCount());
                actionDialog.dismiss();
            });
        }
        if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_MULTI_PICTURE || resultCode != RESULT_OK || data == null
                || data.getStringArrayExtra("bitmapUrls") == null) {
            return;
        }
        List<AttachmentVO> attachments = getAttachments() == null ? new ArrayList<>() : getAttachments();
        for (String photoUrl : data.getStringArrayExtra("bitmapUrls")) {
            String photoName = FileIconUtils.getFileName(photoUrl);
            boolean exist = false;
            for (AttachmentVO vo : attachments) {
                // a photo picked again is not added twice
                exist |= vo.getSource() == 1 && photoName.equals(vo.getName());
            }
            if (!exist) {
                AttachmentVO vo = new AttachmentVO();
                vo.setName(photoName);
                vo.setFileSize(new File(photoUrl).length());
                vo.setFileType(photoName.substring(photoName.lastIndexOf(".") + 1));
                vo.setSource(1);
                vo.setLocalPath(photoUrl);
                attachments.add(0, vo);
            }
        }
        setAttachments(attachments);
        getAttachmentsView();
    }
}
